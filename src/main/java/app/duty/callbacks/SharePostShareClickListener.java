/*
 * Share tap on the shared post screen: it shows a please-wait dialog kept on the activity and asks
 * the API for the duty's share URL, which arrives through shareUrlData.
 */
package app.duty.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.SharePostActivity;
import com.pg.pampers.primakulubu.api.API;

public class SharePostShareClickListener implements View.OnClickListener {
    public final SharePostActivity activity;

    public SharePostShareClickListener(SharePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The share URL observer dismisses this dialog when the reply comes.
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
        API.get().getDutyShareUrl(activity.duty.id, activity.shareUrlData);
    }
}
