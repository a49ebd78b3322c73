/*
 * Drives a newly registered user through the app by tapping real views under Robolectric, then
 * checks both the screen reached and what StubServer recorded for the account. The helpers chain
 * together: register fills the form reached from the intro screen and lands on the slide pager,
 * and openOnboarding presses skip to reach OnboardingActivity. Onboarding pages are fragments
 * swapped inside one container, so page reads whichever fragment that container holds once
 * AppDriver.settle has let the app finish its work. The registered email ties account to the
 * server record, so server state is read only after a settle.
 */
package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.OnboardingActivity;
import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.activity.RegisterOnboardingActivity;
import com.pg.pampers.primakulubu.fragment.onboarding.AddBabyFragment;
import com.pg.pampers.primakulubu.fragment.onboarding.QrReaderOnboardingFragment;
import com.pg.pampers.primakulubu.fragment.onboarding.UserInformationFragment;
import com.pg.pampers.primakulubu.helper.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Register onboarding slides, first baby, optional contact info, marketing consent. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * JUnit runs this before each test, so each one starts from the server state that
     * AppDriver.freshServer sets up rather than from what an earlier test registered.
     */
    @Before
    public void setUp() {
        AppDriver.freshServer();
    }

    @Test
    public void registerOnboardingPagesThenSkipToOnboarding() {
        RegisterOnboardingActivity slides = register();
        // The register slides hold four pages; next moves the pager by one, from item 0 to 1, and
        // skip is then pressed on that second page, not the first.
        assertEquals(4, slides.pager.getAdapter().getCount());
        slides.findViewById(R.id.next_btn).performClick();
        assertEquals(1, slides.pager.getCurrentItem());
        slides.findViewById(R.id.skip_btn).performClick();
        // settle returns the activity on screen once the app is idle, here the onboarding screen
        // started by skip, whose container must show the add-baby page first.
        Activity onboarding = AppDriver.settle(slides);
        assertTrue(onboarding instanceof OnboardingActivity);
        assertTrue(page(onboarding) instanceof AddBabyFragment);
    }

    @Test
    public void onboardingAddsFirstBabyThenAsksContactInfo() {
        Activity onboarding = openOnboarding();
        assertTrue(addBaby(onboarding) instanceof UserInformationFragment);
        // babies() is the server's copy of the account, so the birthdate checked here is what the
        // app sent, not what the screen shows.
        JsonObject baby = account().babies().get(0).getAsJsonObject();
        // GregorianCalendar counts months from 0, so month 5 is June; with no hour given, the
        // expected value is local midnight of that day.
        assertEquals(new java.util.GregorianCalendar(2024, 5, 15).getTimeInMillis(), baby.get("birthdate").getAsLong());
        // The app's own main user must also hold exactly one baby, so the save has updated local
        // state as well as the server.
        assertEquals(1, app().getMainUser().babies.size());
    }

    @Test
    public void babyWithoutBirthdateIsRefusedWithBackendMessage() {
        Activity onboarding = openOnboarding();
        ((AddBabyFragment) page(onboarding)).saveButton.performClick();
        // After the settle, the latest toast must carry the refusal text, the add-baby page must
        // still be shown, and the account must hold no babies.
        AppDriver.settle(onboarding);
        assertEquals("Bebeğinin adını ya da doğum tarihini gir.", ShadowToast.getTextOfLatestToast());
        assertTrue(page(onboarding) instanceof AddBabyFragment);
        assertEquals(0, account().babies().size());
    }

    @Test
    public void contactInfoIsSavedThenQrPageLeadsToMain() {
        Activity onboarding = openOnboarding();
        UserInformationFragment info = (UserInformationFragment) addBaby(onboarding);
        assertEquals("", info.provinceButton.getText().toString());   // nothing chosen yet: only the hint shows
        assertEquals("", info.districtButton.getText().toString());
        // choose(0) taps the first province row; the settle lets any work that choice starts
        // finish before the district list is opened.
        info.provinceButton.performClick();
        choose(0);
        AppDriver.settle(onboarding);
        // The chosen names are read back from the buttons rather than written into the test, so it
        // holds for whatever list the app loads.
        String province = info.provinceButton.getText().toString();
        info.districtButton.performClick();
        choose(0);
        String district = info.districtButton.getText().toString();
        info.addressField.setText("Çiçek Sok. No: 3");
        info.phoneField.setText("0532");   // an unfinished phone number keeps Save off
        assertFalse(info.saveButton.isEnabled());
        // With all eleven digits Save enables; the server later receives the number without its
        // leading 0, as 5321112233.
        info.phoneField.setText("05321112233");
        info.postalCodeField.setText("34000");
        assertTrue(info.saveButton.isEnabled());
        info.saveButton.performClick();
        AppDriver.settle(onboarding);
        JsonObject user = account().user;
        assertEquals(province, user.get("province").getAsString());
        assertEquals(district, user.get("district").getAsString());
        assertEquals("Çiçek Sok. No: 3", user.get("address").getAsString());
        assertEquals("5321112233", user.get("phoneNumber").getAsString());
        assertEquals("34000", user.get("postCode").getAsString());
        // Once contact info is saved, the container shows the QR page; skipping it ends onboarding
        // and the app moves on to MainActivity.
        QrReaderOnboardingFragment qr = (QrReaderOnboardingFragment) page(onboarding);
        qr.skipButton.performClick();
        assertTrue(AppDriver.settle(onboarding) instanceof MainActivity);
    }

    @Test
    public void marketingConsentIsAskedOnceAndSent() {
        // mehmet signs straight in without registering, and main shows the consent dialog as a
        // fragment tagged marketing_agreement.
        Activity main = AppDriver.signIn("mehmet@example.com", "Prima456");
        assertTrue(main instanceof MainActivity);
        DialogFragment consent = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("marketing_agreement");
        assertTrue(consent.getDialog().isShowing());
        consent.getDialog().findViewById(R.id.marketing_agree_btn).performClick();
        AppDriver.settle(main);
        // Agreeing must remove the dialog fragment, set all three consent flags in the server
        // settings, and clear the app user's shouldAskMarketingAgreement.
        assertFalse(consent.isAdded());
        JsonObject settings = StubServer.get().state.byEmail("mehmet@example.com").settings;
        assertTrue(settings.get("marketingAgreement").getAsBoolean());
        assertTrue(settings.get("isAdvertisingCelebrationPromotionEmailAgreement").getAsBoolean());
        assertTrue(settings.get("isCustomizationOfUsageHabitsAgreement").getAsBoolean());
        assertFalse(app().getMainUser().shouldAskMarketingAgreement);
    }

    // ---- how the app is driven ----

    private static Prima app() {
        return (Prima) org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Every test here registers selin, so this reads her record from the server state.
     */
    private static stubserver.State.Account account() {
        return StubServer.get().state.byEmail("selin@example.com");
    }

    /** Registers a new user from the intro screen; the app then shows the register onboarding slides. */
    private static RegisterOnboardingActivity register() {
        // launch starts the app afresh, and the first settle lands on the intro screen that holds
        // the register button.
        Activity intro = AppDriver.settle(AppDriver.launch());
        intro.findViewById(R.id.button_register).performClick();
        RegisterActivity r = (RegisterActivity) AppDriver.settle(intro);
        r.firstNameField.setText("Selin");
        r.lastNameField.setText("Ak");
        r.emailField.setText("selin@example.com");
        r.passwordField.setText("Selin1234");
        r.passwordConfirmField.setText("Selin1234");
        // Gender and the agreement box are set as well as the text fields, so that pressing
        // register leads on to the slides.
        r.femaleRadio.setChecked(true);
        r.registerAgreementCheckBox.setChecked(true);
        r.registerButton.performClick();
        return (RegisterOnboardingActivity) AppDriver.settle(r);
    }

    private static Activity openOnboarding() {
        RegisterOnboardingActivity slides = register();
        slides.findViewById(R.id.skip_btn).performClick();
        return AppDriver.settle(slides);
    }

    /** Picks 15 June 2024 as the birthdate on the add-baby page and saves; returns the page shown next. */
    private static Fragment addBaby(Activity onboarding) {
        AddBabyFragment addBaby = (AddBabyFragment) page(onboarding);
        addBaby.birthdateButton.performClick();
        // The birthdate button opens a DatePickerDialog, taken here as the latest dialog
        // Robolectric recorded.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate also takes a zero-based month, so 5 here matches the calendar built in
        // onboardingAddsFirstBabyThenAsksContactInfo.
        picker.updateDate(2024, 5, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the picker's callback, so birthdateMillis and the button
        // text are set before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        // The button must show birthdateMillis formatted by Utils.formatBabyBirthdate, which ties
        // the shown text to the value that will be saved.
        assertEquals(Utils.formatBabyBirthdate(addBaby.birthdateMillis), addBaby.birthdateButton.getText().toString());
        addBaby.saveButton.performClick();
        AppDriver.settle(onboarding);
        return page(onboarding);
    }

    /**
     * Returns the fragment now in onboarding_content_frame, or null when that container holds
     * none.
     */
    private static Fragment page(Activity onboarding) {
        return ((FragmentActivity) onboarding).getSupportFragmentManager().findFragmentById(R.id.onboarding_content_frame);
    }

    /**
     * Taps a row of the newest AlertDialog's list by building the row view from its adapter and
     * passing position as both position and id.
     */
    private static void choose(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
