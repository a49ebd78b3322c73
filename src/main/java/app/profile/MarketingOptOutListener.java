/*
 * Records refusal on the fragment and sends it. agreeing is set first so that
 * MarketingConfirmListener can send the same choice later.
 */
package app.profile;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.MarketingAgreementFragment;

public class MarketingOptOutListener implements View.OnClickListener {
	public final MarketingAgreementFragment fragment;

	public MarketingOptOutListener(final MarketingAgreementFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.agreeing = false;
		MarketingAgreementFragment.sendAgreement(fragment, false);
	}
}
