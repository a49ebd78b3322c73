/*
 * Starts a share by showing a please-wait dialog and requesting the duty's share URL. The answer
 * arrives through shareUrlData, where a share URL observer such as PhotoContestShareUrlObserver
 * dismisses the dialog.
 */
package app.duty.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoContestActivity;
import com.pg.pampers.primakulubu.api.API;

public class PhotoContestShareClickListener implements View.OnClickListener {
    public final PhotoContestActivity activity;

    public PhotoContestShareClickListener(PhotoContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Kept on the activity so the observer can dismiss it later.
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
        API.get().getDutyShareUrl(activity.duty.id, activity.shareUrlData);
    }
}
