/*
 * Declines the marketing agreement prompt by clearing shouldAskMarketingAgreement on the
 * application's main user, then dismisses the fragment without sending any agreement.
 */
package app.profile;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.fragment.MarketingAgreementFragment;

public class MarketingCancelListener implements DialogInterface.OnClickListener {
	public final MarketingAgreementFragment fragment;

	public MarketingCancelListener(final MarketingAgreementFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Prima app = (Prima) fragment.getContext().getApplicationContext();
		app.getMainUser().shouldAskMarketingAgreement = false;
		fragment.dismiss();
	}
}
