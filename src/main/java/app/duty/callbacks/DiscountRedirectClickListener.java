/*
 * Handles the redirect button on the discount redirect screen. It opens the duty item's redirect
 * URL, reports the redirect for that duty id to the API, then sends action tracking if it is
 * needed.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.DiscountRedirectActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.Utils;

public class DiscountRedirectClickListener implements View.OnClickListener {
    public final DiscountRedirectActivity activity;

    public DiscountRedirectClickListener(DiscountRedirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utils.redirectToUrl(activity.dutyItem.discount_redirect_url, activity);
        API.get().sendUserRedirectedToDiscount(activity.dutyItem.dutyId);
        activity.sendActionTrackingRequestIfNeeded();
    }
}
