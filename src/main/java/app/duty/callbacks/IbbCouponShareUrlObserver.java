/*
 * Handles the share URL result for the coupon duty. It first dismisses the progress dialog opened
 * by the share click. It then shows a generic error when no URL came back, or otherwise opens the
 * system share chooser with a plain-text message.
 */
package app.duty.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.IBBCouponDutyActivity;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;

public class IbbCouponShareUrlObserver implements Observer<ShareURLResponse> {
    public final IBBCouponDutyActivity activity;
    public IbbCouponShareUrlObserver(IBBCouponDutyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(ShareURLResponse shareURLResponse) {
        IBBCouponDutyActivity activity = this.activity;

        // Dismissing before the null check closes the dialog on both the error and success paths.
        activity.progressDialog.dismiss();
        if (shareURLResponse.shareUrl == null) {
            Toast.makeText(activity, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The shared text is the localized duty share line, a single space, then the URL.
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.duty_share_text) + " " + shareURLResponse.shareUrl);

        // The chooser, titled with share_duty, lets the user pick the target app on every share.
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share_duty)));
    }
}
