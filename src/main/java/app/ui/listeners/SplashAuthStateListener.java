/*
 * Decides the splash screen's next step from the auth state, once. A signed-in user with a stored
 * userId triggers a load of the main user into the activity's LiveData; otherwise, after a 2.5
 * second delay, sign-in or the intro opens.
 */
package app.ui.listeners;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.activity.SplashActivity;
import com.pg.pampers.primakulubu.api.API;


public class SplashAuthStateListener implements FirebaseAuth.AuthStateListener {
    private final SplashActivity activity;

    public SplashAuthStateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {

        if (firebaseAuth.getCurrentUser() != null && Hawk.get("userId") != null) {
            API.get().getMainUser(activity.userDetailLiveData);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.goToSignInOrIntro();
                }
            }, 2500);
        }

        // Removing itself makes this a one-shot check.
        firebaseAuth.removeAuthStateListener(this);
    }
}
