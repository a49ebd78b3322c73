/*
 * Starts MainActivity from the profile fragment; requireContext throws IllegalStateException if
 * the fragment is not attached, rather than passing null into the Intent.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;

public class OpenMainListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public OpenMainListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), MainActivity.class);
        fragment.startActivity(intent);
    }
}
