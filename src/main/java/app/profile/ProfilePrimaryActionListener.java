/*
 * Forwards a tap on the profile's primary action to the fragment's onPrimaryActionClick, which
 * holds all of the behavior.
 */
package app.profile;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.ProfileFragment;

public class ProfilePrimaryActionListener implements View.OnClickListener {
	public final ProfileFragment fragment;

	public ProfilePrimaryActionListener(final ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.onPrimaryActionClick();
	}
}
