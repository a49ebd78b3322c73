/*
 * Saves a new sleep entry. It checks that both times are picked, shows a progress dialog, and
 * sends the baby id, start and end to the API; the outcome arrives through the activity's
 * backendResponseLiveData.
 */
package app.diary.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.AddBabySleepInfoActivity;
import com.pg.pampers.primakulubu.api.API;

public class SaveBabySleepClickListener implements View.OnClickListener {

    public final AddBabySleepInfoActivity activity;

    public SaveBabySleepClickListener(AddBabySleepInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Zero is the unset value for both times, so a time at exactly the epoch would count as
        // missing. An end left unpicked stops the save even when a start is set.
        if (activity.sleepStartMillis == 0 || activity.sleepEndMillis == 0) {
            Toast.makeText(activity, R.string.add_sleeping_information_fields_required_message, Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is stored on the activity, where the response handling can reach it to
        // dismiss it.
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
        API.get().addBabySleepingInfo(
                activity.babyId,
                activity.sleepStartMillis,
                activity.sleepEndMillis,
                activity.backendResponseLiveData);
    }

}
