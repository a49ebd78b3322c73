/*
 * Saves the edited bottle feeding by copying the counter into the entity and sending it to the
 * API, with a progress dialog shown meanwhile.
 */
package app.diary.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.EditBottleFeedingActivity;
import com.pg.pampers.primakulubu.api.API;

public class BottleFeedingSaveListener implements View.OnClickListener {

    public final EditBottleFeedingActivity activity;

    public BottleFeedingSaveListener(EditBottleFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The +/- buttons change only activity.amount, so it must be copied into the entity here
        // or the saved amount would be stale.
        activity.entity.bottleFeedingAmount = activity.amount;
        activity.progressDialog = ProgressDialog.show(activity, null,
                activity.getString(R.string.please_wait));

        API.get().editBottleFeeding(activity.entity, activity.saveLiveData);
    }
}
