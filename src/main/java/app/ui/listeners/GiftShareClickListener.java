/*
 * On click, shows a please-wait progress dialog kept on the activity and asks the API for the
 * gift's share URL. The gift id is passed as a string, and the reply goes to shareUrlLiveData,
 * which the share status handling creates before attaching this listener.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.api.API;

public class GiftShareClickListener implements View.OnClickListener {
    public final GiftActivity activity;

    public GiftShareClickListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));

        API.get().getGiftShareUrl(activity.giftItem.giftId.toString(), activity.shareUrlLiveData);
    }
}
