/*
 * Opens the diary history screen for sleep entries of the current baby. The baby id and the Sleep
 * item type travel as intent extras under the keys babyId and type, so the receiving screen must
 * read those exact keys.
 */
package app.diary.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.AddBabySleepInfoActivity;
import com.pg.pampers.primakulubu.activity.diary.BabyDiaryHistoryActivity;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;

public class AddBabySleepHistoryClickListener implements View.OnClickListener {
    public final AddBabySleepInfoActivity addBabySleepInfoActivity;

    public AddBabySleepHistoryClickListener(AddBabySleepInfoActivity addBabySleepInfoActivity) {
        this.addBabySleepInfoActivity = addBabySleepInfoActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(addBabySleepInfoActivity, BabyDiaryHistoryActivity.class);
        intent.putExtra("babyId", addBabySleepInfoActivity.babyId);
        intent.putExtra("type", BabyDiaryItem.BabyDiaryItemType.Sleep);
        // Started with startActivity and no request code, so no result comes back to the sleep
        // screen, unlike the add flow from the history screen.
        addBabySleepInfoActivity.startActivity(intent);
    }
}
