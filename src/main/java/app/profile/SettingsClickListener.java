/*
 * Opens the settings screen from the profile fragment, building the intent with the fragment's
 * context and starting it through the fragment.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.SettingsActivity;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;

public class SettingsClickListener implements View.OnClickListener {
	public final ProfileFragment fragment;

	public SettingsClickListener(final ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getContext(), SettingsActivity.class);
		fragment.startActivity(intent);
	}
}
