/*
 * Opens the diary history screen, filtered to the daily-note entries of the current baby, when a
 * view is clicked.
 */
package app.diary.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;
import com.pg.pampers.primakulubu.activity.diary.BabyDiaryHistoryActivity;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;

public class DailyNoteHistoryListener implements View.OnClickListener {

    public final AddDailyNoteActivity activity;

    public DailyNoteHistoryListener(AddDailyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BabyDiaryHistoryActivity.class);
        // The "babyId" and "type" extra keys, with the DailyNote type, select what the history
        // screen is launched with.
        intent.putExtra("babyId", activity.babyId);
        intent.putExtra("type", BabyDiaryItem.BabyDiaryItemType.DailyNote);

        activity.startActivity(intent);
    }
}
