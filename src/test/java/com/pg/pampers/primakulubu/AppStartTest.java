/*
 * Drives the real app from its manifest's launcher through AppDriver, against a stub server that
 * setUp restarts for each test, and checks where the launch gate sends each kind of user. Each
 * test seeds one condition first (a stored flag, a signed-in session, a remote status or minimum
 * version, a banned or deactivated account), then lets settle follow every activity the app starts
 * and asserts on the final screen, its texts or the stored token.
 */
package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.firebase.database.FirebaseDatabase;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.activity.IntroActivity;
import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.activity.SplashActivity;

import org.junit.Before;
import stubserver.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app starts from its manifest, and the launch gate sends each kind of user on. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        // A fresh server per test, so accounts and remote values changed by one test never reach
        // the next.
        AppDriver.freshServer();
    }

    @Test
    public void newUserStartsAtIntro() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Prima);
        Activity launcher = AppDriver.launch();
        assertTrue(launcher instanceof SplashActivity);
        // The intro is reached only because settle starts each activity the splash requests.
        assertTrue(AppDriver.settle(launcher) instanceof IntroActivity);
    }

    @Test
    public void deviceThatSignedInBeforeStartsAtSignIn() {
        // The flag alone, with no session, sends launch to sign-in instead of the intro.
        Hawk.put("hasLoggedIn", true);
        assertTrue(AppDriver.settle(AppDriver.launch()) instanceof SignInActivity);
    }

    @Test
    public void signedInUserStartsSessionAndOpensMain() {
        assertTrue(AppDriver.signIn("ayse@example.com", "Prima123") instanceof MainActivity);
        assertTrue(AppDriver.settle(AppDriver.launch()) instanceof MainActivity);
    }

    @Test
    public void appStatusOtherThanOkShowsServerMessage() {
        // A status other than ok keeps the app on the splash, showing the server's text rather
        // than a resource string.
        FirebaseDatabase.getInstance().getReference().child("prod/appInfo/app_status").setValue("maintenance");
        Activity shown = AppDriver.settle(AppDriver.launch());
        assertTrue(shown instanceof SplashActivity);
        assertTrue(AppDriver.texts(shown).contains("Uygulama şu anda bakımda. Lütfen daha sonra tekrar deneyin."));
    }

    @Test
    public void versionBelowMinimumAsksForUpdate() {
        FirebaseDatabase.getInstance().getReference().child("prod/appInfo/android_app_min_version").setValue("200");
        Activity shown = AppDriver.settle(AppDriver.launch());
        assertTrue(AppDriver.texts(shown).contains(shown.getString(R.string.update_required_message)));
    }

    @Test
    public void bannedUserIsSignedOutWithReason() {
        // The sign-in result is not checked; the ban is expected to surface on the next launch's
        // checks.
        AppDriver.signIn("yasakli@example.com", "Prima000");
        Activity shown = AppDriver.settle(AppDriver.launch());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(String.join("\n", AppDriver.texts(shown)).contains("Kampanya kurallarına aykırı kullanım"));
        // Sign-out must also clear the stored access token, not only show the dialog.
        assertEquals(null, ((Prima) RuntimeEnvironment.getApplication()).getAccessToken());
    }

    @Test
    public void userDeactivatedSinceSignInIsSentToSignIn() {
        AppDriver.signIn("ayse@example.com", "Prima123");
        // Changed on the server after sign-in, so only the launch-time user check can notice it.
        StubServer.get().state.byEmail("ayse@example.com").user.addProperty("isActive", false);
        assertTrue(AppDriver.settle(AppDriver.launch()) instanceof SignInActivity);
    }
}
