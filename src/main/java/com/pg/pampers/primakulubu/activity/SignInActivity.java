/*
 * Runs the sign-in screen for email/password, Facebook, Google and phone sign-in, and handles the
 * backend and Firebase steps that follow. Each backend call is paired with a BackendAPILiveData
 * field whose observer, created in onCreate, picks the next step. Email login and a 200 social
 * result both go through handleLoginResponse. When user details arrive, banned or inactive users
 * are logged out, and active users start a session before messages are fetched. Facebook results
 * reach the Janrain token observer through the callback manager, while the Google path returns its
 * token through onActivityResult. The progress dialog shown before a request is dismissed by
 * whichever observer ends the flow with an error.
 */
package com.pg.pampers.primakulubu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.firebase.auth.FirebaseAuth;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.model.api.request.StartSessionRequest;
import com.pg.pampers.primakulubu.model.api.response.AccountMergeResponse;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.JanrainTokenResponse;
import com.pg.pampers.primakulubu.model.api.response.LoginResponse;
import com.pg.pampers.primakulubu.model.api.response.SocialLoginResponse;
import com.pg.pampers.primakulubu.model.api.response.StartSessionResponse;
import com.pg.pampers.primakulubu.model.api.response.UserDetailResponse;
import com.pg.pampers.primakulubu.model.data.JanrainTokenProvider;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.listeners.SignInCompletionHandler;
import app.ui.listeners.SignInAnalyticsRunnable;
import app.ui.listeners.SignInDialogClickListener;
import app.ui.listeners.SignInRetryDialogListener;
import app.ui.listeners.SignInEditorActionListener;
import app.ui.listeners.SignInSubmitClickListener;
import app.ui.listeners.SignInFacebookClickListener;
import app.ui.listeners.SignInFacebookCallback;
import app.ui.listeners.SignInClearClickListener;
import app.ui.listeners.SignInResetPasswordListener;
import app.ui.listeners.SignInRegisterClickListener;
import app.ui.listeners.SignInSocialLoginDialogListener;
import app.ui.listeners.SignInMergeAccountShowListener;
import app.ui.listeners.SignInCompleteListener;

import java.util.HashSet;
import java.util.Set;

public class SignInActivity extends ApplicationStatusControllerActivity {

    /**
     * Read from the "signInType" intent extra at the end of onCreate: FACEBOOK only preselects the
     * token provider, GOOGLE launches Google sign-in at once, and PHONE opens
     * MobileSignInActivity.
     */
    public enum SignInType {
        FACEBOOK,
        GOOGLE,
        PHONE
    }

    /**
     * Intent extra key; when true, onCreate deletes all Hawk data, but only after the hasLoggedIn
     * check, so the register prompt on this screen still reflects the old value.
     */
    public static final String CLEAR_DATA = "clearData";
    public Prima prima;
    public EditText emailField;
    public EditText passwordField;
    public Button signInButton;
    public ImageView facebookButton;
    public Button googleButton;

    public TextView resetPasswordButton;

    /**
     * Each BackendAPILiveData is passed to the matching API call, and the observer given to create
     * in onCreate handles that call's result.
     */
    public BackendAPILiveData<LoginResponse> loginLiveData;
    public BackendAPILiveData<SocialLoginResponse> socialLoginLiveData;

    public BackendAPILiveData<UserDetailResponse> userDetailLiveData;
    public BackendAPILiveData<BackendAPIResponse> activationMailLiveData;
    public BackendAPILiveData<StartSessionResponse> startSessionLiveData;

    public String email;
    public String password;

    /**
     * Created once per activity; onActivityResult forwards every result to it so the Facebook
     * callback registered in onCreate receives login results.
     */
    public final CallbackManager facebookCallbackManager = CallbackManager.Factory.create();
    public TextView registerInfoText;
    public Button registerButton;
    public Set<ViewTooltip> tooltips;
    public ViewTooltip firstTooltip;
    public ViewTooltip secondTooltip;
    /**
     * Set by the signInType extra or by startGoogleSignIn; its title fills the warning and
     * "register anyway" texts in the 310 branch.
     */
    public JanrainTokenProvider janrainProvider;
    /**
     * The last social token sent to loginWithSocialAccount, set by the Janrain token observer or
     * the Google result, so startRegistration can pass it to RegisterActivity.
     */
    public String socialAccessToken;
    /**
     * Copied from a successful account-merge response.
     */
    public boolean shouldOnboard;
    /**
     * Set true by startGoogleSignIn and false for the PHONE extra; handleLoginResponse reads it to
     * decide whether to send an analytics event.
     */
    public boolean googleSignInPending;
    /**
     * Built in the 380 branch; SignInMergeAccountShowListener gets the activity when this dialog
     * is shown.
     */
    public AlertDialog signInMergeDialog;
    public EditText mergeEmailField;
    public EditText mergePasswordField;
    public BackendAPILiveData<AccountMergeResponse> accountMergeLiveData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the application object to be a Prima, otherwise it throws
        // ClassCastException.
        prima = (Prima)getApplicationContext();

        setContentView(R.layout.activity_sign_in);

        emailField = findViewById(R.id.user_email_field);
        passwordField = findViewById(R.id.user_password_field);
        signInButton = findViewById(R.id.sign_in_btn);
        facebookButton = findViewById(R.id.login_with_facebook_btn);
        googleButton = findViewById(R.id.login_with_google_btn);
        resetPasswordButton = findViewById(R.id.reset_password_nav_btn);
        registerInfoText = findViewById(R.id.text_view_register_info);
        registerButton = findViewById(R.id.register_button_2);

        // Hawk returns the false default when the key was never stored, so first-time users keep
        // the layout's default register text and button visibility.
        Boolean hasLoggedIn = Hawk.get("hasLoggedIn", false);
        if (hasLoggedIn) {
            registerInfoText.setText(R.string.already_registered_message);
            registerButton.setVisibility(View.VISIBLE);
        }

        passwordField.setOnEditorActionListener(new SignInEditorActionListener(this));

        signInButton.setOnClickListener(new SignInSubmitClickListener(this));
        facebookButton.setOnClickListener(new SignInFacebookClickListener(this));
        googleButton.setOnClickListener(new SignInClearClickListener(this));
        resetPasswordButton.setOnClickListener(new SignInResetPasswordListener(this));
        registerButton.setOnClickListener(new SignInRegisterClickListener(this));


        tooltips = new HashSet<>();

        // Email/password results go straight to handleLoginResponse, the same path a social result
        // with status 200 takes.
        loginLiveData = BackendAPILiveData.create(this, new Observer<LoginResponse>() {
            @Override
            public void onChanged(@Nullable LoginResponse loginResponse) {
                handleLoginResponse(loginResponse);
            }
        });

        socialLoginLiveData = BackendAPILiveData.create(this, new Observer<SocialLoginResponse>() {
            @Override
            public void onChanged(@Nullable SocialLoginResponse response) {
                // success only says the backend answered; janrainStatusCode then chooses the
                // branch, e.g. 200 is handled exactly like an email login.
                if (response.success) {
                    switch (response.janrainStatusCode) {
                        case 200:
                            handleLoginResponse(response);
                            break;
                        case 310:
                            // Social account has no registered user yet
                            progressDialog.dismiss();

                            // A device that has signed in before gets a warning first. Cancel is
                            // the positive button here, and the "register anyway" choice is the
                            // negative one, which passes the response to
                            // SignInSocialLoginDialogListener.
                            Boolean hasLoggedIn = Hawk.get("hasLoggedIn", false);
                            if (hasLoggedIn) {
                                new AlertDialog.Builder(SignInActivity.this)
                                        .setTitle(R.string.warning)
                                        .setMessage(String.format(getString(R.string.social_register_warning_message),
                                                janrainProvider.title))
                                        .setPositiveButton(R.string.cancel, null)
                                        .setNegativeButton(String.format(getString(R.string.social_register_anyway),
                                                janrainProvider.title),
                                                new SignInSocialLoginDialogListener(SignInActivity.this,
                                                        response)).show();
                            } else {
                                // A first-time device goes straight to RegisterActivity with the
                                // social profile fields.
                                startRegistration(response);
                            }
                            break;
                        case 380:
                            // Existing account can be merged with the social account
                            progressDialog.dismiss();
                            // Both buttons get null listeners, so a plain tap would only dismiss
                            // the dialog, and setCancelable(false) blocks back or outside
                            // dismissal. The show listener is attached before show() so that it
                            // runs.
                            signInMergeDialog = new AlertDialog.Builder(SignInActivity.this)
                                    .setTitle(R.string.account_merge)
                                    .setMessage(R.string.merge_account_message)
                                    .setView(R.layout.dialog_merge_account)
                                    .setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.merge_account, null)
                                    .setCancelable(false)
                                    .create();
                            signInMergeDialog.setOnShowListener(new SignInMergeAccountShowListener(SignInActivity.this));
                            signInMergeDialog.show();
                            break;
                        // Any other Janrain status takes no action here.
                        default:
                            break;
                    }
                } else {
                    progressDialog.dismiss();
                    // Server text wins; the generic sign-in message is used only when
                    // errorMessageForUser is null, so an empty string would still be shown as is.
                    String message = response.errorMessageForUser == null ? getString(R.string.general_signin_error_message) : response.errorMessageForUser;
                    Toast.makeText(SignInActivity.this,
                            message,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        userDetailLiveData = BackendAPILiveData.create(this, new Observer<UserDetailResponse>() {
            @Override
            public void onChanged(UserDetailResponse response) {
                if (response.success) {
                    // The user is stored before the banned and inactive checks, so both of those
                    // branches call logOut afterwards.
                    prima.setMainUser(response.user);

                    if (response.user.isBanned) {
                        progressDialog.dismiss();
                        prima.logOut();
                        String banMessage = getString(R.string.user_banned_message);
                        // An empty banReason adds nothing; a reason such as "spam" appends a
                        // newline, the ban_reason label, a space and "spam".
                        if (!response.user.banReason.equals("")) {
                            banMessage += "\n" + getString(R.string.ban_reason) + " " + response.user.banReason;
                        }
                        AlertDialog dialog = new AlertDialog.Builder(SignInActivity.this)
                                .setTitle(R.string.dialog_error_title)
                                .setMessage(banMessage)
                                .setPositiveButton(R.string.done, null)
                                .create();
                        dialog.show();
                    } else if (!response.user.isActive) {
                        progressDialog.dismiss();

                        // The dialog is shown before logOut runs, and SignInDialogClickListener
                        // carries this id and email for the activation-mail request.
                        String userId = response.user.id;
                        String userEmail = response.user.email;
                        AlertDialog dialog = new AlertDialog.Builder(SignInActivity.this)
                                .setTitle(R.string.disabled_account_title)
                                .setMessage(R.string.disabled_account_message)
                                .setNegativeButton(R.string.close, null)
                                .setPositiveButton(R.string.send_activation_email,
                                        new SignInDialogClickListener(SignInActivity.this,
                                                userId,
                                                userEmail))
                                .create();

                        dialog.show();

                        prima.logOut();
                    } else {
                        // Only an active, unbanned user gets a session started. The analytics work
                        // runs on its own thread, off the main thread.
                        API.get().sendStartSession(new StartSessionRequest(SignInActivity.this), startSessionLiveData);
                        new Thread(new SignInAnalyticsRunnable(SignInActivity.this)).start();
                    }
                } else {
                    progressDialog.dismiss();
                    prima.logOut();
                    Toast.makeText(SignInActivity.this, R.string.general_signin_error_message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Pairs with resendActivationMail, which shows the progress dialog that this observer
        // dismisses first in both outcomes.
        activationMailLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>() {
            @Override
            public void onChanged(@Nullable BackendAPIResponse backendAPIResponse) {
                progressDialog.dismiss();

                if (backendAPIResponse.success) {
                    AlertDialog dialog = new AlertDialog.Builder(SignInActivity.this)
                            .setTitle(R.string.account_activation)
                            .setMessage(R.string.send_activation_mail_success_message)
                            .setPositiveButton(R.string.ok, null)
                            .create();
                    dialog.show();
                } else {
                    String message = backendAPIResponse.errorMessageForUser == null ? getString(R.string.general_error_message) : backendAPIResponse.errorMessageForUser;
                    // On failure, the dialog offers a retry through SignInRetryDialogListener,
                    // next to a plain close button.
                    AlertDialog dialog = new AlertDialog.Builder(SignInActivity.this)
                            .setTitle(R.string.account_activation)
                            .setMessage(message)
                            .setPositiveButton(R.string.try_again, new SignInRetryDialogListener(SignInActivity.this))
                            .setNegativeButton(R.string.close, null)
                            .create();
                    dialog.show();
                }
            }
        });

        // Cache lifetimes are updated only on success, but message fetching and
        // SignInCompletionHandler run either way, so a failed session start does not stop sign-in.
        startSessionLiveData = BackendAPILiveData.create(this, new Observer<StartSessionResponse>() {
            @Override
            public void onChanged(@Nullable StartSessionResponse response) {
                if (response.success) {
                    LocalCache.get().setDutyCacheTime(response.dutyCacheTime);
                    LocalCache.get().setGiftCacheTime(response.giftCacheTime);
                    LocalCache.get().setQuestionCacheTime(response.questionCacheTime);
                }

                prima.fetchMessagesIfNecessary(new SignInCompletionHandler(SignInActivity.this));
            }
        });

        accountMergeLiveData = BackendAPILiveData.create(this, new Observer<AccountMergeResponse>() {
            @Override
            public void onChanged(@Nullable AccountMergeResponse response) {
                if (response.success) {
                    // On success this follows the same order as handleLoginResponse: save the
                    // tokens, then sign in to Firebase with the custom token. It also keeps the
                    // onboarding flag.
                    shouldOnboard = response.shouldOnboard;
                    prima.saveTokens(response.accessToken, response.refreshToken, response.tokenType, response.expiresIn);
                    String customToken = response.firebaseToken;
                    FirebaseAuth.getInstance().signInWithCustomToken(customToken)
                            .addOnCompleteListener(new SignInCompleteListener(SignInActivity.this));
                } else {
                    progressDialog.dismiss();
                    String message = response.errorMessageForUser == null ? getString(R.string.merge_account_failure_message) : response.errorMessageForUser;
                    Toast.makeText(SignInActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This observer is not kept in a field: the Facebook login callback registered below feeds
        // it. "ok".equals also handles a null stat; only success with stat "ok" continues to the
        // social login.
        BackendAPILiveData<JanrainTokenResponse> janrainTokenLiveData = BackendAPILiveData.create(this, new Observer<JanrainTokenResponse>() {
            @Override
            public void onChanged(@Nullable JanrainTokenResponse janrainTokenResponse) {
                if (janrainTokenResponse.success && "ok".equals(janrainTokenResponse.stat)) {
                    // Kept for startRegistration in case the social login that follows returns
                    // 310.
                    socialAccessToken = janrainTokenResponse.token;
                    API.get().loginWithSocialAccount(janrainTokenResponse.token, socialLoginLiveData);
                } else {
                    progressDialog.dismiss();

                    String message = janrainTokenResponse.errorMessageForUser == null
                            ? getString(R.string.general_signin_error_message) : janrainTokenResponse.errorMessageForUser;
                    Toast.makeText(SignInActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The callback gets janrainTokenLiveData directly, since no field holds that instance.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new SignInFacebookCallback(this, janrainTokenLiveData));

        Boolean clearData = getIntent().getBooleanExtra(CLEAR_DATA, false);
        if (clearData) {
            Hawk.deleteAll();
        }

        Intent intent = getIntent();

        // The extra is fetched as a plain Object, and anything that is not a SignInType is
        // ignored, so a missing or mistyped extra just leaves the screen idle.
        if (intent != null && intent.hasExtra("signInType")) {
            Object signInExtra = intent.getExtras().get("signInType");

            if (signInExtra instanceof SignInType) {
                switch ((SignInType) signInExtra) {
                    case FACEBOOK:
                        // This branch only sets the provider; no login request starts here.
                        janrainProvider = JanrainTokenProvider.FACEBOOK;
                        break;

                    case GOOGLE:
                        startGoogleSignIn();
                        break;

                    case PHONE:
                        startActivity(new Intent(SignInActivity.this, MobileSignInActivity.class));
                        googleSignInPending = false;
                        break;
                }
            }
        }
    }


    /**
     * Static helper that takes the activity explicitly. It shows the progress dialog that the
     * activationMailLiveData observer dismisses when the result arrives.
     */
    public static void resendActivationMail(SignInActivity activity, String userId, String userEmail) {
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
        activity.email = userId;
        activity.password = userEmail;
        API.get().sendActivationMail(userId, userEmail, activity.activationMailLiveData);
    }

    /**
     * Shared by email login, the 200 social case and the Google-result path. On success the tokens
     * are saved before the Firebase custom-token sign-in, and the progress dialog is not dismissed
     * here.
     */
    public final void handleLoginResponse(LoginResponse response) {
        if (response.success) {
            prima.saveTokens(response.accessToken, response.refreshToken, response.tokenType, response.expiresIn);

            String customToken = response.firebaseToken;
            FirebaseAuth.getInstance().signInWithCustomToken(customToken)
                    .addOnCompleteListener(new SignInCompleteListener(this));
            // The flag comes from startGoogleSignIn, and the event is sent on a background thread.
            if (googleSignInPending) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsHelper.getInstance().sendRegisterWithFB();
                    }
                }).start();
            }
        } else {
            progressDialog.dismiss();
            String message = response.errorMessageForUser == null ? getString(R.string.general_signin_error_message) : response.errorMessageForUser;
            Toast.makeText(SignInActivity.this,
                    message,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code 657 is matched in onActivityResult, where RESULT_OK finishes this activity.
     * socialAccessToken must already hold the token that produced this response.
     */
    public final void startRegistration(SocialLoginResponse response) {
        Intent intent = new Intent(SignInActivity.this, RegisterActivity.class);
        intent.putExtra("isSocialLogin", true);
        intent.putExtra("socialAccessToken", socialAccessToken);
        intent.putExtra("email", response.registrationEmail);
        intent.putExtra("firstName", response.registrationFirstName);
        intent.putExtra("lastName", response.registrationLastName);
        startActivityForResult(intent, 657);
    }

    /**
     * Returns the configured tooltip without showing it. With autoHide(false) and
     * clickToHide(false), it stays on screen until it is closed in code.
     */
    public final ViewTooltip createTooltip(View view, String message, ViewTooltip.Position position) {
        return ViewTooltip.on(view)
                .autoHide(false, 0)
                .align(ViewTooltip.ALIGN.CENTER)
                .color(ContextCompat.getColor(this, R.color.themeGreen))
                .textColor(ContextCompat.getColor(this, android.R.color.white))
                .text(message)
                .clickToHide(false)
                .position(position);
    }

    /**
     * Request code for GoogleSignInActivity; it must differ from 657 so that onActivityResult can
     * tell the two results apart.
     */
    private final static int GOOGLE_SIGN_IN = 123;

    /**
     * The provider is set before launching so that later social-login messages use the Google
     * title. The pending flag is set after startActivityForResult.
     */
    public final void startGoogleSignIn() {
        janrainProvider = JanrainTokenProvider.GOOGLE;

        Intent intent = new Intent(this, GoogleSignInActivity.class);
        intent.putExtra("isFacebook", false);
        startActivityForResult(intent, GOOGLE_SIGN_IN);

        googleSignInPending = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first and for every request code, so Facebook login results reach the callback
        // registered in onCreate.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 657) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == GOOGLE_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing or empty token returns quietly: no progress dialog is shown and no
                // request is sent.
                String socialAccessToken = data.getStringExtra("accessToken");
                if (socialAccessToken == null || socialAccessToken.isEmpty()) return;
                this.socialAccessToken = socialAccessToken;
                // Unlike the Facebook path, there is no Janrain token step: the Google token goes
                // straight to social login, with this.socialAccessToken set first for a possible
                // 310.
                progressDialog = ProgressDialog.show(this, "", getString(R.string.signin_progress_message));
                API.get().loginWithSocialAccount(socialAccessToken, socialLoginLiveData);
            }
        }
    }
}
