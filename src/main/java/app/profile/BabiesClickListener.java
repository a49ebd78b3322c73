/*
 * Opens the babies screen from the profile fragment, building the intent from the fragment's
 * context and starting it through the fragment.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.BabiesActivity;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;

public class BabiesClickListener implements View.OnClickListener {
	public final ProfileFragment fragment;

	public BabiesClickListener(final ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getContext(), BabiesActivity.class);
		fragment.startActivity(intent);
	}
}
