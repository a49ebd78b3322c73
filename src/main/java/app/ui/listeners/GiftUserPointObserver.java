/*
 * Decides from the user's point balance whether the redeem button can be used. With a successful
 * response, the button is enabled and given a redeem click listener only when the balance covers
 * the gift's points. For example, 500 points against a 500-point gift passes, since the test is
 * >=, while 499 disables the button.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.model.api.response.UserPointResponse;

public final class GiftUserPointObserver implements Observer {
    public final GiftActivity activity;

    public GiftUserPointObserver(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        final GiftActivity activity = this.activity;
        UserPointResponse userPointResponse = (UserPointResponse) data;

        if (userPointResponse.success) {
            if (userPointResponse.point >= activity.giftListItem.point) {
                activity.redeemButton.setEnabled(true);
                activity.redeemButton.setOnClickListener(new GiftRedeemClickListener(activity));
            } else {
                activity.redeemButton.setEnabled(false);
            }
        } else {
            activity.redeemButton.setEnabled(true);
        }
    }
}
