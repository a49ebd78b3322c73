/*
 * When the delete is confirmed, shows a blocking wait dialog and asks the API to delete the baby
 * the popup currently holds. The outcome is posted to the popup's delete LiveData.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.BabyPopupActivity;
import com.pg.pampers.primakulubu.api.API;

public class BabyDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final BabyPopupActivity activity;

    public BabyDeleteConfirmListener(BabyPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The progress dialog is stored in the activity's field and not closed by this listener.
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
        API.get()
                .deleteBaby(activity.baby.id, activity.deleteBabyLiveData);
    }
}
