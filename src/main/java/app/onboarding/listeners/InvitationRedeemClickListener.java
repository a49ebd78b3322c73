/*
 * Opens a fresh InvitationRedeemDialog on each tap, shown through the QR fragment's child fragment
 * manager under the tag "invitationRedeem", so it lives as a child of that fragment.
 */
package app.onboarding.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.InvitationRedeemDialog;
import com.pg.pampers.primakulubu.fragment.onboarding.QrReaderOnboardingFragment;

public class InvitationRedeemClickListener implements View.OnClickListener {
    public final QrReaderOnboardingFragment fragment;

    public InvitationRedeemClickListener(QrReaderOnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new InvitationRedeemDialog().show(this.fragment.getChildFragmentManager(), "invitationRedeem");
    }
}
