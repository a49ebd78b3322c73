/*
 * Exercises app-wide behaviour end to end: the app's API against the stub server, status and
 * version checks on return from the background, token refresh and sign-out, deep links, push
 * notifications, the launcher badge and the cached message texts. Each test starts from a fresh
 * stub server, drives screens through AppDriver, and changes server state or Firebase values
 * directly between steps to trigger the behaviour under test. Most flows begin with a real
 * sign-in, so the app holds a valid session before the condition is introduced; the local-cache
 * tests start from the app's own startup fetch instead.
 */
package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.pg.pampers.primakulubu.activity.IntroActivity;
import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.activity.SplashActivity;
import com.pg.pampers.primakulubu.activity.TerminationActivity;
import com.pg.pampers.primakulubu.activity.UserHistoryActivity;
import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.api.TokenRefresher;
import com.pg.pampers.primakulubu.fcm.FCMService;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.model.api.request.CompleteDeeplinkRequest;
import com.pg.pampers.primakulubu.model.api.request.LoginRequest;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.LoginResponse;
import com.pg.pampers.primakulubu.model.api.response.UserPointResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.service.BadgeUpdateService;
import io.paperdb.Paper;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

/** Status re-check and kill switch, token refresh, deep links, push, launcher badge, local caches. */
@RunWith(RobolectricTestRunner.class)
public class AppWideTest {
    @Before
    public void setUp() {
        // Restarted before each test so that edited accounts, revoked tokens and Firebase values
        // start again from seeded state.
        AppDriver.freshServer();
    }

    /**
     * Tests cast to Prima to read and invalidate its access token and to rerun its onCreate.
     */
    private static Prima app() {
        return (Prima) RuntimeEnvironment.getApplication();
    }

    /**
     * The stub server's live account record; changing its fields changes what the server answers
     * from then on.
     */
    private static State.Account account(String email) {
        return StubServer.get().state.byEmail(email);
    }

    /** Signs in, and opens MainActivity under a controller so that the test can send it to the background and back. */
    private static ActivityController<MainActivity> signedInMain() {
        assertTrue(AppDriver.signIn("ayse@example.com", "Prima123") instanceof MainActivity);
        // Built outside AppDriver's list so that the test holds the controller and can drive its
        // lifecycle by hand.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.settle(main.get());
        return main;
    }

    /** The user leaves the app and comes back to MainActivity; returns the screen the app then settles on. */
    private static Activity returnTo(ActivityController<MainActivity> main) {
        // The full leave-and-return cycle; the tests below rely on the resume step to make the app
        // recheck status and token.
        main.pause().stop().restart().start().resume().postResume();
        return AppDriver.settle(main.get());
    }

    // ---- the app's own API reaches the stub server ----

    /** Keeps the observers of the live data the test hands to the app's API active for the whole test. */
    private static final class Owner implements LifecycleOwner {
        /**
         * Owned by this object so that it can report itself to the registry as its lifecycle
         * owner.
         */
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            // Set once and never lowered, so observers stay active and no delivered result is
            // dropped.
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    /** Makes a call through the app's API and returns what it handed back. */
    private static <T extends BackendAPIResponse> List<T> results(
            java.util.function.Consumer<BackendAPILiveData<T>> call) {
        List<T> out = new ArrayList<>();
        // Each value the live data delivers is collected; the call itself finishes in the
        // background and posts back.
        call.accept(BackendAPILiveData.create(new Owner(), out::add));
        // Polls the main looper for up to 10 seconds; a call that delivers nothing fails here
        // instead of returning an empty list.
        assertTrue(AppDriver.await(() -> !out.isEmpty(), 10000));
        return out;
    }

    @Test
    public void apiCallsGoToStubServerAndBack() {
        // A public call: the password is checked by the server, and its error body reaches the app.
        LoginResponse wrong = results((BackendAPILiveData<LoginResponse> d) ->
                API.get().login(new LoginRequest("ayse@example.com", "yanlis"), d)).get(0);
        assertFalse(wrong.success);
        // The server's error text reaches errorMessageForUser, showing that a failure body is
        // parsed rather than dropped.
        assertEquals("E-posta adresi veya şifre hatalı.", wrong.errorMessageForUser);

        // A signed-in call carries the access token.
        AppDriver.signIn("ayse@example.com", "Prima123");
        // Set straight on the server state; getting 1300 back proves the request was accepted with
        // the current token.
        account("ayse@example.com").points = 1300;
        UserPointResponse points = results((BackendAPILiveData<UserPointResponse> d) -> API.get().getUserPoint(d)).get(0);
        assertTrue(points.success);
        assertEquals(1300, points.point);

        // After the token expired, the call is made with a refreshed one.
        String expired = app().getAccessToken();
        StubServer.get().expireAccessTokens();
        // The server refuses the old token and the app also drops its own, so the next call must
        // go through a refresh first.
        app().invalidateAccessToken();
        points = results((BackendAPILiveData<UserPointResponse> d) -> API.get().getUserPoint(d)).get(0);
        assertTrue(points.success);
        assertEquals(1300, points.point);
        // The same result with a different stored token shows the refresh happened before the
        // call.
        assertNotEquals(expired, app().getAccessToken());
    }

    // ---- status re-check, kill switch, soft update ----

    @Test
    public void statusRecheckOnReturnSendsToSplashWithServerMessage() {
        ActivityController<MainActivity> main = signedInMain();
        // Changed while MainActivity is in front, so only the recheck on return can pick it up.
        FirebaseDatabase.getInstance().getReference().child("prod/appInfo/app_status").setValue("maintenance");
        Activity shown = returnTo(main);
        assertTrue(shown instanceof SplashActivity);
        assertTrue(AppDriver.texts(shown).contains("Uygulama şu anda bakımda. Lütfen daha sonra tekrar deneyin."));
    }

    @Test
    public void userBannedSinceSignInIsSignedOutOnReturn() {
        ActivityController<MainActivity> main = signedInMain();
        // Both ban fields are set after sign-in; the reason text is expected to reach the screen
        // unchanged.
        account("ayse@example.com").user.addProperty("isBanned", true);
        account("ayse@example.com").user.addProperty("banReason", "Sahte fiş");
        Activity shown = returnTo(main);
        assertTrue(shown instanceof SplashActivity);
        assertTrue(String.join("\n", AppDriver.texts(shown)).contains("Sahte fiş"));
        // Sign-out on a ban must clear the stored token as well as show the reason.
        assertNull(app().getAccessToken());
    }

    /**
     * ProcessLifecycleOwner is one per process, and its count of started activities carries over from earlier tests in
     * this JVM, so it would never report this test's app as started: its count begins again at zero, as in a new process.
     */
    @Test
    public void killSwitchShowsMessageThenEndsTheApp() throws Exception {
        Activity main = AppDriver.signIn("ayse@example.com", "Prima123");
        // In the background the kill switch ends the process at once (System.exit): make sure the app is in front.
        assertTrue(app().inForeground);
        try {
            FirebaseDatabase.getInstance().getReference().child("prod/appInfo/force_close").setValue(true);
            // A short limit is enough here, since only the Firebase write has to reach the app and
            // raise its dialog.
            AppDriver.settle(main, 3000);
            assertTrue(AppDriver.texts(main).contains(main.getString(R.string.force_close_message)));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // TerminationActivity ends the process; it is not started here, only checked.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Checked as a recorded intent so that the process-ending screen never actually runs
            // inside the test JVM.
            assertEquals(TerminationActivity.class.getName(), next.getComponent().getClassName());
            // CLEAR_TASK makes the termination screen replace every screen left in the task.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        } finally {
            // Cleared in finally so that a failing assertion still leaves the kill switch off.
            FirebaseDatabase.getInstance().getReference().child("prod/appInfo/force_close").setValue(false);
        }
    }

    @Test
    public void newerVersionInStoreOffersSoftUpdate() {
        // A store version set before sign-in, so MainActivity shows the offer as it opens and the
        // user still gets in.
        FirebaseDatabase.getInstance().getReference().child("prod/appInfo/android_app_version").setValue("139");
        Activity main = AppDriver.signIn("ayse@example.com", "Prima123");
        assertTrue(main instanceof MainActivity);
        assertTrue(AppDriver.texts(main).contains(main.getString(R.string.update_available_message)));
    }

    // ---- token refresh and re-login ----

    @Test
    public void expiredTokenIsRefreshedAndTheScreenCarriesOn() {
        ActivityController<MainActivity> main = signedInMain();
        String expired = app().getAccessToken();
        StubServer.get().expireAccessTokens();
        // Token expired on the server and dropped in the app, so the return must refresh before
        // its checks succeed.
        app().invalidateAccessToken();
        Activity shown = returnTo(main);
        assertTrue(shown instanceof MainActivity);
        assertNotEquals(expired, app().getAccessToken());
        // A successful refresh must stay silent: no failure dialog over the screen that carries
        // on.
        assertFalse(AppDriver.texts(shown).contains(shown.getString(R.string.refresh_token_failure_message)));
    }

    @Test
    public void tokenRefusedByServerSignsOutToSignIn() {
        ActivityController<MainActivity> main = signedInMain();
        // Unlike the test above, the app keeps its token, so the refusal arrives as the server's
        // reply to a real call.
        StubServer.get().expireAccessTokens();
        Activity shown = returnTo(main);
        // Waits up to 5 seconds for the failure dialog, which appears only after the refusal
        // reaches the app.
        assertTrue(AppDriver.await(() -> AppDriver.texts(shown).contains(shown.getString(R.string.refresh_token_failure_message)), 5000));
        assertNull(app().getAccessToken());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.settle(shown) instanceof SignInActivity);
    }

    @Test
    public void refusedRefreshSignsOutToSignIn() {
        ActivityController<MainActivity> main = signedInMain();
        StubServer.get().expireAccessTokens();
        // With refresh tokens refused too, no retry can succeed and the refresher must give up.
        StubServer.get().revokeRefreshTokens();
        app().invalidateAccessToken();
        // The refresher still tries six times; only its waits (80 s in all) are cut short here.
        TokenRefresher.get().retryDelays = new long[6];
        Activity shown = returnTo(main);
        assertTrue(AppDriver.await(() -> AppDriver.texts(shown).contains(shown.getString(R.string.refresh_token_failure_message)), 5000));
        assertNull(app().getAccessToken());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog is what moves the app to sign-in; settle follows that start.
        assertTrue(AppDriver.settle(shown) instanceof SignInActivity);
    }

    // ---- deep links ----

    private static Activity openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolved against the manifest's intent filters as the system would, then made explicit
        // because AppDriver.start needs a class name.
        ResolveInfo target = app().getPackageManager().resolveActivity(view, 0);
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return AppDriver.settle(AppDriver.start(view));
    }

    @Test
    public void deepLinksOpenDiaryAndDutiesTabsForSignedInUser() {
        AppDriver.signIn("ayse@example.com", "Prima123");
        Activity shown = openLink("primakulubu://app/tab/diary");
        assertTrue(shown instanceof MainActivity);
        // mainActivityTab is static, so it shows the latest MainActivity's tab: 4 is expected for
        // diary and 3 for duties.
        assertEquals(4, MainActivity.mainActivityTab.getSelectedTabPosition());
        assertTrue(openLink("primakulubu://app/tab/duties") instanceof MainActivity);
        assertEquals(3, MainActivity.mainActivityTab.getSelectedTabPosition());
    }

    @Test
    public void deepLinkOfSignedOutUserIsFollowedAfterSignIn() {
        // A signed-out user lands on the intro; the app must keep the link so that the later
        // sign-in opens history directly.
        assertTrue(openLink("primakulubu://app/history") instanceof IntroActivity);
        Activity shown = AppDriver.signIn("ayse@example.com", "Prima123");
        assertTrue(shown instanceof UserHistoryActivity);
    }

    @Test
    public void dutyLinksOpenTheDutyAndReportTheVisit() {
        AppDriver.signIn("ayse@example.com", "Prima123");
        // A plain duty link opens the duty screen itself, with no report to the server.
        assertTrue(openLink("primakulubu://app/duty/2") instanceof CheckInDutyActivity);

        String link = "primakulubu://app/callapiandnavigate/duty/10";
        // The callapiandnavigate form reports the link to the server, then opens the duties tab.
        Activity shown = openLink(link);
        assertTrue(shown instanceof MainActivity);
        assertEquals(3, MainActivity.mainActivityTab.getSelectedTabPosition());
        State.Account ayse = account("ayse@example.com");
        // The server records the reported link first in the account's deeplinks setting, and the
        // account's points read 1260 afterwards.
        assertEquals(link, ayse.settings.getAsJsonArray("deeplinks").get(0).getAsString());
        assertEquals(1260, ayse.points);
    }

    // ---- push messages ----

    @Test
    public void pushMessageBecomesNotificationThatOpensItsLink() {
        AppDriver.signIn("ayse@example.com", "Prima123");
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        String[][] messages = {{"Yeni görev seni bekliyor", "primakulubu://app/tab/diary"}, {"Profilini tamamla", "primakulubu://app/profile"}};
        // Two pushes with different titles and links, delivered straight to the service as the
        // platform would.
        for (String[] m : messages) {
            Bundle push = new Bundle();
            push.putString("gcm.n.e", "1");
            push.putString("gcm.n.title", m[0]);
            push.putString("deeplink", m[1]);
            service.onMessageReceived(new RemoteMessage(push));
        }

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Two notifications: the second push must not replace the first.
        assertEquals(2, shown.size());
        Notification first = null;
        // Found by title, so the test does not depend on the order in which notifications are
        // returned.
        for (Notification n : shown) if (messages[0][0].equals(n.extras.getString(Notification.EXTRA_TITLE))) first = n;

        Intent tapped = shadowOf(first.contentIntent).getSavedIntent();   // the earlier one keeps its own link
        assertTrue(AppDriver.settle(AppDriver.start(tapped)) instanceof MainActivity);
        // Tab 4 confirms the first notification opened the diary link, not the later profile link.
        assertEquals(4, MainActivity.mainActivityTab.getSelectedTabPosition());
    }

    // ---- launcher badge ----

    /** A home screen whose launcher takes badge counts, as many do. */
    private static void installBadgeLauncher() throws Exception {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        ComponentName home = new ComponentName("org.example.launcher", "org.example.launcher.Home");
        // A home activity matched by MAIN, HOME and DEFAULT is what lets the device's launcher be
        // found.
        pm.addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(home, homeFilter);
        ComponentName badges = new ComponentName("org.example.launcher", "org.example.launcher.Badges");
        // A receiver for badge broadcasts marks this launcher as one that takes counts.
        pm.addReceiverIfNotPresent(badges);
        pm.addIntentFilterForReceiver(badges, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        // ShortcutBadger checks the launcher once a process; this process started without one.
        for (String field : new String[]{"sIsBadgeCounterSupported", "sShortcutBadger"}) {
            Field f = ShortcutBadger.class.getDeclaredField(field);
            f.setAccessible(true);
            // Cleared so that ShortcutBadger looks for the launcher again on its next call.
            f.set(null, null);
        }
    }

    private static int lastBadge() {
        // -1 means no badge broadcast was sent; later broadcasts overwrite earlier ones, so the
        // newest count is returned.
        int count = -1;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) count = i.getIntExtra("badge_count", -1);
        }
        return count;
    }

    @Test
    public void launcherBadgeCountsUnreadHistory() throws Exception {
        installBadgeLauncher();
        AppDriver.signIn("ayse@example.com", "Prima123");
        // The app's next start, with the user signed in: Prima starts the badge service.
        app().onCreate();
        Intent started;
        // Skips other started services until the badge service's intent appears; null means Prima
        // never started it.
        do {
            started = shadowOf(app()).getNextStartedService();
        } while (started != null && (started.getComponent() == null
                || !BadgeUpdateService.class.getName().equals(started.getComponent().getClassName())));
        assertTrue(started != null);
        // Run by hand from the intent Prima requested, since the start was only recorded, not run.
        ServiceController<BadgeUpdateService> service = Robolectric.buildService(BadgeUpdateService.class, started).create().startCommand(0, 1);
        // With no unread history yet, the first broadcast count is expected to be 0.
        assertTrue(AppDriver.await(() -> lastBadge() == 0, 5000));

        // The server adds an unread history row (a completed duty): the badge follows.
        API.get().completeDeeplink(new CompleteDeeplinkRequest("primakulubu://app/callapiandnavigate/duty/10"));
        // Completing the duty link adds one unread row, so the badge must move from 0 to 1.
        assertTrue(AppDriver.await(() -> lastBadge() == 1, 5000));

        // A stopped service leaves no listener behind to pile up with the next one's.
        service.destroy();
        // The destroyed service's listener must no longer be in the API's shared list.
        assertFalse(API.get().newHistoryListeners.contains(service.get().historyListener));
    }

    // ---- local caches ----

    @Test
    public void messagesAreCachedAndFetchedAgainWhenTheirCacheTimeMoves() {
        // The app's own start fetches messages; this waits until the stored cache time matches the
        // seeded one before reading the cache.
        assertTrue(AppDriver.await(() -> Long.valueOf(1700000000000L).equals(Paper.book().read("messagesCacheTime", 0L)), 5000));
        assertEquals("Puan kazandın", LocalCache.get().getMessage(1).title);

        FirebaseDatabase.getInstance().getReference().child("prod/strings/messages/1/title").setValue("Puanların eklendi");
        // The title and the cache time both change, so the next session must fetch the messages
        // again.
        FirebaseDatabase.getInstance().getReference().child("prod/strings/cacheTime").setValue(1800000000000L);
        assertTrue(AppDriver.signIn("ayse@example.com", "Prima123") instanceof MainActivity);
        assertTrue(AppDriver.await(() -> "Puanların eklendi".equals(LocalCache.get().getMessage(1).title), 5000));
        // The new cache time is stored along with the refetched text.
        assertEquals(1800000000000L, (long) Paper.book().read("messagesCacheTime", 0L));
    }

    @Test
    public void messagesStayCachedWhileTheirCacheTimeStands() {
        assertTrue(AppDriver.await(() -> Long.valueOf(1700000000000L).equals(Paper.book().read("messagesCacheTime", 0L)), 5000));
        // Only the title changes; the cache time stays the same.
        FirebaseDatabase.getInstance().getReference().child("prod/strings/messages/1/title").setValue("Puanların eklendi");
        assertTrue(AppDriver.signIn("ayse@example.com", "Prima123") instanceof MainActivity);
        // With the cache time unchanged, the app keeps serving the old cached title.
        assertEquals("Puan kazandın", LocalCache.get().getMessage(1).title);
    }
}
