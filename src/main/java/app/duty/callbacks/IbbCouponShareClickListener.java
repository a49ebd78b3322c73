/*
 * Starts the share flow for the coupon duty: shows a blocking please-wait dialog and requests the
 * duty's share URL, whose result is delivered into the activity's shareUrlLiveData.
 */
package app.duty.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.IBBCouponDutyActivity;
import com.pg.pampers.primakulubu.api.API;

public class IbbCouponShareClickListener implements View.OnClickListener {
    public final IBBCouponDutyActivity activity;
    public IbbCouponShareClickListener(IBBCouponDutyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        IBBCouponDutyActivity activity = this.activity;

        // The dialog is kept on the activity so the share URL observer can dismiss it when the
        // result arrives.
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
        API.get().getDutyShareUrl(activity.duty.id, activity.shareUrlLiveData);
    }
}
