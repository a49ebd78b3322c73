/*
 * Opens the profile only once the application holds a main user. onStart has three cases. A cached
 * user shows ProfileFragment at once, a logged-in user with no cached data starts a fetch under a
 * progress dialog, and a logged-out user gets the re-login message. The fetch answer comes back
 * through userDetailLiveData. Its observer either caches the user and shows the fragment, or shows
 * an error toast and closes. Two boolean intent extras, both defaulting to false, are forwarded to
 * the fragment.
 */
package com.pg.pampers.primakulubu.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;
import com.pg.pampers.primakulubu.model.api.response.UserDetailResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

public class ProfileActivity extends BaseActivity {
    public final static String KEY_OPEN_ADD_BABY = "openAddBaby";
    public final static String KEY_OPEN_HISTORY = "openHistory";

    public BackendAPILiveData<com.pg.pampers.primakulubu.model.api.response.UserDetailResponse> userDetailLiveData;
    public ProgressDialog progressDialog;

    /**
     * Set once the fragment is committed, so a later onStart, e.g. after returning from another
     * screen, does not replace it again.
     */
    public boolean profileFragmentShown;

    public final void showProfileFragment() {
        boolean addBaby = getIntent().getBooleanExtra(KEY_OPEN_ADD_BABY, false);
        boolean history = getIntent().getBooleanExtra(KEY_OPEN_HISTORY, false);

        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.setOpenAddBabyDialog(addBaby);
        profileFragment.setOpenHistory(history);

        // replace() swaps out whatever fragment is in profile_container; commit() is asynchronous,
        // so the fragment is attached after the current main-thread message finishes.
        getSupportFragmentManager().beginTransaction().replace(R.id.profile_container, profileFragment).commit();
        profileFragmentShown = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        userDetailLiveData = BackendAPILiveData.create(this, new Observer<UserDetailResponse>() {

            @Override
            public void onChanged(UserDetailResponse userDetailResponse) {
                // The dialog is created in onStart right before the request is sent, so a response
                // to that request finds it set.
                progressDialog.dismiss();

                if (userDetailResponse.success) {
                    // Caching the user on the application sends the next onStart down the cached
                    // branch instead of fetching again.
                    app.setMainUser(userDetailResponse.user);
                    showProfileFragment();
                } else {
                    Toast.makeText(ProfileActivity.this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();

        if (app.getMainUser() == null) {
            if (app.isUserLoggedIn()) {
                progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
                API.get().getMainUser(userDetailLiveData);
            } else {
                showReLoginMessage();
            }
        } else if (!profileFragmentShown) {
            showProfileFragment();
        }
    }
}
