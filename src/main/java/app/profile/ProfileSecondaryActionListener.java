/*
 * Forwards a tap on the profile's secondary action to the fragment's onSecondaryActionClick, which
 * holds all of the behavior.
 */
package app.profile;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.ProfileFragment;

public class ProfileSecondaryActionListener implements View.OnClickListener {
	public final ProfileFragment fragment;

	public ProfileSecondaryActionListener(final ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onSecondaryActionClick();
	}
}
