/*
 * Opens a list dialog of the profile's invitation options. ProfileOptionListener handles the
 * chosen item, and a close button only dismisses the dialog.
 */
package app.profile;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;

public class ProfileOptionsListener implements View.OnClickListener {
	public final ProfileFragment fragment;

	public ProfileOptionsListener(final ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Array order is the index ProfileOptionListener receives: 0 shares an invitation, 1 redeems
		// an invitation code.
		final String[] options = new String[] {
				fragment.getString(R.string.invite_screen_title),
				fragment.getString(R.string.redeem_invitation_code)
		};
		// Items come from an ArrayAdapter with the custom list item layout, and choosing one
		// dismisses the dialog, as setAdapter does by default.
		new AlertDialog.Builder(fragment.getContext())
				.setAdapter(new ArrayAdapter<>(fragment.getContext(), R.layout.layout_select_list_item, options), new ProfileOptionListener(fragment))
				.setNegativeButton(R.string.close, null)
				.create()
				.show();
	}
}
