/*
 * Robolectric tests for the diary tab: sign in against the stub server, open each add screen from
 * the tab's shortcuts, fill forms, pickers and dialogs, then check what the account's diary on the
 * stub server holds. Helpers seed entries straight into an account's diary list as JsonObjects,
 * find the fragment or dialog on top, and press dialog buttons while idling the main looper so
 * posted work runs. Edit tests seed a fixed diary, open the history screen for one entry type,
 * click a row's edit button and assert on the updated server entry. Refusal tests check the toast
 * text and that the server diary stayed empty.
 */
package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.CameraActivity;
import com.pg.pampers.primakulubu.activity.diary.AddBabyBodyInformationActivity;
import com.pg.pampers.primakulubu.activity.diary.AddBabyFeedingEntityActivity;
import com.pg.pampers.primakulubu.activity.diary.AddBabySleepInfoActivity;
import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;
import com.pg.pampers.primakulubu.activity.diary.BabyDiaryHistoryActivity;
import com.pg.pampers.primakulubu.activity.diary.EditBabyBodyInformationActivity;
import com.pg.pampers.primakulubu.activity.diary.EditBabySleepInfoActivity;
import com.pg.pampers.primakulubu.activity.diary.EditBottleFeedingActivity;
import com.pg.pampers.primakulubu.activity.diary.EditBreastFeedingActivity;
import com.pg.pampers.primakulubu.activity.diary.EditDailyNoteActivity;
import com.pg.pampers.primakulubu.activity.diary.EditSolidFoodFeedingActivity;
import com.pg.pampers.primakulubu.adapter.BabyDiaryHistoryAdapter;
import com.pg.pampers.primakulubu.fragment.feeding.AddBottleFeedingFragment;
import com.pg.pampers.primakulubu.fragment.feeding.AddBreastFeedingFragment;
import com.pg.pampers.primakulubu.fragment.feeding.AddSolidFoodFeedingFragment;
import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.aigestudio.wheelpicker.WheelPicker;

import java.time.Duration;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

/** The diary tab, adding each kind of entry, history by type and editing entries. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {
    @Before
    public void setUp() {
        AppDriver.freshServer();
    }

    private static State.Account account(String id) {
        // Accounts are looked up by id; "1001" is the one most tests sign in to, "1002" the one
        // used with two babies.
        return StubServer.get().state.accounts.get(id);
    }

    /** An entry the server holds for the account's baby at babyIndex. */
    private static JsonObject serverEntry(String accountId, int babyIndex, String id, String type, long date) {
        State.Account a = account(accountId);
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        // babyId is taken from the account's babies array at babyIndex; an index past its end
        // throws.
        e.addProperty("babyId", a.babies().get(babyIndex).getAsJsonObject().get("id").getAsString());
        e.addProperty("type", type);
        e.addProperty("date", date);
        // The same object is added and returned, so properties the caller sets afterwards appear
        // in the server's copy.
        a.diary.add(e);
        return e;
    }

    private static JsonObject lastServerEntry(String accountId) {
        List<JsonObject> diary = account(accountId).diary;
        // Returns the last appended entry, or null when nothing was saved.
        return diary.isEmpty() ? null : diary.get(diary.size() - 1);
    }

    /** Signs in and opens the diary tab as the user does; returns the tab's fragment once the diary has loaded. */
    private static BabyDiaryFragment openDiary(String email, String password) {
        MainActivity main = (MainActivity) AppDriver.signIn(email, password);
        // Tab index 4 is the diary; the wait ends once the last fragment is the diary fragment.
        MainActivity.mainActivityTab.getTabAt(4).select();
        AppDriver.await(() -> shown(main) instanceof BabyDiaryFragment, 5000);
        BabyDiaryFragment diary = (BabyDiaryFragment) shown(main);
        // The diary's answer, not the progress dialog: the article requests close the same dialog.
        assertTrue(AppDriver.await(() -> diary.diaryItemsLiveData.getValue() != null, 10000));
        return diary;
    }

    private static Fragment shown(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager is taken as the one showing; null when none are
        // attached.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** Taps a view and returns the screen the app then settles on. */
    private static Activity click(Activity on, View view) {
        AppDriver.tap(view);
        return AppDriver.settle(on);
    }

    /** Presses a button of the dialog showing last. */
    private static void pressDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Handles both the androidx and the framework AlertDialog, since screens use either; any
        // other dialog type fails the cast.
        if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        else ((android.app.AlertDialog) d).getButton(which).performClick();
        // Idling runs the work the button posts, such as closing the dialog or starting a request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AddBabyFeedingEntityActivity openFeeding() {
        BabyDiaryFragment diary = openDiary("ayse@example.com", "Prima123");
        // The feeding shortcut opens the feeding screen, whose first tab is breast feeding.
        Activity feeding = click(diary.getActivity(), diary.feedingLayout);
        assertTrue(feeding instanceof AddBabyFeedingEntityActivity);
        return (AddBabyFeedingEntityActivity) feeding;
    }

    @Test
    public void selectingABabyLoadsItsDiary() {
        // One entry for each of the account's two babies, so switching baby must swap the whole
        // list.
        serverEntry("1002", 0, "901", "body", 1_700_000_000_000L);
        serverEntry("1002", 1, "902", "dailyNote", 1_700_000_100_000L);
        // The stored user is set not to ask for the marketing agreement before sign-in.
        account("1002").user.addProperty("shouldAskMarketingAgreement", false);
        BabyDiaryFragment diary = openDiary("mehmet@example.com", "Prima456");
        assertEquals("Can", diary.babySelectButton.getText().toString());
        // The first baby is selected after sign-in, and its entry 901 is listed.
        assertEquals("901", diary.diaryItems.get(0).id);

        // the status check runs again (as on coming back to the app) and replaces the main user
        Prima app = (Prima) RuntimeEnvironment.getApplication();
        Object before = app.getMainUser();
        // Zeroing the last-check time lets checkAppInfoIfNeeded run again at once.
        app.appInfoLastCheck = 0;
        ((MainActivity) diary.requireActivity()).checkAppInfoIfNeeded();
        // A new main user object, compared by identity, shows the status reply replaced it; baby
        // selection must still work afterwards.
        assertTrue(AppDriver.await(() -> app.getMainUser() != before, 10000));

        diary.babySelectButton.performClick();
        assertEquals(View.VISIBLE, diary.babiesSpinner.getVisibility());
        RecyclerView rows = diary.spinnerRecyclerView;
        // The spinner's RecyclerView has no size under Robolectric until measured and laid out,
        // and until then getChildAt(1) returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Keeps the current LiveData value so the wait below can tell a new reply by identity.
        Object firstAnswer = diary.diaryItemsLiveData.getValue();
        rows.getChildAt(1).performClick();
        assertTrue(AppDriver.await(() -> diary.babiesSpinner.getVisibility() == View.GONE && diary.diaryItemsLiveData.getValue() != firstAnswer, 10000));
        assertEquals(1, diary.diaryItems.size());
        assertEquals("902", diary.diaryItems.get(0).id);
        Activity sleep = click(diary.getActivity(), diary.sleepLayout);
        // The add screen opened afterwards carries the second baby's id.
        assertEquals(account("1002").babies().get(1).getAsJsonObject().get("id").getAsString(), ((AddBabySleepInfoActivity) sleep).babyId);
    }

    @Test
    public void breastFeedingSavesTheTimedMinutes() {
        AddBabyFeedingEntityActivity feeding = openFeeding();
        AddBreastFeedingFragment breast = (AddBreastFeedingFragment) shown(feeding);
        breast.leftTimerButton.performClick();
        // Looper time stands in for the clock: the left timer runs 90 seconds and is stopped, then
        // the right runs 30 and is still running at save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        breast.leftTimerButton.performClick();
        breast.rightTimerButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        breast.saveButton.performClick();
        AppDriver.await(() -> !breast.progressDialog.isShowing(), 10000);
        JsonObject saved = lastServerEntry("1001");
        assertEquals("breast", saved.get("feedingType").getAsString());
        assertEquals(90, saved.get("leftBreastDuration").getAsInt());
        assertEquals(30, saved.get("rightBreastDuration").getAsInt());
        assertTrue(AppDriver.texts(feeding).contains(feeding.getString(R.string.add_breast_feeding_success_message)));
        // Confirming the success dialog finishes the feeding screen.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppDriver.await(feeding::isFinishing, 2000));
    }

    @Test
    public void bottleFeedingSavesAmountAndDate() {
        AddBabyFeedingEntityActivity feeding = openFeeding();
        feeding.tabLayout.getTabAt(1).select();
        AppDriver.await(() -> shown(feeding) instanceof AddBottleFeedingFragment, 3000);
        AddBottleFeedingFragment bottle = (AddBottleFeedingFragment) shown(feeding);
        bottle.decreaseButton.performClick();   // the minus stops at nothing entered
        assertEquals(0, bottle.amount);
        bottle.amountField.setText("120");
        // Plus adds one to the typed value: 120 becomes 121.
        bottle.increaseButton.performClick();
        bottle.dateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepts the date picker as opened; the time chosen is kept in selectedDateTime and sent
        // as the entry date.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        bottle.saveButton.performClick();
        AppDriver.await(() -> !bottle.progressDialog.isShowing(), 10000);
        JsonObject saved = lastServerEntry("1001");
        assertEquals("bottle", saved.get("feedingType").getAsString());
        assertEquals(121, saved.get("bottleFeedingAmount").getAsInt());
        assertEquals(bottle.selectedDateTime, saved.get("date").getAsLong());
    }

    @Test
    public void solidFoodSavesTheFood() {
        AddBabyFeedingEntityActivity feeding = openFeeding();
        feeding.tabLayout.getTabAt(2).select();
        AppDriver.await(() -> shown(feeding) instanceof AddSolidFoodFeedingFragment, 3000);
        AddSolidFoodFeedingFragment solid = (AddSolidFoodFeedingFragment) shown(feeding);
        solid.foodField.setText("Havuç püresi");
        solid.dateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        solid.saveButton.performClick();
        AppDriver.await(() -> !solid.progressDialog.isShowing(), 10000);
        JsonObject saved = lastServerEntry("1001");
        assertEquals("solid", saved.get("feedingType").getAsString());
        assertEquals("Havuç püresi", saved.get("solidFood").getAsString());
    }

    /** Picks a date in the date-time picker the view opens: daysAgo days before today, at the current time. */
    private static void pickDate(View button, int daysAgo) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WheelPicker days = ShadowDialog.getLatestDialog().findViewById(R.id.date_wheel);
        // The test takes position 364 as today, so daysAgo 0 selects 364 and daysAgo 2 selects
        // 362; the other wheels stay as opened.
        days.setSelectedItemPosition(364 - daysAgo);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
    }

    private static Activity openFromDiary(String email, String password, java.util.function.Function<BabyDiaryFragment, View> shortcut) {
        BabyDiaryFragment diary = openDiary(email, password);
        // The shortcut function picks which diary tile to tap, and the screen it opens is
        // returned.
        return click(diary.getActivity(), shortcut.apply(diary));
    }

    @Test
    public void sleepSavesStartAndEnd() {
        AddBabySleepInfoActivity sleep = (AddBabySleepInfoActivity) openFromDiary("ayse@example.com", "Prima123", d -> d.sleepLayout);
        // Start yesterday and end today, both at the current time, so the sleep lasts about a day.
        pickDate(sleep.startTimeButton, 1);
        pickDate(sleep.endTimeButton, 0);
        sleep.saveButton.performClick();
        AppDriver.await(() -> !sleep.progressDialog.isShowing(), 10000);
        JsonObject saved = lastServerEntry("1001");
        assertEquals("sleep", saved.get("type").getAsString());
        // The server receives the same millis the screen holds.
        assertEquals(sleep.sleepStartMillis, saved.get("sleepStart").getAsLong());
        assertEquals(sleep.sleepEndMillis, saved.get("sleepEnd").getAsLong());
        assertTrue(AppDriver.texts(sleep).contains(sleep.getString(R.string.add_sleeping_information_success_message)));
    }

    @Test
    public void sleepEndingBeforeItStartsIsRefused() {
        AddBabySleepInfoActivity sleep = (AddBabySleepInfoActivity) openFromDiary("ayse@example.com", "Prima123", d -> d.sleepLayout);
        // An end a day before the start is rejected as soon as it is picked, leaving
        // sleepEndMillis at zero.
        pickDate(sleep.startTimeButton, 0);
        pickDate(sleep.endTimeButton, 1);
        assertEquals(sleep.getString(R.string.add_sleeping_invalid_end_time_message), ShadowToast.getTextOfLatestToast());
        assertEquals(0, sleep.sleepEndMillis);
        sleep.saveButton.performClick();
        // With no end the save is refused as missing fields and nothing reaches the server.
        assertEquals(sleep.getString(R.string.add_sleeping_information_fields_required_message), ShadowToast.getTextOfLatestToast());
        assertTrue(account("1001").diary.isEmpty());
    }

    @Test
    public void bodyInformationSavesHeightAndWeightInGrams() {
        // The Turkish locale makes the comma the decimal mark, so "3,25" kg is read as 3.25 and
        // sent as 3250 grams.
        Locale.setDefault(new Locale("tr", "TR"));
        AddBabyBodyInformationActivity body = (AddBabyBodyInformationActivity) openFromDiary("ayse@example.com", "Prima123", d -> d.bodyInfoLayout);
        body.heightField.setText("52");
        body.weightField.setText("3,25");
        pickDate(body.dateButton, 2);
        body.saveButton.performClick();
        AppDriver.await(() -> !body.progressDialog.isShowing(), 10000);
        JsonObject saved = lastServerEntry("1001");
        assertEquals(52, saved.get("babyLength").getAsInt());
        // Height is sent as typed, weight converted to grams.
        assertEquals(3250, saved.get("babyWeight").getAsInt());
        assertEquals(body.selectedDateMillis, saved.get("date").getAsLong());
    }

    @Test
    public void bodyWeightWithADecimalPointIsSavedInGramsWherePointIsTheDecimalMark() {
        // The US locale makes the point the decimal mark.
        Locale.setDefault(Locale.US);
        AddBabyBodyInformationActivity body = (AddBabyBodyInformationActivity) openFromDiary("ayse@example.com", "Prima123", d -> d.bodyInfoLayout);
        body.heightField.setText("52");
        body.weightField.setText("2.01");   // 2.01 * 1000 is 2009.99... in floating point
        pickDate(body.dateButton, 2);
        body.saveButton.performClick();
        AppDriver.await(() -> !body.progressDialog.isShowing(), 10000);
        // 2010 rather than 2009 requires rounding to the nearest gram, not truncation.
        assertEquals(2010, lastServerEntry("1001").get("babyWeight").getAsInt());
    }

    @Test
    public void dailyNoteWithACameraPhotoUploadsBoth() {
        AddDailyNoteActivity note = (AddDailyNoteActivity) openFromDiary("ayse@example.com", "Prima123", d -> d.diaryLayout);
        note.noteField.setText("İlk gülümseme");
        pickDate(note.dateButton, 0);
        // Granting camera and storage permissions first keeps the photo flow from asking for them.
        shadowOf(note.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        note.photoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Option 0 of the photo dialog opens the camera screen.
        options.performItemClick(null, 0, 0);
        CameraActivity camera = (CameraActivity) AppDriver.settle(note);
        camera.captureButton.performClick();
        camera.verifyButton.performClick();
        assertTrue(AppDriver.await(camera::isFinishing, 10000));
        // Robolectric does not pass the camera's result back by itself, so it is handed to the
        // note screen with the camera's result code and intent.
        shadowOf(note).receiveResult(new Intent(note, CameraActivity.class), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(note.photoBitmap != null);
        note.saveButton.performClick();
        // Waits for both the progress dialog to close and the success text to appear.
        AppDriver.await(() -> !note.progressDialog.isShowing() && AppDriver.texts(note).contains("Notun kaydedildi."), 10000);
        JsonObject saved = lastServerEntry("1001");
        assertEquals("İlk gülümseme", saved.get("dailyNote").getAsString());
        // A non-empty photo URL shows the photo was uploaded along with the note.
        assertTrue(saved.get("dailyNotePhotoUrl").getAsString().length() > 0);
    }

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600_000L;

    /** Ayşe's baby's diary on the server: one entry of each kind, two sleeps. */
    private static void seedAyseDiary() {
        long now = System.currentTimeMillis();
        // Entries sit hours apart, from nine down to four hours ago, so each has its own date.
        JsonObject breast = serverEntry("1001", 0, "801", "feeding", now - 9 * HOUR);
        breast.addProperty("feedingType", "breast");
        breast.addProperty("leftBreastDuration", 300);
        breast.addProperty("rightBreastDuration", 120);
        JsonObject bottle = serverEntry("1001", 0, "802", "feeding", now - 8 * HOUR);
        bottle.addProperty("feedingType", "bottle");
        bottle.addProperty("bottleFeedingAmount", 90);
        JsonObject solid = serverEntry("1001", 0, "803", "feeding", now - 7 * HOUR);
        solid.addProperty("feedingType", "solid");
        solid.addProperty("solidFood", "Muz");
        for (String id : new String[] {"804", "805"}) {
            // Sleep 804 starts 30 hours ago and 805 six hours ago, each lasting one hour, so 805
            // is the newer.
            long start = now - (id.equals("804") ? 30 : 6) * HOUR;
            JsonObject sleep = serverEntry("1001", 0, id, "sleep", start);
            sleep.addProperty("sleepStart", start);
            sleep.addProperty("sleepEnd", start + HOUR);
        }
        JsonObject body = serverEntry("1001", 0, "806", "body", now - 5 * HOUR);
        body.addProperty("babyLength", 50);
        body.addProperty("babyWeight", 3200);
        JsonObject note = serverEntry("1001", 0, "807", "dailyNote", now - 4 * HOUR);
        note.addProperty("dailyNote", "Güzel bir gün");
    }

    private static JsonObject serverEntry(String id) {
        // Finds a seeded entry by id; null if absent, which makes the caller's next get throw.
        for (JsonObject e : account("1001").diary) if (id.equals(e.get("id").getAsString())) return e;
        return null;
    }

    /** Signs Ayşe in and opens the history of one type, with the intent the add screens' history buttons build. */
    private static BabyDiaryHistoryActivity openHistory(BabyDiaryItem.BabyDiaryItemType type) {
        seedAyseDiary();
        AppDriver.signIn("ayse@example.com", "Prima123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyDiaryHistoryActivity.class);
        // The history screen reads the baby id and entry type from the "babyId" and "type" extras.
        intent.putExtra("babyId", account("1001").babies().get(0).getAsJsonObject().get("id").getAsString());
        intent.putExtra("type", type);
        BabyDiaryHistoryActivity history = (BabyDiaryHistoryActivity) AppDriver.start(intent);
        assertTrue(AppDriver.await(() -> history.historyRecyclerView.getAdapter() != null && history.historyRecyclerView.getAdapter().getItemCount() > 0, 10000));
        return history;
    }

    /** Clicks the edit button of the history row showing the entry; returns the edit screen. */
    private static Activity editRow(BabyDiaryHistoryActivity history, String entryId, int editButtonId) {
        RecyclerView list = history.historyRecyclerView;
        List<BabyDiaryItem> items = ((BabyDiaryHistoryAdapter) list.getAdapter()).items;
        int position = -1;
        // Keeps the last matching position; with no match it stays -1, the holder lookup returns
        // null and the click throws.
        for (int i = 0; i < items.size(); i++) if (items.get(i).id.equals(entryId)) position = i;
        // An exact 1000 by 5000 pixel measure and layout leaves room for every seeded row to be
        // bound, so the row's view holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(editButtonId).performClick();
        return AppDriver.settle(history);
    }

    @Test
    public void historyListsOnlyEntriesOfItsType() {
        seedAyseDiary();
        BabyDiaryFragment diary = openDiary("ayse@example.com", "Prima123");
        AddBabySleepInfoActivity sleep = (AddBabySleepInfoActivity) click(diary.getActivity(), diary.sleepLayout);
        assertEquals(View.VISIBLE, sleep.historyNavButton.getVisibility());
        BabyDiaryHistoryActivity history = (BabyDiaryHistoryActivity) click(sleep, sleep.historyNavButton);
        assertTrue(AppDriver.await(() -> history.historyRecyclerView.getAdapter() != null && history.historyRecyclerView.getAdapter().getItemCount() > 0, 10000));
        List<BabyDiaryItem> rows = ((BabyDiaryHistoryAdapter) history.historyRecyclerView.getAdapter()).items;
        // Only the two sleeps show, newest first: 805 (six hours ago) before 804 (thirty hours
        // ago).
        assertEquals(2, rows.size());
        assertEquals("805", rows.get(0).id);
        assertEquals("804", rows.get(1).id);
    }

    @Test
    public void editingBreastFeedingSendsThePickedDuration() {
        BabyDiaryHistoryActivity history = openHistory(BabyDiaryItem.BabyDiaryItemType.Feeding);
        EditBreastFeedingActivity edit = (EditBreastFeedingActivity) editRow(history, "801", R.id.edit_feeding_entity_btn);
        // Opens the left-side duration picker.
        edit.leftBreastButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((WheelPicker) ShadowDialog.getLatestDialog().findViewById(R.id.minutes_wheel)).setSelectedItemPosition(7);
        ((WheelPicker) ShadowDialog.getLatestDialog().findViewById(R.id.seconds_wheel)).setSelectedItemPosition(30);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        edit.saveButton.performClick();
        AppDriver.await(() -> !edit.progressDialog.isShowing(), 10000);
        // The test takes each wheel position as its value: minutes 7 and seconds 30 give 7 * 60 +
        // 30 = 450 seconds.
        assertEquals(450, serverEntry("801").get("leftBreastDuration").getAsInt());
        assertTrue(AppDriver.texts(edit).contains(edit.getString(R.string.edit_breast_feeding_success_message)));
    }

    @Test
    public void editingBottleFeedingSendsTheAmount() {
        BabyDiaryHistoryActivity history = openHistory(BabyDiaryItem.BabyDiaryItemType.Feeding);
        EditBottleFeedingActivity edit = (EditBottleFeedingActivity) editRow(history, "802", R.id.edit_feeding_entity_btn);
        edit.amountField.setText("150");
        edit.saveButton.performClick();
        AppDriver.await(() -> !edit.progressDialog.isShowing(), 10000);
        assertEquals(150, serverEntry("802").get("bottleFeedingAmount").getAsInt());
    }

    @Test
    public void editingSolidFoodSendsTheFood() {
        BabyDiaryHistoryActivity history = openHistory(BabyDiaryItem.BabyDiaryItemType.Feeding);
        EditSolidFoodFeedingActivity edit = (EditSolidFoodFeedingActivity) editRow(history, "803", R.id.edit_feeding_entity_btn);
        edit.solidFoodField.setText("Elma");
        edit.saveButton.performClick();
        AppDriver.await(() -> !edit.progressDialog.isShowing(), 10000);
        assertEquals("Elma", serverEntry("803").get("solidFood").getAsString());
    }

    @Test
    public void editingSleepSendsTheNewEndAndReloadsHistory() {
        BabyDiaryHistoryActivity history = openHistory(BabyDiaryItem.BabyDiaryItemType.Sleep);
        EditBabySleepInfoActivity edit = (EditBabySleepInfoActivity) editRow(history, "805", R.id.edit_sleep_entity_btn);
        // Keeps the original start to check that the refused pick leaves it unchanged.
        long start = edit.entity.sleepStart;
        pickDate(edit.startTimeButton, 0);
        // A start of now falls after entry 805's end five hours ago, so it is refused.
        assertEquals(edit.getString(R.string.add_sleeping_invalid_start_time_message), ShadowToast.getTextOfLatestToast());
        assertEquals(start, edit.entity.sleepStart);
        // An end of now is after the kept start, so it is accepted.
        pickDate(edit.endTimeButton, 0);
        edit.saveButton.performClick();
        AppDriver.await(() -> !edit.progressDialog.isShowing(), 10000);
        assertEquals(edit.entity.sleepEnd, serverEntry("805").get("sleepEnd").getAsLong());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppDriver.await(edit::isFinishing, 2000));
        // Hands the edit screen's result to the history screen, which reloads; 805 stays first and
        // must show the new end.
        shadowOf(history).receiveResult(new Intent(history, EditBabySleepInfoActivity.class), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(AppDriver.await(() -> ((BabyDiaryHistoryAdapter) history.historyRecyclerView.getAdapter()).items.get(0).sleepEnd == edit.entity.sleepEnd, 5000));
    }

    @Test
    public void editingBodyInformationSendsHeightAndGrams() {
        Locale.setDefault(new Locale("tr", "TR"));
        BabyDiaryHistoryActivity history = openHistory(BabyDiaryItem.BabyDiaryItemType.Body);
        EditBabyBodyInformationActivity edit = (EditBabyBodyInformationActivity) editRow(history, "806", R.id.edit_baby_body_entity_btn);
        edit.heightField.setText("55");
        edit.weightField.setText("4,1");
        edit.saveButton.performClick();
        AppDriver.await(() -> !edit.progressDialog.isShowing(), 10000);
        assertEquals(55, serverEntry("806").get("babyLength").getAsInt());
        // "4,1" kg in the Turkish locale becomes 4100 grams.
        assertEquals(4100, serverEntry("806").get("babyWeight").getAsInt());
    }

    @Test
    public void editingDailyNoteSendsTheText() {
        BabyDiaryHistoryActivity history = openHistory(BabyDiaryItem.BabyDiaryItemType.DailyNote);
        EditDailyNoteActivity edit = (EditDailyNoteActivity) editRow(history, "807", R.id.edit_daily_note_entity_btn);
        edit.dailyNoteField.setText("İlk adım");
        edit.saveButton.performClick();
        AppDriver.await(() -> !edit.progressDialog.isShowing(), 10000);
        assertEquals("İlk adım", serverEntry("807").get("dailyNote").getAsString());
        assertTrue(AppDriver.texts(edit).contains("Notun güncellendi."));
    }

    @Test
    public void feedingFormsRefuseIncompleteEntries() {
        AddBabyFeedingEntityActivity feeding = openFeeding();
        AddBreastFeedingFragment breast = (AddBreastFeedingFragment) shown(feeding);
        // No timer was run, so breast feeding is refused as missing data.
        breast.saveButton.performClick();
        assertEquals(feeding.getString(R.string.add_breast_feeding_missing_data_message), ShadowToast.getTextOfLatestToast());

        feeding.tabLayout.getTabAt(1).select();
        AppDriver.await(() -> shown(feeding) instanceof AddBottleFeedingFragment, 3000);
        AddBottleFeedingFragment bottle = (AddBottleFeedingFragment) shown(feeding);
        bottle.amountField.setText("120");
        // An amount without a picked date is refused.
        bottle.saveButton.performClick();
        assertEquals(feeding.getString(R.string.add_bottle_feeding_fields_required_message), ShadowToast.getTextOfLatestToast());

        feeding.tabLayout.getTabAt(2).select();
        AppDriver.await(() -> shown(feeding) instanceof AddSolidFoodFeedingFragment, 3000);
        AddSolidFoodFeedingFragment solid = (AddSolidFoodFeedingFragment) shown(feeding);
        pickDate(solid.dateButton, 0);
        // A date without food text is refused.
        solid.saveButton.performClick();
        assertEquals(feeding.getString(R.string.add_solid_food_feeding_fields_required_message), ShadowToast.getTextOfLatestToast());
        // None of the refused saves reached the server.
        assertTrue(account("1001").diary.isEmpty());
    }

    @Test
    public void bodyInformationRefusesABadWeightAndShowsTheServerRefusal() {
        AddBabyBodyInformationActivity body = (AddBabyBodyInformationActivity) openFromDiary("ayse@example.com", "Prima123", d -> d.bodyInfoLayout);
        body.heightField.setText("52");
        // Two decimal points cannot be parsed, so the screen refuses before sending.
        body.weightField.setText("3.5.1");
        pickDate(body.dateButton, 0);
        body.saveButton.performClick();
        assertEquals(body.getString(R.string.add_body_information_invalid_weight_message), ShadowToast.getTextOfLatestToast());

        body.heightField.setText("0");
        body.weightField.setText("0");
        // Zero height and weight pass the screen's own checks and go to the server, whose refusal
        // text the screen shows; the diary stays empty.
        body.saveButton.performClick();
        AppDriver.await(() -> !body.progressDialog.isShowing(), 10000);
        assertTrue(AppDriver.texts(body).contains("Boy ya da kilo gir."));
        assertTrue(account("1001").diary.isEmpty());
    }
}
