/*
 * Robolectric tests for the duties tab, each starting from a fresh stub server and signing in
 * through AppDriver before driving one duty screen through its taps, dialogs and child activities.
 * openDuty brings up a duty screen, returnFrom runs activities started for a result and hands
 * their result back, deliverLocation feeds a location fix straight to the screen's callback, and
 * dialogWith finds dialogs by their text. Outcomes are checked on the stub server's shared State:
 * likes, answers, completed duty ids and point balances. Points are always compared as differences
 * from a value read after setup, so only each test's own credit counts.
 */
package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.activity.CameraActivity;
import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.PhotoCommentActivity;
import com.pg.pampers.primakulubu.activity.VimeoPlayerActivity;
import com.pg.pampers.primakulubu.activity.YTPlayerActivity;
import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.activity.duty.PhotoCheckInDuty;
import com.pg.pampers.primakulubu.activity.duty.QuestionDutyActivity;
import com.pg.pampers.primakulubu.activity.duty.WatchShareDutyActivity;
import com.pg.pampers.primakulubu.adapter.VideoDutiesAdapter;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** The duties tab and the duty screens it opens (like/share, question, check-ins, photos, video). */
@RunWith(RobolectricTestRunner.class)
public class DutiesTest {
    /**
     * The server-side account record of the signed-in user; tests read its points, answered and
     * completed fields directly rather than through the app's screens.
     */
    private State.Account ayse;

    /**
     * Runs before every test, so likes, answers and completions from one test never carry into
     * another; the second check-in in checkInAtNearbyDutyVenueCompletes depends on the first one
     * being the account's first.
     */
    @Before
    public void setUp() {
        State st = AppDriver.freshServer().state;
        ayse = st.byEmail("ayse@example.com");
        Application app = RuntimeEnvironment.getApplication();
        // Location and camera permissions are granted up front, so check-in and camera screens
        // that ask for them find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        // The GPS provider is reported as on, so a screen that checks it before asking for a
        // location finds it enabled.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Signs in, opens the duties tab and taps the row with this title; returns the duty screen. */
    private static Activity openDuty(String title) {
        // Tab index 3 is the duties tab; the helper assumes that tab order.
        MainActivity main = (MainActivity) AppDriver.signIn("ayse@example.com", "Prima123");
        ((TabLayout) main.findViewById(R.id.main_activity_tab)).getTabAt(3).select();
        // The tab's list view exists only after the selected tab has built its content, hence the
        // wait before looking it up.
        AppDriver.await(() -> main.findViewById(R.id.content_article_rv) != null, 5000);
        RecyclerView rv = main.findViewById(R.id.content_article_rv);
        // Waits for an attached adapter and at least one bound row, which means the duty list has
        // arrived from the server.
        AppDriver.await(() -> rv.getAdapter() != null && rv.getChildCount() > 0, 10000);
        // Titles are matched on the adapter's data list rather than on row views, so a duty whose
        // row is not yet on screen is still found.
        List<DutyListItem> rows = ((VideoDutiesAdapter) rv.getAdapter()).duties;
        for (int i = 0; i < rows.size(); i++) {
            if (!rows.get(i).title.equals(title)) continue;
            final int row = i;
            rv.scrollToPosition(row);
            // findViewHolderForAdapterPosition gives null until the scrolled-to row has been laid
            // out, so the helper waits for it before tapping.
            AppDriver.await(() -> rv.findViewHolderForAdapterPosition(row) != null, 5000);
            View item = rv.findViewHolderForAdapterPosition(row).itemView;
            AppDriver.tap(item.findViewById(R.id.duty_btn));   // the row's most visible part
            return AppDriver.settle(main, 8000);
        }
        // Reached only when no row carries the title; the test fails with the title in its
        // message.
        throw new AssertionError("no row " + title);
    }

    /** Starts the activity the caller started for a result, lets the test drive it, and hands its result back. */
    private static Activity returnFrom(Activity caller, Class<?> expected, java.util.function.Consumer<Activity> drive) {
        // Takes the next activity the caller started for a result; asserting its class makes the
        // test fail at once if the screen opened something else.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the callee is started
        // here by hand from the same intent.
        Activity callee = AppDriver.start(started.intent);
        drive.accept(callee);
        // The callee's result code and data are final only once it has called finish, so the
        // result is read after isFinishing turns true.
        AppDriver.await(callee::isFinishing, 10000);
        // Delivers that result to the caller's onActivityResult, matched to the original request
        // through the recorded intent.
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        return callee;
    }

    /** Plays the part of Play services: hands a location fix to the callback the screen registered. */
    private static void deliverLocation(Supplier<LocationCallback> registered, double lat, double lng) {
        // The screen registers its callback only after it has asked for a location, so the
        // supplier re-reads the field on each poll until it is set.
        assertTrue(AppDriver.await(() -> registered.get() != null, 5000));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // A single-fix LocationResult; every test passes the same coordinates, which the stub
        // server treats as near its one duty venue.
        registered.get().onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }

    /** The camera stand-in hands back an image; the screen's own buttons capture and accept it. */
    private static void takePhoto(Activity camera) {
        camera.findViewById(R.id.capture_photo_button).performClick();
        // The accept button shows only once a photo has been captured, so the helper waits for it
        // before clicking.
        AppDriver.await(() -> camera.findViewById(R.id.profile_photo_verify_btn).isShown(), 5000);
        camera.findViewById(R.id.profile_photo_verify_btn).performClick();
    }

    /** The showing dialog that holds this text, or null. */
    private static android.app.Dialog dialogWith(String text) {
        // ShadowDialog keeps dialogs that have since been dismissed, so each one is checked for
        // isShowing and for a window before its views are searched.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && hasText(d.getWindow().getDecorView(), text)) return d;
        }
        return null;
    }

    private static boolean hasText(android.view.View v, String text) {
        // Depth-first search over the view tree; a TextView matches only on its whole text, not on
        // a part of it.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void dutiesTabListsDutiesAndRowOpensItsScreen() {
        Activity shown = openDuty("Fotoğraflı check-in");
        assertTrue(shown instanceof PhotoCheckInDuty);
        List<String> texts = AppDriver.texts(shown);
        assertTrue(texts.contains("Fotoğraflı check-in"));
        // The reward shown on the photo check-in screen, the same 40 points
        // photoCheckInUploadsPhotoWithCommentAndCompletes later sees credited.
        assertTrue(texts.contains("40"));
    }

    @Test
    public void likeUnlikeAndShareDuty() {
        PhotoCheckInDuty duty = (PhotoCheckInDuty) openDuty("Fotoğraflı check-in");
        // likeState is set once the screen has loaded the current like status, and the clicks wait
        // for it.
        assertTrue(AppDriver.await(() -> duty.likeState != null, 5000));
        duty.likeButton.performClick();
        // Duty 8 is the photo check-in; the same id shows up in the share link and in the stored
        // photo path.
        assertTrue(AppDriver.await(() -> StubServer.get().state.liked(ayse, "duty:8"), 5000));
        duty.likeButton.performClick();
        assertTrue(AppDriver.await(() -> !StubServer.get().state.liked(ayse, "duty:8"), 5000));

        int before = ayse.points;
        duty.shareButton.performClick();
        assertTrue(AppDriver.await(() -> shadowOf(duty).peekNextStartedActivity() != null, 5000));
        // The started activity is a chooser; the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(duty).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("share/duty/8"));
        // Checked without a wait, so the 5-point share credit must already be recorded by the time
        // the chooser has started.
        assertEquals(before + 5, ayse.points);
    }

    @Test
    public void questionAnswerPaysAndSubmitWithoutChoiceSkips() {
        QuestionDutyActivity q = (QuestionDutyActivity) openDuty("Soruları yanıtla");
        assertTrue(AppDriver.texts(q).contains("Bebeğin kaç aylık?"));
        int before = ayse.points;
        RecyclerView choices = q.findViewById(R.id.question_choice_rv);
        AppDriver.await(() -> choices.getChildCount() > 0, 5000);
        // Picks the second choice; the test checks only that question 1 counts as answered, not
        // which answer was sent.
        choices.getChildAt(1).performClick();
        q.findViewById(R.id.choice_answer_submit_btn).performClick();
        assertTrue(AppDriver.await(() -> AppDriver.texts(q).contains("Hangi ürünleri kullanıyorsun?"), 10000));
        assertEquals(before + 10, ayse.points);
        assertTrue(ayse.answered.contains("1"));

        // nothing picked: the button stays off, and it moves on without answering (the server asks question 2 again)
        Object shown = q.currentFragment;
        // isSelected is how the submit button shows its off state; with nothing picked it must be
        // false.
        assertFalse(q.findViewById(R.id.choice_answer_submit_btn).isSelected());
        q.findViewById(R.id.choice_answer_submit_btn).performClick();
        assertTrue(AppDriver.await(() -> q.currentFragment != shown && AppDriver.texts(q).contains("Hangi ürünleri kullanıyorsun?"), 10000));
        // Submitting without a choice leaves question 2 unanswered and the 10 points from question
        // 1 unchanged.
        assertFalse(ayse.answered.contains("2"));
        assertEquals(before + 10, ayse.points);
    }

    @Test
    public void checkInAtNearbyDutyVenueCompletes() {
        CheckInDutyActivity checkIn = (CheckInDutyActivity) openDuty("Mağazada check-in yap");
        int before = ayse.points;
        checkIn.findViewById(R.id.check_in_btn).performClick();
        deliverLocation(() -> checkIn.locationCallback, 41.0082, 28.9784);
        // After the fix, the screen lists nearby venues in an AlertDialog; the list is found by a
        // venue name shown in it.
        assertTrue(AppDriver.await(() -> dialogWith("Prima Market Sultanahmet") != null, 10000));
        ListView venues = ((AlertDialog) dialogWith("Prima Market Sultanahmet")).getListView();
        // Exactly one venue lies near the delivered coordinates.
        assertEquals(1, venues.getCount());
        venues.performItemClick(null, 0, 0);
        // Duty 2 is the store check-in, worth 30 points.
        assertTrue(AppDriver.await(() -> ayse.completed.contains("2"), 10000));
        assertEquals(before + 30, ayse.points);
        // The wait dialog has to close after a successful check-in as well as after a refused one,
        // which is checked below.
        assertTrue(AppDriver.await(() -> !checkIn.progressDialog.isShowing(), 5000));

        // a second check-in is refused by the server: its message shows and the wait ends
        checkIn.findViewById(R.id.check_in_btn).performClick();
        deliverLocation(() -> checkIn.locationCallback, 41.0082, 28.9784);
        assertTrue(AppDriver.await(() -> dialogWith("Prima Market Sultanahmet") != null, 10000));
        ((AlertDialog) dialogWith("Prima Market Sultanahmet")).getListView().performItemClick(null, 0, 0);
        // The server's refusal message reaches the user as a toast.
        assertTrue(AppDriver.await(() -> "Bu görevi zaten tamamladın.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(checkIn.progressDialog.isShowing());
        assertEquals(before + 30, ayse.points);
    }

    @Test
    public void photoCheckInUploadsPhotoWithCommentAndCompletes() {
        PhotoCheckInDuty duty = (PhotoCheckInDuty) openDuty("Fotoğraflı check-in");
        int before = ayse.points;
        // The action button first asks for a location, then opens the camera, then the comment
        // screen, so the steps below follow that order.
        duty.actionButton.performClick();
        deliverLocation(() -> duty.locationCallback, 41.0082, 28.9784);
        returnFrom(duty, CameraActivity.class, DutiesTest::takePhoto);
        // The condition never holds, so this only lets 300 ms pass before the comment screen is
        // looked for.
        AppDriver.await(() -> false, 300);
        returnFrom(duty, PhotoCommentActivity.class, comment -> {
            // With the comment field empty, the send button must not be clickable.
            assertFalse(comment.findViewById(R.id.photo_comment_send_btn).isClickable());   // no empty comment
            ((EditText) comment.findViewById(R.id.photo_comment_field)).setText("Mağazadayız");
            assertTrue(comment.findViewById(R.id.photo_comment_send_btn).isClickable());
            comment.findViewById(R.id.photo_comment_send_btn).performClick();
        });
        assertTrue(AppDriver.await(() -> dialogWith(duty.getString(R.string.photo_check_in_duty_success_message)) != null, 10000));
        assertTrue(ayse.completed.contains("8"));
        assertEquals(before + 40, ayse.points);
        // The stub server stores uploads under the system temp directory, keyed by duty id 8 and
        // the signed-in user's id kept in Hawk.
        File stored = new File(System.getProperty("java.io.tmpdir"), "stub-storage/prod/userDuties/8/" + Hawk.get("userId") + "/photo.jpg");
        // A non-zero length shows that actual photo bytes were uploaded, not an empty file.
        assertTrue(stored.length() > 0);
    }

    @Test
    public void photoContestEntryUploadsPhotoAndCompletes() {
        Activity contest = openDuty("En tatlı gülümseme yarışması");
        int before = ayse.points;
        contest.findViewById(R.id.photo_contest_btn).performClick();
        returnFrom(contest, CameraActivity.class, DutiesTest::takePhoto);
        assertTrue(AppDriver.await(() -> dialogWith(contest.getString(R.string.contest_photo_upload_success_message)) != null, 10000));
        // Duty 16 is the photo contest, worth 50 points.
        assertTrue(ayse.completed.contains("16"));
        assertEquals(before + 50, ayse.points);
    }

    @Test
    public void photoShareSavesPhotoAndOffersItToShare() {
        Activity share = openDuty("Bebeğinin fotoğrafını paylaş");
        share.findViewById(R.id.photo_share_btn).performClick();
        returnFrom(share, CameraActivity.class, DutiesTest::takePhoto);
        String title = share.getString(R.string.photo_share_info_title);
        assertTrue(AppDriver.await(() -> dialogWith(title) != null, 10000));
        ((AlertDialog) dialogWith(title)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.await(() -> shadowOf(share).peekNextStartedActivity() != null, 5000));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream's Uri path points at the saved photo file, which must be non-empty.
        File photo = new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(photo.length() > 0);
    }

    @Test
    public void watchingYoutubeVideoToEndCompletesDuty() {
        Activity watch = openDuty("Bez değiştirme videosu");
        int before = ayse.points;
        // The button gets its click listener only once the duty has loaded, so clicking before
        // that would do nothing.
        AppDriver.await(() -> watch.findViewById(R.id.receipt_duty_btn).hasOnClickListeners(), 5000);
        watch.findViewById(R.id.receipt_duty_btn).performClick();
        returnFrom(watch, YTPlayerActivity.class, player -> {
            // the system's sticky connectivity broadcast, which the player waits for before it loads
            player.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            AppDriver.await(() -> false, 300);
            WebView web = findWebView(player.getWindow().getDecorView());
            // The YouTube player talks to its page through a JavaScript interface under this name;
            // calling it directly plays the part of the page's script.
            YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
            bridge.sendYouTubeIFrameAPIReady();
            // The API-ready and player-ready signals come first, then a short pause, so that the
            // ENDED state reaches a player that is already set up.
            bridge.sendReady();
            AppDriver.await(() -> false, 300);
            bridge.sendStateChange("ENDED");
        });
        // Duty 13 is the YouTube video, worth 15 points.
        assertTrue(AppDriver.await(() -> ayse.completed.contains("13"), 10000));
        assertEquals(before + 15, ayse.points);
    }

    /** Opens the video duty, leaves the YouTube player before the end, and picks the video again in the watch prompt. */
    private static Activity watchAgainFromPrompt(String title) {
        Activity watch = openDuty(title);
        AppDriver.await(() -> watch.findViewById(R.id.receipt_duty_btn).hasOnClickListeners(), 5000);
        watch.findViewById(R.id.receipt_duty_btn).performClick();
        // Backing out of the player finishes it before the video's end, which leads the duty
        // screen to show its watch prompt.
        returnFrom(watch, YTPlayerActivity.class, Activity::onBackPressed);
        String prompt = watch.getString(R.string.yt_not_reached_end_message);
        assertTrue(AppDriver.await(() -> dialogWith(prompt) != null, 5000));
        ((AlertDialog) dialogWith(prompt)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return watch;
    }

    // the VAST ad picked in the prompt, watched to the end, completes the duty
    @Test
    public void vastVideoPickedInWatchPromptCompletesDuty() {
        // Read before the helper runs, because the VAST duty may already complete while the helper
        // is still working through the prompt.
        int before = ayse.points;
        Activity watch = watchAgainFromPrompt("Reklam filmimizi izle");
        // Duty 15 is the VAST ad, worth 5 points.
        assertTrue(AppDriver.await(() -> ayse.completed.contains("15"), 10000));
        assertEquals(before + 5, ayse.points);
        assertTrue(AppDriver.await(() -> dialogWith(watch.getString(R.string.congratulations)) != null, 5000));
    }

    // the Vimeo video picked in the prompt plays from the file link the Vimeo service gives; its end completes the duty
    @Test
    public void vimeoVideoPickedInWatchPromptCompletesDuty() {
        int before = ayse.points;
        Activity watch = watchAgainFromPrompt("Uyku düzeni videosu");
        // The wait dialog closes once the Vimeo link lookup is done, so the player activity has
        // been started before returnFrom looks for it.
        assertTrue(AppDriver.await(() -> !((WatchShareDutyActivity) watch).progressDialog.isShowing(), 10000));  // lookup done
        returnFrom(watch, VimeoPlayerActivity.class, activity -> {
            VimeoPlayerActivity player = (VimeoPlayerActivity) activity;
            // the stub server's link for video 76979871, made https by the app
            assertEquals("https://localhost:8089/files/vimeo-76979871.mp4", player.videoUrl);
            // The playback end is raised by hand, since the https file link never loads from the
            // plain-HTTP stub server.
            endPlayback(player.player);
        });
        // Duty 14 is the Vimeo video, worth 15 points.
        assertTrue(AppDriver.await(() -> ayse.completed.contains("14"), 10000));
        assertEquals(before + 15, ayse.points);
        assertTrue(AppDriver.await(() -> dialogWith(watch.getString(R.string.congratulations)) != null, 5000));
    }

    // a Vimeo id that the Vimeo service does not know: an error message, the duty stays open
    @Test
    public void unknownVimeoVideoShowsErrorAndLeavesDutyOpen() {
        StubServer.get().state.seed.add("vimeoVideos", new JsonArray());  // the service no longer has duty 14's video
        int before = ayse.points;
        Activity watch = watchAgainFromPrompt("Uyku düzeni videosu");
        String error = watch.getString(R.string.general_error_message);
        // A failed lookup shows the general error toast and starts no player.
        assertTrue(AppDriver.await(() -> error.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The watch button stays enabled, so the user can try the duty again.
        assertTrue(watch.findViewById(R.id.receipt_duty_btn).isEnabled());
        assertFalse(ayse.completed.contains("14"));
        assertEquals(before, ayse.points);
    }

    /**
     * Plays the device's part at the end of the video: the app asks for the link over https, which the plain-HTTP stub
     * server cannot answer, so here the player's own listener set tells the screen's listener that playback ended.
     */
    @SuppressWarnings("unchecked")
    private static void endPlayback(SimpleExoPlayer player) {
        try {
            // SimpleExoPlayer keeps its inner player in a private field named player, and that
            // inner object holds the listeners.
            Field inner = SimpleExoPlayer.class.getDeclaredField("player");
            inner.setAccessible(true);
            Object impl = inner.get(player);
            // The listener set is read from the inner object's own class, since it is declared
            // there and not on SimpleExoPlayer.
            Field listeners = impl.getClass().getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((ListenerSet<Player.EventListener>) listeners.get(impl)).sendEvent(Player.EVENT_PLAYBACK_STATE_CHANGED,
                    listener -> listener.onPlayerStateChanged(true, Player.STATE_ENDED));
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an AssertionError instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search returning the first WebView under the view, or null when there is none;
     * it is used to reach the YouTube player's page.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
