/*
 * Opens the diary history screen, filtered to body-information entries of the current baby, when a
 * view is clicked.
 */
package app.diary.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.AddBabyBodyInformationActivity;
import com.pg.pampers.primakulubu.activity.diary.BabyDiaryHistoryActivity;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;

public class BodyInfoHistoryListener implements View.OnClickListener {

    public final AddBabyBodyInformationActivity activity;

    public BodyInfoHistoryListener(AddBabyBodyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BabyDiaryHistoryActivity.class);
        // The baby id and the Body item type travel as the "babyId" and "type" extras, so the
        // history screen must read them under these keys.
        intent.putExtra("babyId", activity.babyId);
        intent.putExtra("type", BabyDiaryItem.BabyDiaryItemType.Body);

        activity.startActivity(intent);
    }
}
