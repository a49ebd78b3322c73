/*
 * Signs ayse in and reaches SettingsActivity through the app's own navigation methods, then edits
 * personal details, address, password and app settings through the dialogs and screens they open,
 * reading back what StubServer recorded. setUp runs before each test, so every test starts on a
 * fresh server and a newly opened settings screen. Saves complete after the tap returns, so the
 * checks poll server state or the Hawk store with AppDriver.await instead of asserting right after
 * a tap. dialog picks the newest showing AlertDialog each action opened.
 */
package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.ProfileActivity;
import com.pg.pampers.primakulubu.fragment.ProfileFragment;
import com.pg.pampers.primakulubu.activity.SettingsActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Settings screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set by setUp before each test; every test starts its taps from this screen.
     */
    private Activity settings;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        Activity main = AppDriver.signIn("ayse@example.com", "Prima123");
        assertTrue(main instanceof MainActivity);
        ((MainActivity) main).navigateToProfile();
        Activity profile = AppDriver.settle(main);
        ((ProfileFragment) ((ProfileActivity) profile).getSupportFragmentManager().findFragmentById(R.id.profile_container)).navigateToSettings();
        settings = AppDriver.settle(profile);
        // The message holds the activity that did show, so a failure names the screen reached.
        assertTrue(String.valueOf(settings), settings instanceof SettingsActivity);
    }

    /**
     * Looks the account up again on each call, so repeated calls inside await see later server
     * updates.
     */
    private static JsonObject user() {
        return StubServer.get().state.byEmail("ayse@example.com").user;
    }

    /** The newest alert dialog showing, once its show listener has run. */
    private static AlertDialog dialog() {
        // A condition that is never true makes await wait out its 100 limit, giving the dialog's
        // show listener a chance to run.
        AppDriver.await(() -> false, 100);
        // Shown dialogs are walked newest first, so a list dialog opened from another dialog wins
        // over its parent while both show; null when none is showing.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        for (Dialog d : shown) if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
        return null;
    }

    @Test
    public void editsNameAndGender() {
        AppDriver.tap(settings.findViewById(R.id.personal_view));
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.user_first_name_field)).setText("Elif");
        ((EditText) d.findViewById(R.id.user_last_name_field)).setText("Kaya");
        assertTrue(((RadioButton) d.findViewById(R.id.gender_female_btn)).isChecked());   // hers, preselected
        d.findViewById(R.id.gender_male_btn).performClick();
        assertFalse(((RadioButton) d.findViewById(R.id.gender_female_btn)).isChecked());
        assertNull(settings.findViewById(R.id.user_first_name_field));                     // the screen holds no dialog fields
        d.findViewById(R.id.save_btn).performClick();
        // Waits for the last name to change on the server before reading the other fields, since
        // the save completes after the tap.
        AppDriver.await(() -> "Kaya".equals(user().get("lastName").getAsString()), 5000);
        assertEquals("Elif", user().get("firstName").getAsString());
        assertEquals("male", user().get("gender").getAsString());
    }

    @Test
    public void emptyNameIsNotSent() {
        AppDriver.tap(settings.findViewById(R.id.personal_view));
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.user_first_name_field)).setText("");
        d.findViewById(R.id.save_btn).performClick();
        // An empty first name keeps the dialog open; settling for 2000 gives any request time to
        // arrive before the server's first name is checked as unchanged.
        AppDriver.settle(settings, 2000);
        assertTrue(d.isShowing());
        assertEquals("Ayşe", user().get("firstName").getAsString());
    }

    @Test
    public void changesAddressWithCityAndDistrictFromDatabase() {
        AppDriver.tap(settings.findViewById(R.id.address_view));
        // The address dialog appears after the tap, so the test waits until one showing has the
        // province field.
        assertTrue(AppDriver.await(() -> dialog() != null && dialog().findViewById(R.id.user_contact_province_field) != null, 5000));
        AlertDialog address = dialog();
        address.findViewById(R.id.user_contact_province_field).performClick();
        // The province list opens as the newest dialog; a null view with position 0 picks its
        // first city.
        dialog().getListView().performItemClick(null, 0, 0);
        String city = ((SettingsActivity) settings).selectedCity.name;
        // The chosen city's districts load afterwards, so the test waits until
        // selectedCity.districts is set before opening the district list.
        AppDriver.await(() -> ((SettingsActivity) settings).selectedCity.districts != null, 5000);
        address.findViewById(R.id.user_contact_district_field).performClick();
        dialog().getListView().performItemClick(null, 0, 0);
        ((EditText) address.findViewById(R.id.user_contact_address_field)).setText("Çiçek Sokak 5");
        ((EditText) address.findViewById(R.id.user_contact_phone_number_field)).setText("5321234567");
        ((EditText) address.findViewById(R.id.user_contact_postal_code_field)).setText("34000");
        address.findViewById(R.id.save_btn).performClick();
        assertTrue(AppDriver.await(() -> user().has("address") && "Çiçek Sokak 5".equals(user().get("address").getAsString()), 5000));
        assertEquals(city, user().get("province").getAsString());
        // The server's district must be the first loaded district, the row picked above.
        assertEquals(((SettingsActivity) settings).selectedCity.districts[0], user().get("district").getAsString());
    }

    @Test
    public void changesPasswordAndKeepsNewTokens() {
        // Hawk holds the app's access token; a successful change must replace it with a new one.
        String oldToken = Hawk.get("accessToken");
        changePassword("Prima123", "Yeni1234");
        assertTrue(AppDriver.await(() -> "Yeni1234".equals(StubServer.get().state.byEmail("ayse@example.com").password), 5000));
        // The token can change after the password does, so it gets its own wait before the
        // assertion.
        AppDriver.await(() -> !oldToken.equals(Hawk.get("accessToken")), 5000);
        assertFalse(oldToken.equals(Hawk.get("accessToken")));
    }

    @Test
    public void wrongCurrentPasswordShowsBackendMessage() {
        // A wrong current password must show the server's message as a toast and leave the stored
        // password as it was.
        changePassword("Yanlis999", "Yeni1234");
        assertTrue(AppDriver.await(() -> "Mevcut şifren hatalı.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));
        assertEquals("Prima123", StubServer.get().state.byEmail("ayse@example.com").password);
    }

    /**
     * Fills the current password and the new one into both new fields; only the current password
     * varies between tests.
     */
    private void changePassword(String current, String password) {
        AppDriver.tap(settings.findViewById(R.id.password_view));
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.user_current_password_field)).setText(current);
        ((EditText) d.findViewById(R.id.user_password_field)).setText(password);
        ((EditText) d.findViewById(R.id.user_password_field_2)).setText(password);
        d.findViewById(R.id.save_btn).performClick();
    }

    @Test
    public void notificationPreferencesAreSavedWhenLeaving() {
        Activity appSettings = openAppSettings();
        ((Switch) appSettings.findViewById(R.id.switch_notification_enabled)).setChecked(false);
        // The server is checked only after back is pressed and the screen settles, the point at
        // which the test expects the preference to be sent.
        appSettings.findViewById(R.id.back_btn).performClick();
        AppDriver.settle(appSettings, 2000);
        assertTrue(AppDriver.await(() -> user().has("notificationsEnabled") && !user().get("notificationsEnabled").getAsBoolean(), 5000));
    }

    @Test
    public void deactivatedAccountIsSignedOutAndRefusedAtSignIn() {
        // Deactivating must mark the account inactive on the server, clear the Hawk token and
        // return to sign in; signing in again must stay on SignInActivity.
        Activity appSettings = openAppSettings();
        appSettings.findViewById(R.id.deactivate_btn).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.settle(appSettings) instanceof SignInActivity);
        assertFalse(user().get("isActive").getAsBoolean());
        assertNull(Hawk.get("accessToken"));
        Activity again = AppDriver.signIn("ayse@example.com", "Prima123");
        assertTrue(again instanceof SignInActivity);
    }

    @Test
    public void deletedAccountIsSignedOutAndGone() {
        Activity appSettings = openAppSettings();
        AppDriver.tap(appSettings.findViewById(R.id.delete_account_btn));
        // Here the negative button confirms the deletion; afterwards byEmail finds no account.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AppDriver.settle(appSettings) instanceof SignInActivity);
        assertNull(StubServer.get().state.byEmail("ayse@example.com"));
    }

    /**
     * Opens the app settings screen from the settings screen and returns it once the app has
     * settled.
     */
    private Activity openAppSettings() {
        AppDriver.tap(settings.findViewById(R.id.app_settings_view));
        return AppDriver.settle(settings);
    }
}
