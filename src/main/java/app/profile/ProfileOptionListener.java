/*
 * Reacts to a choice in a profile options dialog: index 0 has the fragment share an invitation,
 * and index 1 shows an InvitationRedeemDialog in the fragment's child fragment manager under the
 * tag "invitationRedeem"; other indices are ignored.
 */
package app.profile;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.fragment.InvitationRedeemDialog;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;

public class ProfileOptionListener implements DialogInterface.OnClickListener {

    public final ProfileFragment fragment;

    public ProfileOptionListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == 0) {
            fragment.shareInvitation();
        }
        else if (which == 1) {
            new InvitationRedeemDialog().show(fragment.getChildFragmentManager(), "invitationRedeem");
        }
    }
}
