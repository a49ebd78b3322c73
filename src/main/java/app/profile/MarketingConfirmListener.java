/*
 * Sends the marketing agreement with fragment.agreeing, the value that MarketingOptInListener and
 * MarketingOptOutListener store before sending, when the dialog button is tapped.
 */
package app.profile;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.fragment.MarketingAgreementFragment;

public class MarketingConfirmListener implements DialogInterface.OnClickListener {
	public final MarketingAgreementFragment fragment;

	public MarketingConfirmListener(final MarketingAgreementFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MarketingAgreementFragment.sendAgreement(fragment, fragment.agreeing);
	}
}
