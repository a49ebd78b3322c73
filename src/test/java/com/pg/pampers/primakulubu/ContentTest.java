/*
 * Robolectric tests that sign a seeded account in against the stub server and drive the home tab,
 * the diary tab's article list and search, the article screen, the video duty list and the points
 * history. They assert on shown texts, view visibility, the intents the app asks to start and the
 * stub server's stored account state afterwards. Each test calls AppDriver.freshServer first, and
 * many change the account directly (receipts, completed duties, history rows) before signing in.
 * Clicks only queue a screen: next() takes the requested intent, and AppDriver.start opens it when
 * a test needs that screen.
 */
package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pg.pampers.primakulubu.activity.ArticleActivity;
import com.pg.pampers.primakulubu.activity.HowToWinActivity;
import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.UserHistoryActivity;
import com.pg.pampers.primakulubu.activity.VideoDutiesActivity;
import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.activity.duty.ReceiptDutyActivity;
import com.pg.pampers.primakulubu.activity.duty.WatchShareDutyActivity;
import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;
import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;
import com.pg.pampers.primakulubu.model.data.ArticleListItem;
import com.pg.pampers.primakulubu.model.data.DutyListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Home dashboard, how to earn, video duties, articles (browse, search, read/like/share), history. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Sign-in email of the seeded account every test uses; its password is passed beside it as a
     * literal.
     */
    private static final String EMAIL = "ayse@example.com";

    @Before
    public void setUp() {
        AppDriver.freshServer();
    }

    /**
     * Returns the stub server's live account object for that email, so tests can seed it before
     * signing in and read points or history afterwards.
     */
    private static State.Account ayse() {
        return StubServer.get().state.byEmail(EMAIL);
    }

    /**
     * Returns the fragment now in the main content container; the cast is unchecked, so the
     * caller's assignment picks the type and a wrong one fails only there with a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T tab(Activity main) {
        return (T) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_activity_content);
    }

    /**
     * Signs in with the seeded credentials and takes the fragment on the main screen, which right
     * after sign-in is expected to be the home tab.
     */
    private static HomeFragment home() {
        return tab(AppDriver.signIn(EMAIL, "Prima123"));
    }

    /** The next screen the app asked for (without starting it). */
    private static Intent next() {
        // Pops the intent from the application's started-activity queue, so each call consumes one
        // and a later call returns the following one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Integer dutyId(Intent intent) {
        // Reads the DutyListItem stored as a Serializable extra; a missing extra makes this throw
        // NullPointerException.
        return ((DutyListItem) intent.getSerializableExtra(DutyListItem.INTENT_KEY)).dutyId;
    }

    private static BabyDiaryFragment diaryTab() {
        // Tab index 4 holds the diary; settling before reading the container lets the fragment
        // transaction finish.
        MainActivity main = (MainActivity) AppDriver.signIn(EMAIL, "Prima123");
        main.mainActivityTab.getTabAt(4).select();
        AppDriver.settle(main);
        BabyDiaryFragment diary = tab(main);
        // The article list arrives asynchronously, so the test waits up to ten seconds for it
        // before returning.
        assertTrue(AppDriver.await(() -> diary.articles != null, 10000));
        return diary;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // ---- 32 home dashboard ----

    @Test
    public void homeShowsUserHeaderBodyContentAndGifts() {
        HomeFragment home = home();
        List<String> texts = AppDriver.texts(home.requireActivity());
        assertTrue(texts.contains("Merhaba Ayşe"));
        // The balance of 1250 points appears with a dot as the thousands separator.
        assertTrue(texts.contains("1.250"));
        assertTrue(texts.contains("İlk fişini tarat"));       // first-receipt reward box, the user has no receipt yet
        assertTrue(texts.contains("100 puan"));
        assertTrue(texts.contains("Her fiş puan kazandırır"));  // header item
        assertTrue(texts.contains("Mağazada check-in yap"));    // body item with its point
        assertTrue(texts.contains("30"));
        assertTrue(texts.contains("Gece uyanmaları"));          // content for the baby's age
        assertTrue(texts.contains("Bebek battaniyesi"));        // physical gifts are the segment shown first
        // With no confirmed receipt the first-receipt box is visible and the steps view hidden;
        // the next test checks the opposite state.
        assertEquals(View.VISIBLE, home.firstReceiptView.getVisibility());
        assertEquals(View.INVISIBLE, home.stepOneView.getVisibility());
    }

    @Test
    public void homeItemsOpenTheirDutyOrTheVideos() {
        HomeFragment home = home();
        home.headerRecyclerView.getChildAt(0).performClick();   // "duty" header: sourceId 7
        Intent header = next();
        assertEquals(ReceiptDutyActivity.class.getName(), header.getComponent().getClassName());
        // The header item opens receipt duty 130, the same duty the first-receipt box opens below.
        assertEquals(Integer.valueOf(130), dutyId(header));

        home.headerRecyclerView.getChildAt(1).performClick();   // "video" header
        assertEquals(VideoDutiesActivity.class.getName(), next().getComponent().getClassName());

        home.bodyRecyclerView.getChildAt(0).performClick();     // "duty" body item: bodyItemId 2
        Intent body = next();
        assertEquals(CheckInDutyActivity.class.getName(), body.getComponent().getClassName());
        assertEquals(Integer.valueOf(2), dutyId(body));

        home.firstReceiptView.performClick();                   // the receipt duty from v3/homepage/receiptDuty
        Intent receipt = next();
        assertEquals(ReceiptDutyActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(Integer.valueOf(130), dutyId(receipt));
    }

    @Test
    public void homeAfterAConfirmedReceiptShowsTheSteps() {
        // Putting key "130" into receipts marks the receipt duty as done, which switches home from
        // the first-receipt box to the steps and reward title.
        ayse().receipts.put("130", 1);
        HomeFragment home = home();
        assertEquals(View.INVISIBLE, home.firstReceiptView.getVisibility());
        assertEquals(View.VISIBLE, home.stepOneView.getVisibility());
        // The title is written with unicode escapes for the apostrophe and Turkish letters so the
        // check does not depend on the source file's encoding.
        assertEquals("Her 3\u2019\u00fcnc\u00fc Prima al\u0131\u015fveri\u015fin", text(home.rewardTitleText));
    }

    // ---- 33 how to earn ----

    @Test
    public void howToEarnShowsTheServerText() {
        HomeFragment home = home();
        // The about-club button starts the how-to-earn screen; settle returns the activity the app
        // ends up on.
        home.aboutClubButton.performClick();
        Activity how = AppDriver.settle(home.requireActivity());
        assertTrue(how instanceof HowToWinActivity);
        // The text comes from the server, so it is polled for up to five seconds after the screen
        // opens.
        assertTrue(AppDriver.await(() -> AppDriver.texts(how).contains("17 görevi tamamlayarak 440 puana kadar kazanabilirsin."), 5000));
    }

    // ---- 34 video duties ----

    @Test
    public void videoDutiesListRefreshAndOpen() throws Exception {
        HomeFragment home = home();
        // onVideoClicked is called directly; it requests the video duties screen, which the test
        // then starts from the captured intent.
        home.onVideoClicked();
        VideoDutiesActivity videos = (VideoDutiesActivity) AppDriver.start(next());
        assertTrue(AppDriver.await(() -> videos.duties != null, 5000));
        // The seeded account has three video duties before any is completed.
        assertEquals(3, videos.duties.size());
        assertTrue(AppDriver.texts(videos).contains("Bez değiştirme videosu"));

        // the first video is watched elsewhere; pulling to refresh drops it and stops the spinner
        ayse().completed.add("13");
        // setRefreshing(true) only shows the spinner and does not call the refresh listener, so
        // the private mListener field is read by reflection and invoked as a pull gesture would.
        videos.refreshLayout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(videos.refreshLayout)).onRefresh();
        // Completing duty 13 leaves two duties, and the reload must also clear the spinner.
        assertTrue(AppDriver.await(() -> videos.duties.size() == 2 && !videos.refreshLayout.isRefreshing(), 5000));
        assertTrue(AppDriver.await(() -> AppDriver.texts(videos).contains("Uyku düzeni videosu"), 5000));

        videos.dutiesRecyclerView.getChildAt(0).performClick();
        Intent open = next();
        assertEquals(WatchShareDutyActivity.class.getName(), open.getComponent().getClassName());
        // With 13 gone the first row is duty 14, which opens the watch-and-share screen.
        assertEquals(Integer.valueOf(14), dutyId(open));
    }

    // ---- 35 browse articles ----

    @Test
    public void diaryListsCategoryArticlesAndOpensOne() {
        BabyDiaryFragment diary = diaryTab();
        // The first category shown is the pregnancy one, holding four articles.
        assertEquals("Hamilelik", diary.categoryButton.getText().toString());
        assertEquals(4, diary.articles.size());
        assertTrue(AppDriver.texts(diary.requireActivity()).contains("Hamileliğin ilk üç ayı"));
        diary.showMoreArticleButton.performClick();            // all four already show: nothing more to bind
        AppDriver.settle(diary.requireActivity(), 2000);
        // The adapter still holds four rows after the extra click, so show-more adds no
        // duplicates.
        assertEquals(4, diary.articleRecyclerView.getAdapter().getItemCount());

        diary.categoryButton.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the picker switches category; the new list is in once its first article id
        // becomes "201".
        picker.getListView().performItemClick(null, 1, 1);
        assertTrue(AppDriver.await(() -> "201".equals(diary.articles.get(0).articleId), 5000));
        assertEquals("Bebek bakımı", diary.categoryButton.getText().toString());

        diary.articleRecyclerView.getChildAt(0).performClick();
        // The article screen may be requested only after a reply, so the queue is peeked without
        // consuming it before next() takes the intent.
        assertTrue(AppDriver.await(() -> shadowOf(diary.requireActivity()).peekNextStartedActivity() != null, 5000));
        Intent open = next();
        assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
        // List items open in article mode with the whole ArticleListItem as an extra, unlike home
        // content, which passes only an id.
        assertEquals(ArticleActivity.MODE_ARTICLE, open.getStringExtra(ArticleActivity.KEY_MODE));
        assertEquals("201", ((ArticleListItem) open.getSerializableExtra(ArticleActivity.KEY_ARTICLE)).articleId);
        ArticleActivity article = (ArticleActivity) AppDriver.start(open);
        // The article screen loads its own title for article 201.
        assertTrue(AppDriver.await(() -> "Bez değiştirmenin püf noktaları".equals(text(article.titleTextView)), 5000));
    }

    // ---- 36 search articles ----

    @Test
    public void searchShowsMatchingArticles() {
        BabyDiaryFragment diary = diaryTab();
        // setQuery with submit true sends the search as the keyboard's search action would.
        diary.contentSearchView.setQuery("uyku", true);
        assertTrue(AppDriver.await(() -> diary.articles.size() == 5, 5000));
        assertTrue(AppDriver.await(() -> AppDriver.texts(diary.requireActivity()).contains("Yenidoğan uyku düzeni"), 5000));
        assertEquals(View.VISIBLE, diary.articleRecyclerView.getVisibility());

        diary.contentSearchView.setQuery("gece", true);           // fewer hits than the rows first shown
        assertTrue(AppDriver.await(() -> diary.articles.size() == 2, 5000));
        AppDriver.settle(diary.requireActivity(), 2000);
        // After settling the adapter holds exactly the two new hits, so rows from the longer
        // earlier list are not left behind.
        assertEquals(2, diary.articleRecyclerView.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(diary.requireActivity()).contains("Gece uyanmaları"));
    }

    @Test
    public void searchWithoutResultsShowsCantFindAndEmptyQueryIsNotSent() {
        BabyDiaryFragment diary = diaryTab();
        List<ArticleListItem> categoryArticles = diary.articles;
        diary.contentSearchView.setQuery("", true);             // SearchView submits no empty query
        AppDriver.settle(diary.requireActivity(), 3000);
        // Identity, not equality: the list must be the very object from the category load, showing
        // no search reply replaced it.
        assertTrue(diary.articles == categoryArticles);
        assertEquals(View.VISIBLE, diary.articleRecyclerView.getVisibility());

        assertEquals(View.INVISIBLE, diary.cantFindTextView.getVisibility());

        diary.contentSearchView.setQuery("zürafa", true);        // no hit: no list in the reply
        assertTrue(AppDriver.await(() -> diary.cantFindTextView.getVisibility() == View.VISIBLE, 5000));
        // With no results the list is hidden and the cant-find text takes its place.
        assertEquals(View.INVISIBLE, diary.articleRecyclerView.getVisibility());
        assertTrue(AppDriver.texts(diary.requireActivity()).contains("Aradığın içerik bulunamadı."));

        diary.contentSearchView.setQuery("uyku", true);
        // A successful search must bring the list back before the rejected one-letter query is
        // tried.
        assertTrue(AppDriver.await(() -> diary.articleRecyclerView.getVisibility() == View.VISIBLE, 5000));
        diary.contentSearchView.setQuery("u", true);             // rejected by the server: treated as nothing found
        assertTrue(AppDriver.await(() -> diary.cantFindTextView.getVisibility() == View.VISIBLE, 5000));
    }

    // ---- 37 read, like, share an article ----

    @Test
    public void homeContentOpensArticleToReadLikeAndShare() {
        HomeFragment home = home();
        home.contentRecyclerView.getChildAt(0).performClick();  // "Gece uyanmaları", id 302
        Intent open = next();
        // Home content opens the article in homepage mode with only its id, here "302".
        assertEquals(ArticleActivity.MODE_HOMEPAGE, open.getStringExtra(ArticleActivity.KEY_MODE));
        assertEquals("302", open.getStringExtra(ArticleActivity.KEY_ARTICLE_ID));
        ArticleActivity article = (ArticleActivity) AppDriver.start(open);
        // Both the like state and the rich description body are filled asynchronously, so the wait
        // covers both.
        assertTrue(AppDriver.await(() -> article.isLiked != null && article.descriptionTextView.getChildCount() > 0, 5000));
        assertEquals("Gece uyanmaları", text(article.titleTextView));
        assertEquals("Sabit bir uyku rutini gece uyanmalarını azaltır.", text(article.descriptionTextView.getChildAt(0)).trim());
        assertFalse(article.isLiked);
        assertEquals(View.VISIBLE, article.sharePointImageView.getVisibility());  // sharing this one earns points

        article.likeButton.performClick();
        // The like flips locally at once; the server's answer is awaited separately through
        // likeActionLiveData.
        assertTrue(article.isLiked);
        assertTrue(AppDriver.await(() -> article.likeActionLiveData.getValue() != null, 5000));
        assertTrue(article.likeActionLiveData.getValue().success);
        // A second instance reads the like state from the server, so Boolean.TRUE there shows the
        // like was stored.
        ArticleActivity again = (ArticleActivity) AppDriver.start(open);
        assertTrue(AppDriver.await(() -> Boolean.TRUE.equals(again.isLiked), 5000));  // the server kept the like

        article.shareButton.performClick();
        Intent[] chooser = new Intent[1];
        // The chooser intent goes into a one-element array because a lambda cannot assign a local
        // variable.
        assertTrue(AppDriver.await(() -> (chooser[0] = next()) != null, 5000));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        String shared = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The inner send intent's text must carry the share path for article 302.
        assertTrue(shared, shared.contains("share/article/302"));
        // Sharing this article adds 5 points to the seeded 1250.
        assertEquals(1255, ayse().points);
    }

    @Test
    public void articleWithVimeoTagGetsPlayerForThatVideo() {
        AppDriver.signIn(EMAIL, "Prima123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)  // as a home content item opens it
                .putExtra(ArticleActivity.KEY_MODE, ArticleActivity.MODE_HOMEPAGE).putExtra(ArticleActivity.KEY_ARTICLE_ID, "301");
        ArticleActivity article = (ArticleActivity) AppDriver.start(open);
        PlayerView[] inline = new PlayerView[1];
        // The player view exists before its media item is set, so the wait covers both.
        assertTrue(AppDriver.await(() -> (inline[0] = article.descriptionTextView.findViewById(R.id.vimeo_inline_player)) != null
                && inline[0].getPlayer().getCurrentMediaItem() != null, 10000));
        // the stub server's link for video 76979871, made https by the app
        assertEquals("https://localhost:8089/files/vimeo-76979871.mp4",
                inline[0].getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // The same video twice with text between them: each part keeps its place.
        ViewGroup rich = article.descriptionTextView;
        // Replaces the body directly: two video tags with a paragraph between must give three
        // children in source order, player, text, player.
        article.descriptionTextView.setRichText("<vimeo>76979871</vimeo><p>Ara</p><vimeo>76979871</vimeo>");
        assertTrue(AppDriver.await(() -> rich.getChildCount() == 3 && rich.getChildAt(1) instanceof TextView, 10000));
        assertEquals("Ara", ((TextView) rich.getChildAt(1)).getText().toString().trim());
        assertNotNull(rich.getChildAt(0).findViewById(R.id.vimeo_inline_player));
        assertNotNull(rich.getChildAt(2).findViewById(R.id.vimeo_inline_player));
    }

    @Test
    public void articleModeWithoutItemClosesWithMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class);
        intent.putExtra(ArticleActivity.KEY_MODE, ArticleActivity.MODE_ARTICLE);
        // Article mode with no KEY_ARTICLE extra: the screen finishes during creation and shows
        // the general error toast.
        Activity article = AppDriver.start(intent);
        assertTrue(article.isFinishing());
        assertEquals(article.getString(R.string.general_error_message), ShadowToast.getTextOfLatestToast());
    }

    // ---- 38 points history and notifications ----

    /** A row as the backend keeps it: the message is a template that the app fills from its parameters. */
    private static void historyRow(int messageId, String title, String message, int points) {
        // The parameter key includes the braces to match the placeholder, so "{points}" with 10
        // turns the template into "Tebrikler! 10 puan kazandın.".
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("{points}", points);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("message_id", messageId);
        row.put("type", "default");
        row.put("title", title);
        row.put("message", message);
        // Rows are stored unread; the two added by the test give the badge count of 2 checked
        // below.
        row.put("date", System.currentTimeMillis());
        row.put("is_read", false);
        row.put("point_delta", points);
        row.put("message_parameters", parameters);
        // Appends to the stub server's account history; tests call this before signing in.
        ayse().history.add(row);
    }

    @Test
    public void notificationsShowHistoryAndMarkAllRead() {
        historyRow(1, "Puan kazandın", "Tebrikler! {points} puan kazandın.", 10);
        historyRow(3, "Fiş onaylandı", "Fişin onaylandı, {points} puan hesabına eklendi.", 100);
        MainActivity main = (MainActivity) AppDriver.signIn(EMAIL, "Prima123");
        assertEquals("2", main.notificationBadge.getTextView().getText().toString());

        main.notificationImage.performClick();
        Intent open = next();
        assertNotNull(open);
        assertEquals(UserHistoryActivity.class.getName(), open.getComponent().getClassName());
        UserHistoryActivity history = (UserHistoryActivity) AppDriver.start(open);
        assertTrue(AppDriver.await(() -> AppDriver.texts(history).contains("Fişin onaylandı, 100 puan hesabına eklendi."), 5000));
        assertTrue(AppDriver.texts(history).contains("Tebrikler! 10 puan kazandın."));
        assertTrue(AppDriver.texts(history).contains("1.250"));
        // Back from another screen (the image viewer, say): the list stays as it was.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Runs the pause-to-resume sequence by hand to mimic coming back from another screen
        // without recreating the activity.
        system.callActivityOnPause(history);
        system.callActivityOnStop(history);
        system.callActivityOnRestart(history);
        system.callActivityOnStart(history);
        system.callActivityOnResume(history);
        AppDriver.settle(history, 5000);
        assertTrue(AppDriver.texts(history).contains("Tebrikler! 10 puan kazandın."));
        // Opening the history marks everything read, both on the badge and in every stored row.
        assertTrue(AppDriver.await(() -> "0".equals(main.notificationBadge.getTextView().getText().toString()), 5000));
        for (Map<String, Object> row : ayse().history) assertEquals(Boolean.TRUE, row.get("is_read"));
    }
}
