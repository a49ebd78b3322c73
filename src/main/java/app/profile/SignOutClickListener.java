/*
 * Shows a confirmation dialog when the sign-out control is tapped, so logging out needs a second,
 * explicit choice.
 */
package app.profile;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;

public class SignOutClickListener implements View.OnClickListener {

    public final ProfileFragment fragment;

    public SignOutClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The positive button only closes the dialog because its listener is null; sign-out sits
        // on the negative button, whose SignOutConfirmListener starts the logout request.
        new AlertDialog.Builder(fragment.getContext())
                .setTitle(R.string.sign_out)
                .setMessage(R.string.sign_out_message)
                .setPositiveButton(R.string.close, null)
                .setNegativeButton(R.string.sign_out, new SignOutConfirmListener(fragment))
                .create()
                .show();
    }
}
