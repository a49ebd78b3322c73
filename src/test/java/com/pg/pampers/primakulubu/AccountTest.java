/*
 * Drives the app's account screens end to end under Robolectric against a stub backend. Each test
 * launches or starts an activity through AppDriver, fills fields or taps buttons, lets the app
 * settle, and then checks the activity now shown, its toasts, popups and dialogs, the session the
 * app stored, and the account state on StubServer. The private helpers at the end find views by
 * text, read popups, fill the register form, and fake the results that the Google web view and
 * Facebook's login activity would hand back.
 */
package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.activity.GoogleSignInActivity;
import com.pg.pampers.primakulubu.activity.IntroActivity;
import com.pg.pampers.primakulubu.activity.LicencesActivity;
import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.MobileSignInActivity;
import com.pg.pampers.primakulubu.activity.MobileSignInVerificationActivity;
import com.pg.pampers.primakulubu.activity.PasswordResetActivity;
import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.activity.RegisterOnboardingActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.activity.TextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import stubserver.State;
import stubserver.StubServer;

/** Intro, sign-in (e-mail, Google, Facebook, phone), register, merge, activation, reset, legal texts. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Called before every test, so no test relies on running after another.
     */
    @Before
    public void setUp() {
        AppDriver.freshServer();
    }

    @Test
    public void introLeadsToSignInAndRegister() {
        Activity intro = AppDriver.settle(AppDriver.launch());
        intro.findViewById(R.id.button_login).performClick();
        assertTrue(AppDriver.settle(intro) instanceof SignInActivity);
        // The first click moved past the intro, so a new launch is needed to reach the register
        // button; the assert checks that the launch lands on IntroActivity again.
        intro = AppDriver.settle(AppDriver.launch());
        assertTrue(intro instanceof IntroActivity);
        intro.findViewById(R.id.button_register).performClick();
        assertTrue(AppDriver.settle(intro) instanceof RegisterActivity);
    }

    @Test
    public void emailSignInOpensMainWithSession() {
        assertTrue(AppDriver.signIn("ayse@example.com", "Prima123") instanceof MainActivity);
        // 1001 is the id of this account in the stub state, so the app's main user must carry it
        // after sign-in, and the server-side settings must have gained a session entry.
        assertEquals("1001", app().getMainUser().id);
        assertTrue(account("ayse@example.com").settings.has("session"));
    }

    @Test
    public void wrongPasswordShowsBackendMessage() {
        assertTrue(AppDriver.signIn("ayse@example.com", "yanlis") instanceof SignInActivity);
        // The toast repeats the backend's own error text, and no access token is stored after the
        // failed login.
        assertEquals("E-posta adresi veya şifre hatalı.", ShadowToast.getTextOfLatestToast());
        assertNull(app().getAccessToken());
    }

    @Test
    public void emptyPasswordOrBadEmailIsRefusedBeforeAnyRequest() {
        // An empty password is caught on the screen: the message shows in a popup window, which
        // popupText reads, and no request is made.
        Activity shown = AppDriver.signIn("ayse@example.com", "");
        assertEquals(shown.getString(R.string.signin_empty_password_message), popupText());
        ((EditText) shown.findViewById(R.id.user_email_field)).setText("ayse@");
        ((EditText) shown.findViewById(R.id.user_password_field)).setText("Prima123");
        // The same screen is refilled with a malformed address; the invalid-email popup follows,
        // and the null token at the end shows that neither attempt logged in.
        shown.findViewById(R.id.sign_in_btn).performClick();
        assertTrue(AppDriver.settle(shown) instanceof SignInActivity);
        assertEquals(shown.getString(R.string.invalid_email_message), popupText());
        assertNull(app().getAccessToken());
    }

    @Test
    public void googleSignInOfUnknownAccountOpensPrefilledRegistration() throws Exception {
        Activity shown = googleSignIn();
        // The Google account is unknown to the stub, so the app opens registration with the e-mail
        // and first name from Google already filled in.
        assertTrue(shown instanceof RegisterActivity);
        assertEquals("zeynep@example.com", ((RegisterActivity) shown).emailField.getText().toString());
        assertEquals("Zeynep", ((RegisterActivity) shown).firstNameField.getText().toString());
    }

    @Test
    public void unknownSocialAccountOnUsedDeviceWarnsBeforeRegistration() throws Exception {
        // With hasLoggedIn set in Hawk, the app stays on sign-in and shows the warning, formatted
        // with the provider name, instead of going straight to registration.
        Hawk.put("hasLoggedIn", true);
        Activity signIn = googleSignIn();
        assertTrue(signIn instanceof SignInActivity);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(signIn).contains(String.format(signIn.getString(R.string.social_register_warning_message), "Google")));
        // The negative button is the one that goes on, and the registration it opens is still
        // prefilled from Google.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity register = AppDriver.settle(signIn);
        assertEquals("zeynep@example.com", ((RegisterActivity) register).emailField.getText().toString());
    }

    @Test
    public void facebookSignInOfLinkedAccountOpensMain() throws Exception {
        // fb-ayse is linked to account 1001 in the stub state, so sign-in goes straight to the
        // main screen.
        assertTrue(facebookSignIn("fb-ayse") instanceof MainActivity);
        assertEquals("1001", app().getMainUser().id);
    }

    @Test
    public void phoneSignInShowsVerificationForNumber() {
        Activity register = AppDriver.start(new Intent(app(), RegisterActivity.class));
        // Register's Google and Facebook open the sign-in screen for their provider; phone opens the number screen.
        AppDriver.tap(register.findViewById(R.id.login_with_google_btn));
        // getNextStartedActivity removes the intent it returns, so each assert sees only the
        // intent started by the tap just before it, with the provider as the signInType extra.
        assertEquals(SignInActivity.SignInType.GOOGLE, shadowOf(register).getNextStartedActivity().getSerializableExtra("signInType"));
        AppDriver.tap(register.findViewById(R.id.login_with_facebook_btn));
        assertEquals(SignInActivity.SignInType.FACEBOOK, shadowOf(register).getNextStartedActivity().getSerializableExtra("signInType"));
        AppDriver.tap(register.findViewById(R.id.login_with_phone_btn));
        // The phone tap made the last start, so settling register yields the number screen.
        Activity mobile = AppDriver.settle(register);
        assertTrue(mobile instanceof MobileSignInActivity);
        ((EditText) mobile.findViewById(R.id.edit_text_mobile_number)).setText("5321234567");
        mobile.findViewById(R.id.register_btn).performClick();
        Activity verification = AppDriver.settle(mobile);
        assertTrue(verification instanceof MobileSignInVerificationActivity);
        // The info text is the string resource formatted with the typed number, so the number must
        // appear unchanged.
        assertTrue(AppDriver.texts(verification).contains(verification.getString(R.string.verification_info_text, "5321234567")));
    }

    @Test
    public void registerCreatesAccountAndOpensRegisterOnboarding() {
        Activity register = openRegister();
        fillRegister(register, "Selin", "Ak", "selin@example.com", "Selin1234", "Selin1234");
        register.findViewById(R.id.register_btn).performClick();
        assertTrue(AppDriver.settle(register) instanceof RegisterOnboardingActivity);
        State.Account created = account("selin@example.com");
        // The stub stores the password as sent, and the gender is female because fillRegister
        // checks the female radio.
        assertEquals("Selin1234", created.password);
        assertEquals("female", created.user.get("gender").getAsString());
        // The new account's id becomes the main user, so registering also signs the user in.
        assertEquals(created.id(), app().getMainUser().id);
    }

    @Test
    public void registerRefusesBadFormAndShowsBackendError() {
        Activity register = openRegister();
        // Each of the first three refusals is a popup shown before any request: a confirmation
        // that differs, then a password that fails the policy, then an unchecked agreement.
        fillRegister(register, "Selin", "Ak", "selin@example.com", "Selin1234", "Selin9999");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals(register.getString(R.string.password_not_matching_message), popupText());
        fillRegister(register, "Selin", "Ak", "selin@example.com", "kisa", "kisa");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals(register.getString(R.string.register_password_policy_message), popupText());
        fillRegister(register, "Selin", "Ak", "ayse@example.com", "Selin1234", "Selin1234");
        ((RegisterActivity) register).registerAgreementCheckBox.setChecked(false);
        register.findViewById(R.id.register_btn).performClick();
        assertEquals(register.getString(R.string.register_agreement_required_message), popupText());
        ((RegisterActivity) register).registerAgreementCheckBox.setChecked(true);
        // With the agreement checked again the form passes and reaches the backend, which refuses
        // an e-mail already in use; the app stays on registration and stores no token.
        register.findViewById(R.id.register_btn).performClick();
        assertTrue(AppDriver.settle(register) instanceof RegisterActivity);
        assertEquals("Bu e-posta adresiyle kayıtlı bir hesap var.", ShadowToast.getTextOfLatestToast());
        assertNull(app().getAccessToken());
    }

    @Test
    public void socialRegistrationCompletesWithGoogleAccount() throws Exception {
        Activity register = googleSignIn();
        assertFalse(((RegisterActivity) register).passwordField.isShown());     // a social account needs no password
        ((RegisterActivity) register).maleRadio.setChecked(true);
        ((RegisterActivity) register).registerAgreementCheckBox.setChecked(true);
        // Gender and agreement are set by hand because fillRegister is not used on this social
        // form.
        register.findViewById(R.id.register_btn).performClick();
        assertTrue(AppDriver.settle(register) instanceof RegisterOnboardingActivity);
        State.Account created = account("zeynep@example.com");
        // The account is tied to the Google token instead of a password, so its stored password
        // stays null.
        assertTrue(created.socialTokens.contains("social-googleplus-g-zeynep"));
        assertNull(created.password);
    }

    @Test
    public void mergeLinksFacebookAccountToExistingOne() throws Exception {
        Activity signIn = facebookSignIn("fb-mehmet");
        // fb-mehmet is linked to no account, so sign-in shows the merge dialog, which the activity
        // keeps as signInMergeDialog.
        AlertDialog dialog = ((SignInActivity) signIn).signInMergeDialog;
        assertTrue(dialog.isShowing());
        assertNull(signIn.findViewById(R.id.merge_account_user_email_field));   // the dialog's fields, not the screen's
        ((EditText) dialog.findViewById(R.id.merge_account_user_email_field)).setText("mehmet@example.com");
        ((EditText) dialog.findViewById(R.id.merge_account_user_password_field)).setText("Prima456");
        // Confirming with an existing account's e-mail and password links the Facebook token to it
        // and signs in as that account, id 1002.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.settle(signIn) instanceof MainActivity);
        assertTrue(account("mehmet@example.com").socialTokens.contains("social-facebook-fb-mehmet"));
        assertEquals("1002", app().getMainUser().id);
    }

    @Test
    public void mergeWithWrongPasswordShowsBackendMessage() throws Exception {
        Activity signIn = facebookSignIn("fb-mehmet");
        AlertDialog dialog = ((SignInActivity) signIn).signInMergeDialog;
        ((EditText) dialog.findViewById(R.id.merge_account_user_email_field)).setText("mehmet@example.com");
        // With the password left empty, the dialog refuses before any request and shows the
        // missing-field toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(signIn.getString(R.string.missing_field_message), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.merge_account_user_password_field)).setText("yanlis");
        // A wrong password reaches the backend: its message is shown, the dialog stays open for
        // another try, and no token is linked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.settle(signIn) instanceof SignInActivity);
        assertEquals("E-posta adresi veya şifre hatalı.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(account("mehmet@example.com").socialTokens.isEmpty());
    }

    @Test
    public void inactiveUserCanResendActivationMail() {
        Activity signIn = AppDriver.signIn("pasif@example.com", "Prima789");
        // The backend reports the account as inactive, and the app shows the disabled-account
        // message in a dialog whose positive button resends the mail.
        assertTrue(AppDriver.texts(signIn).contains(signIn.getString(R.string.disabled_account_message)));
        // The mail count taken before the resend is the index that mails.get(before) reads
        // afterwards, so it must be the activation mail for this address.
        int before = StubServer.get().state.mails.size();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(signIn);
        assertTrue(AppDriver.texts(signIn).contains(signIn.getString(R.string.send_activation_mail_success_message)));
        JsonObject mail = StubServer.get().state.mails.get(before);
        assertEquals("pasif@example.com", mail.get("to").getAsString());
        assertEquals("activation", mail.get("kind").getAsString());
    }

    @Test
    public void resetPasswordMailsNewPassword() {
        Activity signIn = AppDriver.start(new Intent(app(), SignInActivity.class));
        AppDriver.tap(signIn.findViewById(R.id.reset_password_nav_btn));
        Activity reset = AppDriver.settle(signIn);
        assertTrue(reset instanceof PasswordResetActivity);
        ((EditText) reset.findViewById(R.id.reset_email_field)).setText("ayse@example.com");
        reset.findViewById(R.id.send_reset_password_email_btn).performClick();
        AppDriver.settle(reset);
        assertEquals(reset.getString(R.string.send_reset_mail_success_message), ShadowToast.getTextOfLatestToast());
        // The activity finishes some time after the success toast, so await keeps checking
        // isFinishing for up to 6000 ms.
        assertTrue(AppDriver.await(reset::isFinishing, 6000));
        // The reset replaces the stored password, so the old one no longer matches.
        assertFalse("Prima123".equals(account("ayse@example.com").password));
    }

    @Test
    public void resetPasswordRefusesInvalidAndUnknownEmail() {
        Activity reset = AppDriver.start(new Intent(app(), PasswordResetActivity.class));
        ((EditText) reset.findViewById(R.id.reset_email_field)).setText("kimse@");
        // An invalid address disables the send button, so no request can be made.
        assertFalse(reset.findViewById(R.id.send_reset_password_email_btn).isEnabled());
        ((EditText) reset.findViewById(R.id.reset_email_field)).setText("kimse@example.com");
        reset.findViewById(R.id.send_reset_password_email_btn).performClick();
        AppDriver.settle(reset);
        assertEquals("Bu e-posta adresiyle kayıtlı bir hesap yok.", ShadowToast.getTextOfLatestToast());
        // An unknown address reaches the backend, whose message is shown, and the screen stays
        // open for a corrected address.
        assertFalse(reset.isFinishing());
    }

    @Test
    public void registerAgreementLinksOpenLegalTexts() {
        RegisterActivity register = (RegisterActivity) openRegister();
        // The agreement text holds a ClickableSpan that opens TextActivity with the terms.
        clickSpan(register.agreementText);
        Activity terms = AppDriver.settle(register);
        assertTrue(terms instanceof TextActivity);
        assertTrue(AppDriver.texts(terms).contains(terms.getString(R.string.terms_n_conditions)));
        // Each span starts its activity from the register screen, so settling register again
        // yields the new text screen.
        clickSpan(register.kvkkText);
        Activity kvkk = AppDriver.settle(register);
        assertTrue(AppDriver.texts(kvkk).contains(kvkk.getString(R.string.agreement_information_text)));
    }

    @Test
    public void profileLegalMenuOpensLicences() {
        Activity main = AppDriver.signIn("ayse@example.com", "Prima123");
        main.findViewById(R.id.main_activity_profile).performClick();
        Activity profile = AppDriver.settle(main);
        // The legal entry is found by its label with withText and clicked, which opens a dialog
        // listing the links.
        withText(profile.getWindow().getDecorView(), profile.getString(R.string.profile_menu_legal)).performClick();
        ListView links = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 3 of the dialog's list is the entry that opens the licences; the row view comes
        // from the adapter because performItemClick takes a view, a position and an id.
        links.performItemClick(links.getAdapter().getView(3, null, links), 3, 3);
        Activity licences = AppDriver.settle(profile);
        assertTrue(licences instanceof LicencesActivity);
        assertTrue(AppDriver.texts(licences).contains(licences.getString(R.string.licences_text)));
        assertTrue(AppDriver.texts(licences).contains(licences.getString(R.string.licences)));
    }

    // ---- how the app is driven ----

    private static View withText(View v, String text) {
        // Depth-first search: a TextView whose text has the same content as the label matches, so
        // styling does not matter; children are searched in order, the first match wins, and the
        // result is null when nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Prima app() {
        // The Robolectric application is the app's Prima instance, which holds the session the
        // tests check.
        return (Prima) RuntimeEnvironment.getApplication();
    }

    private static State.Account account(String email) {
        // Reads the server-side account, which the tests compare with what the app did.
        return StubServer.get().state.byEmail(email);
    }

    private static String popupText() {
        // The app's form errors appear in a popup window whose content view is a TextView; this
        // throws when no popup has been shown yet.
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString();
    }

    private static Activity openRegister() {
        // Register is reached as a user would reach it, through the intro screen.
        Activity intro = AppDriver.settle(AppDriver.launch());
        intro.findViewById(R.id.button_register).performClick();
        return AppDriver.settle(intro);
    }

    private static void fillRegister(Activity register, String first, String last, String email, String password, String confirm) {
        RegisterActivity r = (RegisterActivity) register;
        r.firstNameField.setText(first);
        r.lastNameField.setText(last);
        r.emailField.setText(email);
        r.passwordField.setText(password);
        r.passwordConfirmField.setText(confirm);
        // Every call also checks the female radio and the agreement, so a test that needs either
        // one unchecked must change it after filling the form.
        r.femaleRadio.setChecked(true);
        r.registerAgreementCheckBox.setChecked(true);
    }

    private static void clickSpan(TextView text) {
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        // Clicks the first ClickableSpan directly; a text without one throws
        // ArrayIndexOutOfBoundsException.
        spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)[0].onClick(text);
    }

    /** Taps Google on the sign-in screen; the web view's page is fetched as the web view would, its redirect handed to the app. */
    private static Activity googleSignIn() throws Exception {
        Activity signIn = AppDriver.start(new Intent(app(), SignInActivity.class));
        signIn.findViewById(R.id.login_with_google_btn).performClick();
        // The intent is kept so that the Google activity's result can be delivered against it
        // later.
        Intent started = shadowOf(signIn).getNextStartedActivity();
        GoogleSignInActivity google = (GoogleSignInActivity) AppDriver.start(started);
        WebView web = google.webView;
        // The URL the web view was told to load is fetched directly over HTTP.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header holds the address the page sends the
        // browser on to.
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        // Passing that address to the app's WebViewClient lets it handle the redirect as it would
        // in a web view, after which the Google activity must have finished.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, redirect);
        assertTrue(google.isFinishing());
        // The result code and intent that GoogleSignInActivity set are handed back to the sign-in
        // screen as its activity result.
        shadowOf(signIn).receiveResult(started, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
        return AppDriver.settle(signIn);
    }

    /** Taps Facebook on the sign-in screen and returns Facebook's login result for the given Facebook token, as Facebook's activity would. */
    private static Activity facebookSignIn(String facebookToken) throws Exception {
        Activity signIn = AppDriver.start(new Intent(app(), SignInActivity.class));
        AppDriver.tap(signIn.findViewById(R.id.login_with_facebook_btn));
        Intent started = shadowOf(signIn).getNextStartedActivity();
        Bundle requestBundle = started.getBundleExtra("com.facebook.LoginFragment:Request");
        // The class loader must be set so that the Facebook SDK's request Parcelable can be read
        // back out of the bundle.
        requestBundle.setClassLoader(AccessToken.class.getClassLoader());
        Parcelable request = requestBundle.getParcelable("request");
        // The token expires an hour from now, 3600_000 ms, so it is not already expired, and its
        // permissions include email.
        AccessToken token = new AccessToken(facebookToken, "0", "fb-user", Arrays.asList("public_profile", "email"),
                Collections.<String>emptyList(), Collections.<String>emptyList(), AccessTokenSource.WEB_VIEW,
                new Date(System.currentTimeMillis() + 3600_000L), new Date(), null);
        // createTokenResult builds the result that Facebook's activity would return; it is reached
        // through reflection, with setAccessible, to call it from here.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The result goes under the key that Facebook's login fragment reads, and RESULT_OK marks
        // the login as completed.
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        shadowOf(signIn).receiveResult(started, Activity.RESULT_OK, data);
        return AppDriver.settle(signIn);
    }
}
