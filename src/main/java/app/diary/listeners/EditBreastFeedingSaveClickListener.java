/*
 * Save action for an edited breast feeding. It shows a please-wait dialog kept on the activity,
 * then hands the activity's diaryItem and saveResponseLiveData to the API. No field is checked
 * here, so the item is sent with whatever the picker listeners last wrote.
 */
package app.diary.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.EditBreastFeedingActivity;
import com.pg.pampers.primakulubu.api.API;

public class EditBreastFeedingSaveClickListener implements View.OnClickListener {
    public final EditBreastFeedingActivity activity;

    public EditBreastFeedingSaveClickListener(EditBreastFeedingActivity editBreastFeedingActivity) {
        activity = editBreastFeedingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));

        API.get().editBreastFeeding(activity.diaryItem, activity.saveResponseLiveData);
    }
}
