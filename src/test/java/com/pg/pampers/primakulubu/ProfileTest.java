/*
 * Signs users in through AppDriver and walks the profile screen, the babies list and popup, the
 * options dialog and sign out, checking what the screens show and what StubServer's state records.
 * Most tests begin from openProfile, which taps the profile picture on main; the baby tests go on
 * through openBabies and openFirstBaby, which wait for the RecyclerView to lay out rows before
 * tapping. account looks a server record up by email, so assertions read the server copy after
 * AppDriver.settle or await has let the app's requests complete. setUp resets that state through
 * freshServer before each test.
 */
package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pg.pampers.primakulubu.activity.BabiesActivity;
import com.pg.pampers.primakulubu.activity.BabyPopupActivity;
import com.pg.pampers.primakulubu.activity.InfoActivity;
import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.NurseQrReaderActivity;
import com.pg.pampers.primakulubu.activity.PrimaIDActivity;
import com.pg.pampers.primakulubu.activity.ProfileActivity;
import com.pg.pampers.primakulubu.activity.SettingsActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.GregorianCalendar;

/** The profile screen, the babies, invitations and sign out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        AppDriver.freshServer();
    }

    private static Prima app() {
        return (Prima) RuntimeEnvironment.getApplication();
    }

    /**
     * Scans every account for a matching email; an unknown email fails the test at once with the
     * email as its message, instead of a null surfacing later.
     */
    private static State.Account account(String email) {
        for (State.Account a : StubServer.get().state.accounts.values()) {
            if (email.equals(a.user.get("email").getAsString())) return a;
        }
        throw new AssertionError(email);
    }

    /** Signs in and taps the profile picture on the main screen, as a user reaches the profile. */
    private static Activity openProfile(String email, String password) {
        Activity main = AppDriver.signIn(email, password);
        assertTrue(main instanceof MainActivity);
        main.findViewById(R.id.main_activity_profile).performClick();
        Activity profile = AppDriver.settle(main);
        assertTrue(profile instanceof ProfileActivity);
        return profile;
    }

    /**
     * Finds the menu row by the title a user sees, through ViewGroupFinder, and taps the first
     * match; a missing title ends in a NullPointerException.
     */
    private static void clickMenuRow(Activity profile, int titleId) {
        ViewGroupFinder.withText(profile.getWindow().getDecorView(), profile.getString(titleId)).performClick();
    }

    private static Activity openBabies() {
        Activity profile = openProfile("ayse@example.com", "Prima123");
        profile.findViewById(R.id.profile_babies_btn).performClick();
        Activity babies = AppDriver.settle(profile);
        assertTrue(babies instanceof BabiesActivity);
        return babies;
    }

    private static Activity openFirstBaby(Activity babies) {
        RecyclerView list = babies.findViewById(R.id.babies_rv);
        // Rows are laid out after the activity appears, so the test waits, with a limit of 5000,
        // until the list has a first child before tapping it.
        AppDriver.await(() -> list.getChildCount() > 0, 5000);
        list.getChildAt(0).performClick();
        Activity popup = AppDriver.settle(babies);
        assertTrue(popup instanceof BabyPopupActivity);
        return popup;
    }

    /** Picks an entry of the profile's options list (0 invite, 1 redeem). */
    private static void chooseOption(Activity profile, int position) {
        profile.findViewById(R.id.profile_options_btn).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = options.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void profileShowsUserAndMenuOpensIdCardNurseQrAndAppInfo() {
        Activity profile = openProfile("ayse@example.com", "Prima123");
        assertTrue(AppDriver.texts(profile).contains("Ayşe Yılmaz"));
        clickMenuRow(profile, R.string.profile_menu_id_card);
        // The ID card and nurse QR rows are checked through the next started intent rather than by
        // settling into them; CAMERA is granted before the nurse QR row is tapped.
        assertEquals(PrimaIDActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        clickMenuRow(profile, R.string.profile_menu_nurse_qr);
        assertEquals(NurseQrReaderActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        clickMenuRow(profile, R.string.profile_menu_app_info);
        Activity info = AppDriver.settle(profile);
        assertTrue(info instanceof InfoActivity);
        // The info screen must show the build's VERSION_NAME somewhere among its texts, and the
        // user's first name in bnbk_info_txt.
        assertTrue(String.join("\n", AppDriver.texts(info)).contains(BuildConfig.VERSION_NAME));
        assertTrue(((TextView) info.findViewById(R.id.bnbk_info_txt)).getText().toString().contains("Ayşe"));
    }

    @Test
    public void profileDeepLinkOpensProfileAndSettingsLinkGoesOnToSettings() {
        AppDriver.signIn("ayse@example.com", "Prima123");
        // setDeeplink stores a link on the app and launch starts the app again while signed in;
        // the profile link must open ProfileActivity, and a second link set before a second launch
        // must reach SettingsActivity.
        app().setDeeplink("primakulubu://app/profile");
        assertTrue(AppDriver.settle(AppDriver.launch()) instanceof ProfileActivity);

        app().setDeeplink("primakulubu://app/settings");
        assertTrue(AppDriver.settle(AppDriver.launch()) instanceof SettingsActivity);
    }

    @Test
    public void babiesListShowsTheUsersBabies() {
        Activity babies = openBabies();
        RecyclerView list = babies.findViewById(R.id.babies_rv);
        AppDriver.await(() -> list.getChildCount() > 0, 5000);
        // A single adapter item whose first row is named Deniz shows that the list came from
        // ayse's account.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Deniz", ((TextView) list.getChildAt(0).findViewById(R.id.baby_name)).getText().toString());
    }

    @Test
    public void addBabyStoresItOnServerAndListsIt() {
        Activity babies = openBabies();
        babies.findViewById(R.id.add_baby).performClick();
        Activity popup = AppDriver.settle(babies);
        assertTrue(popup instanceof BabyPopupActivity);
        ((EditText) popup.findViewById(R.id.baby_popup_name_field)).setText("Ada");
        popup.findViewById(R.id.gender_female_btn).performClick();
        popup.findViewById(R.id.baby_popup_save_btn).performClick();
        // Saving closes the popup; the settle returns the babies list, which must then count
        // ayse's first baby plus Ada, 2 items.
        Activity shown = AppDriver.settle(popup);

        // Finds the new baby by name in the server list; if Ada was never stored, added stays null
        // and the gender check fails with a NullPointerException.
        JsonObject added = null;
        for (JsonElement b : account("ayse@example.com").babies()) {
            if ("Ada".equals(b.getAsJsonObject().get("name").getAsString())) added = b.getAsJsonObject();
        }
        assertEquals("female", added.get("gender").getAsString());
        assertTrue(shown instanceof BabiesActivity);
        assertEquals(2, ((RecyclerView) shown.findViewById(R.id.babies_rv)).getAdapter().getItemCount());
    }

    @Test
    public void addBabyWithoutNameOrBirthdateIsRefused() {
        Activity babies = openBabies();
        babies.findViewById(R.id.add_baby).performClick();
        Activity popup = AppDriver.settle(babies);
        popup.findViewById(R.id.baby_popup_save_btn).performClick();
        // The refusal toast text comes from the app's string resource, and the server must still
        // hold only the one original baby.
        assertEquals(popup.getString(R.string.update_baby_info_required_message), ShadowToast.getTextOfLatestToast());
        assertEquals(1, account("ayse@example.com").babies().size());
    }

    @Test
    public void editBabyRenamesItOnServer() {
        Activity popup = openFirstBaby(openBabies());
        EditText name = popup.findViewById(R.id.baby_popup_name_field);
        assertEquals("Deniz", name.getText().toString());
        name.setText("Deniz Su");
        popup.findViewById(R.id.gender_male_btn).performClick();            // another gender: hers unchecks
        assertFalse(((RadioButton) popup.findViewById(R.id.gender_female_btn)).isChecked());
        popup.findViewById(R.id.baby_popup_birthdate_btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from 0, so month 2 is March.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        popup.findViewById(R.id.baby_popup_save_btn).performClick();
        AppDriver.settle(popup);
        JsonObject stored = account("ayse@example.com").babies().get(0).getAsJsonObject();
        assertEquals("Deniz Su", stored.get("name").getAsString());
        assertEquals("male", stored.get("gender").getAsString());
        // The stored birthdate is expected at 12:00 local time on the picked day, unlike the
        // midnight value the onboarding test expects from its own path.
        assertEquals(new GregorianCalendar(2024, 2, 5, 12, 0).getTimeInMillis(), stored.get("birthdate").getAsLong());
        // The app's cached main user must carry the new name too, not only the server.
        assertEquals("Deniz Su", app().getMainUser().babies.get(0).name);
    }

    @Test
    public void deleteBabyRemovesItOnServer() {
        Activity popup = openFirstBaby(openBabies());
        popup.findViewById(R.id.baby_popup_delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation dialog's positive button deletes; after settling, both the server list
        // and the app's user list must be empty.
        AppDriver.settle(popup);
        assertEquals(0, account("ayse@example.com").babies().size());
        assertTrue(app().getMainUser().babies.isEmpty());
    }

    @Test
    public void inviteSharesLinkWithUsersCode() {
        Activity profile = openProfile("ayse@example.com", "Prima123");
        chooseOption(profile, 0);
        // Sharing goes through a chooser; the wrapped ACTION_SEND text must end with a space, the
        // app's invite_url_prefix and ayse's code AYSE1001.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String prefix = app().getAppInfo().invite_url_prefix;
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + prefix + "AYSE1001"));
    }

    @Test
    public void redeemInvitationCodeRewardsBothUsers() {
        Activity profile = openProfile("ayse@example.com", "Prima123");
        chooseOption(profile, 1);
        // Settling with 3000 gives the app time to open the code input before it is taken as the
        // latest dialog.
        AppDriver.settle(profile, 3000);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.invitation_code_field)).setText("MEHMET1002");
        input.findViewById(R.id.redeem_invitation_btn).performClick();
        // The result is a newer showing dialog that is neither the input nor a ProgressDialog, so
        // a progress dialog shown during the request is not mistaken for it.
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != input && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog), 10000);
        assertTrue(AppDriver.texts(profile).contains("Sen ve arkadaşın 50 puan kazandınız."));
        // The server must record mehmet's account id as the one who invited ayse.
        assertEquals(account("mehmet@example.com").id(), account("ayse@example.com").invitedBy);
    }

    @Test
    public void unknownInvitationCodeShowsBackendMessage() {
        Activity profile = openProfile("ayse@example.com", "Prima123");
        chooseOption(profile, 1);
        AppDriver.settle(profile, 3000);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.invitation_code_field)).setText("YOK0000");
        input.findViewById(R.id.redeem_invitation_btn).performClick();
        // An unknown code must raise the server's message as a toast, leave the input dialog open
        // and keep invitedBy null.
        assertTrue(AppDriver.await(() -> "Davet kodu bulunamadı.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(input.isShowing());
        assertNull(account("ayse@example.com").invitedBy);
    }

    @Test
    public void signOutRevokesTokensAndReturnsToSignIn() throws Exception {
        Activity profile = openProfile("ayse@example.com", "Prima123");
        // The token is kept before sign out so it can be tried against the server afterwards.
        String token = app().getAccessToken();
        profile.findViewById(R.id.profile_sign_out_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // In the sign out dialog the negative button is the one that signs out; the app must then
        // drop its token and show sign in.
        Activity shown = AppDriver.settle(profile);
        assertTrue(shown instanceof SignInActivity);
        assertNull(app().getAccessToken());
        assertFalse(app().isUserLoggedIn());

        // A direct request with the old token to the user detail endpoint must get 401, so the
        // token is revoked on the server and not only dropped by the app.
        HttpURLConnection c = (HttpURLConnection) new URL(profile.getString(R.string.backend_base_url) + "v1/user/detail").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(401, c.getResponseCode());
    }

    /** Finds the view showing a given text. */
    private static final class ViewGroupFinder {
        /**
         * Depth-first search from v that returns a matching TextView before looking at its
         * children and otherwise the first match in child order, or null; contentEquals compares
         * characters, so styled text still matches.
         */
        static View withText(View v, String text) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
            if (v instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View found = withText(g.getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }
    }
}
