/*
 * Runs the logout after the user confirms: it shows a modal progress dialog and asks the API to
 * log out, with the result delivered into the fragment's logoutLiveData.
 */
package app.profile;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;

public class SignOutConfirmListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;

    public SignOutConfirmListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored on the fragment so the dialog stays reachable after this listener returns.
        fragment.progressDialog = ProgressDialog.show(fragment.getContext(), "",
                fragment.getString(R.string.please_wait));
        API.get().logout(fragment.logoutLiveData);
    }
}
