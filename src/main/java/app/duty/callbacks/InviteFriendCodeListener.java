/*
 * Click handler that opens the invitation redeem dialog over the invite screen.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.InviteFriendActivity;
import com.pg.pampers.primakulubu.fragment.InvitationRedeemDialog;

public class InviteFriendCodeListener implements View.OnClickListener {
    public final InviteFriendActivity activity;
    public InviteFriendCodeListener(InviteFriendActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        InviteFriendActivity activity = this.activity;

        // Each tap shows a new dialog instance, added to the activity's fragment manager under the
        // "invitationRedeem" tag.
        new InvitationRedeemDialog().show(activity.getSupportFragmentManager(), "invitationRedeem");
    }
}
