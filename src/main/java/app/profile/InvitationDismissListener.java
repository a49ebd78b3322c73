/*
 * Dismisses the invitation redeem dialog when its close control is tapped, without sending any
 * request.
 */
package app.profile;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.InvitationRedeemDialog;

public class InvitationDismissListener implements View.OnClickListener {
	public final InvitationRedeemDialog dialog;

	public InvitationDismissListener(final InvitationRedeemDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
