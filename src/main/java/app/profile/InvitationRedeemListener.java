/*
 * Sends the code typed into the invitation dialog for redemption, showing a wait dialog; the
 * result arrives through redeemLiveData.
 */
package app.profile;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.InvitationRedeemDialog;
import com.pg.pampers.primakulubu.model.api.request.RedeemInvitationCodeRequest;

public class InvitationRedeemListener implements View.OnClickListener {
	public final InvitationRedeemDialog dialog;

	public InvitationRedeemListener(final InvitationRedeemDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.progressDialog = ProgressDialog.show(dialog.getContext(), null, dialog.getString(R.string.please_wait));
		// The field text is sent as typed; no empty or format check runs here.
		API.get().redeemInvitationCode(new RedeemInvitationCodeRequest(dialog.getContext(), dialog.codeField.getText().toString()), dialog.redeemLiveData);
	}
}
