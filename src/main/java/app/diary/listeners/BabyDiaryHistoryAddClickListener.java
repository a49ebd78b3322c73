/*
 * Chooses which add screen to open from the history list, based on the item type the list
 * currently shows. Each branch passes the current baby id under the key babyId and starts its
 * screen for a result with the same request code 101, so the history screen sees every kind of add
 * under one code.
 */
package app.diary.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.AddBabyBodyInformationActivity;
import com.pg.pampers.primakulubu.activity.diary.AddBabyFeedingEntityActivity;
import com.pg.pampers.primakulubu.activity.diary.AddBabySleepInfoActivity;
import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;
import com.pg.pampers.primakulubu.activity.diary.BabyDiaryHistoryActivity;

public class BabyDiaryHistoryAddClickListener implements View.OnClickListener {
    public final BabyDiaryHistoryActivity activity;

    public BabyDiaryHistoryAddClickListener(BabyDiaryHistoryActivity babyDiaryHistoryActivity) {
        activity = babyDiaryHistoryActivity;
    }

    @Override
    public void onClick(View view) {
        // The position of the shown item type picks the screen for adding a new entry
        switch (activity.itemType.ordinal()) {
            // Ordinal 0 opens the feeding screen, 1 the body measurement screen, 2 sleep and 3
            // daily notes. Reordering the enum constants would send taps to the wrong screen, and
            // an ordinal above 3 matches no case, so the click does nothing.
            case 0: {
                Intent intent = new Intent(activity, AddBabyFeedingEntityActivity.class);
                intent.putExtra("babyId", activity.babyId);
                activity.startActivityForResult(intent, 101);
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, AddBabyBodyInformationActivity.class);
                intent.putExtra("babyId", activity.babyId);
                activity.startActivityForResult(intent, 101);
                break;
            }
            case 2: {
                Intent intent = new Intent(activity, AddBabySleepInfoActivity.class);
                intent.putExtra("babyId", activity.babyId);
                activity.startActivityForResult(intent, 101);
                break;
            }
            case 3: {
                Intent intent = new Intent(activity, AddDailyNoteActivity.class);
                intent.putExtra("babyId", activity.babyId);
                activity.startActivityForResult(intent, 101);
                break;
            }
        }
    }
}
