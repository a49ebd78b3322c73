/*
 * Registers a new account, either as a plain sign-up or as a social-login sign-up, chosen by the
 * KEY_SOCIAL_LOGIN extra. The social flow hides the password fields and two sign-in buttons,
 * prefills name and email from the intent, and asks for confirmation on back press. Server replies
 * run in a chain of three LiveData observers. The registration reply saves tokens and signs in to
 * FirebaseAuth with a custom token, and the user-detail reply stores the user, starts analytics
 * and requests a session. The session reply stores cache times and fetches messages. Tooltips are
 * built by createTooltip and closed by dismissTooltip, which also drops them from openTooltips.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import cn.refactor.library.SmoothCheckBox;

import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.model.api.request.StartSessionRequest;
import com.pg.pampers.primakulubu.model.api.response.RegisterResponse;
import com.pg.pampers.primakulubu.model.api.response.StartSessionResponse;
import com.pg.pampers.primakulubu.model.api.response.UserDetailResponse;
import com.pg.pampers.primakulubu.model.data.User;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.listeners.RegisterCompleteListener;
import app.ui.listeners.RegisterCompletionHandler;
import app.ui.listeners.RegisterAnalyticsRunnable;
import app.ui.listeners.RegisterEditorActionListener;
import app.ui.listeners.RegisterSubmitListener;
import app.ui.listeners.RegisterTermsSpan;
import app.ui.listeners.RegisterAgreementSpan;
import app.ui.listeners.RegisterFacebookSignInListener;
import app.ui.listeners.RegisterGoogleSignInListener;
import app.ui.listeners.RegisterPhoneSignInListener;
import app.ui.listeners.RegisterCancelClickListener;
import app.ui.listeners.RegisterToSignInListener;

import java.util.HashSet;
import java.util.Set;

public class RegisterActivity extends ApplicationStatusControllerActivity {

	public EditText firstNameField;
	public EditText lastNameField;
	public EditText emailField;
	public EditText passwordField;
	public EditText passwordConfirmField;

	public Button registerButton;
	public Button loginButton;

	public TextView agreementText;
	public SmoothCheckBox registerAgreementCheckBox;
	/**
	 * Holds the second agreement text, whose customer_kvkk phrase is made clickable in onCreate.
	 */
	public TextView kvkkText;
	public SmoothCheckBox adCheckBox;
	public SmoothCheckBox adCheckBox2;

	public RadioButton femaleRadio;
	public RadioButton maleRadio;
	public RadioButton noGenderRadio;
	public TextView genderLabel;

	public ImageView facebookLoginButton;
	public ImageView googleLoginButton;
	public ImageView phoneLoginButton;

	/**
	 * Read from the KEY_SOCIAL_LOGIN extra, false when it is absent; it changes both the layout in
	 * onCreate and the behaviour of onBackPressed.
	 */
	public boolean socialLoginFlow;
	/**
	 * Null when the KEY_SOCIAL_ACCESS_TOKEN extra is absent.
	 */
	public String socialToken;

	public Prima mainApp;

	public TextInputLayout passwordContainer;
	public TextInputLayout confirmPasswordContainer;

	public TextView loginOptionsTitle;

	public LinearLayout closeLayout;

	public ViewTooltip genderTooltip;
	public ViewTooltip firstNameTooltip;
	public ViewTooltip lastNameTooltip;
	public ViewTooltip emailTooltip;
	public ViewTooltip passwordTooltip;
	public ViewTooltip confirmPasswordTooltip;
	/**
	 * Replaced by a new tooltip each time the password field gains focus.
	 */
	public ViewTooltip passwordPolicyTooltip;

	/**
	 * Created near the end of onCreate, so dismissTooltip must not run before then.
	 */
	public Set<ViewTooltip> openTooltips;

	public BackendAPILiveData<RegisterResponse> registerLiveData;
	public BackendAPILiveData<StartSessionResponse> registerStartSessionLiveData;
	public BackendAPILiveData<UserDetailResponse> userDetailLiveData;

	/**
	 * A null tooltip is ignored; removing a tooltip that is not in the set leaves the set
	 * unchanged.
	 */
	public final void dismissTooltip(ViewTooltip tooltip){

		if(tooltip != null) {
			tooltip.close();
			openTooltips.remove(tooltip);
		}
	}

	/**
	 * With autoHide(false, 0L) and clickToHide(false), the tooltip stays until close() is called
	 * on it. It is centred on the anchor, with the theme green as background and white text.
	 */
	public final ViewTooltip createTooltip(View anchorView, String message, ViewTooltip.Position position){
		return ViewTooltip.on(anchorView).autoHide(false, 0L)
				.align(ViewTooltip.ALIGN.CENTER)
				.color(ContextCompat.getColor(RegisterActivity.this, R.color.themeGreen))
				.textColor(ContextCompat.getColor(RegisterActivity.this, android.R.color.white))
				.text(message).clickToHide(false).position(position);
	}

	/**
	 * Any earlier policy tooltip is closed first, so at most one is shown by this method at a
	 * time.
	 */
	public final void showPasswordPolicy(View anchorView){

		if(passwordPolicyTooltip != null){
			passwordPolicyTooltip.close();
		}

		passwordPolicyTooltip = createTooltip(anchorView, getString(R.string.register_password_policy_message), ViewTooltip.Position.BOTTOM);
		passwordPolicyTooltip.show();
	}

	/**
	 * Intent extra keys that onCreate reads.
	 */
	public final static String KEY_SOCIAL_LOGIN = "isSocialLogin";
	public final static String KEY_SOCIAL_ACCESS_TOKEN = "socialAccessToken";
	public final static String KEY_EMAIL = "email";
	public final static String KEY_FIRST_NAME = "firstName";
	public final static String KEY_LAST_NAME = "lastName";


	/**
	 * In the social flow, the positive "cancel" button only closes the dialog, while the negative
	 * button logs out through mainApp and finishes the screen; otherwise the default back handling
	 * runs.
	 */
	@Override
	public void onBackPressed() {

		if (socialLoginFlow) {

			AlertDialog cancelRegistrationDialog = new AlertDialog.Builder(RegisterActivity.this)
					.setTitle(R.string.warning)
					.setMessage(R.string.cancel_registration_message)
					.setPositiveButton(R.string.cancel, null)
					.setNegativeButton(R.string.cancel_registration, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							mainApp.logOut();
							RegisterActivity.this.finish();
						}
					}).create();
			cancelRegistrationDialog.show();

		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register);

		mainApp = (Prima) getApplicationContext();
		socialLoginFlow = getIntent().getBooleanExtra(KEY_SOCIAL_LOGIN, false);
		socialToken = getIntent().getStringExtra(KEY_SOCIAL_ACCESS_TOKEN);

		registerLiveData = BackendAPILiveData.create(RegisterActivity.this, new Observer<RegisterResponse>() {
            @Override
            public void onChanged(@Nullable RegisterResponse registerResponse) {
                // A null reply dismisses the progress dialog and shows the generic registration
                // error.
                if (registerResponse == null) {
                    progressDialog.dismiss();
                    Toast.makeText(RegisterActivity.this, R.string.general_register_error_message, Toast.LENGTH_SHORT).show();
                } else {
					if (registerResponse.success) {
						// On success the tokens are saved before the FirebaseAuth sign-in starts,
						// and the progress dialog stays up on this path; the sign-in result goes
						// to RegisterCompleteListener.
						mainApp.saveTokens(registerResponse.accessToken, registerResponse.refreshToken, registerResponse.tokenType, registerResponse.expiresIn);
						String firebaseToken = registerResponse.firebaseToken;


						FirebaseAuth.getInstance().signInWithCustomToken(firebaseToken).addOnCompleteListener(new RegisterCompleteListener(RegisterActivity.this));

					} else {
						progressDialog.dismiss();
						// The server's own message is preferred, with the generic registration
						// error as the fallback.
						if (registerResponse.errorMessageForUser != null) {
							Toast.makeText(RegisterActivity.this, registerResponse.errorMessageForUser, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(RegisterActivity.this, R.string.general_register_error_message, Toast.LENGTH_SHORT).show();
						}
					}

                }
            }
        });
		// On success the user is stored, analytics run on a separate thread, then a session is
		// started. registerStartSessionLiveData is read when this callback runs, not when it is created,
		// so that field (assigned below) must be set before a response arrives.
		userDetailLiveData = BackendAPILiveData.create(RegisterActivity.this, new Observer<UserDetailResponse>() {
			@Override
			public void onChanged(UserDetailResponse userDetailResponse) {
				if (userDetailResponse.success) {
					// we have the user detail
					User user = userDetailResponse.user;
					// we should save it
					mainApp.setMainUser(user);

					// The analytics runnable gets its own thread, so it runs off the main thread
					// while the session request is sent.
					new Thread(new RegisterAnalyticsRunnable(RegisterActivity.this)).start();

					API.get().sendStartSession(new StartSessionRequest(RegisterActivity.this), registerStartSessionLiveData);
				} else {
					// error
					Toast.makeText(RegisterActivity.this, R.string.general_register_error_message, Toast.LENGTH_SHORT).show();
				}
			}
		});

		registerStartSessionLiveData = BackendAPILiveData.create(RegisterActivity.this, new Observer<StartSessionResponse>() {
			@Override
			public void onChanged(@Nullable StartSessionResponse startSessionResponse) {

				// Cache times are stored only on success, but fetchMessagesIfNecessary runs
				// whatever the result, so RegisterCompletionHandler is reached even when the
				// session start fails.
				if (startSessionResponse.success) {
					LocalCache.get().setDutyCacheTime(startSessionResponse.dutyCacheTime);
					LocalCache.get().setGiftCacheTime(startSessionResponse.giftCacheTime);
					LocalCache.get().setQuestionCacheTime(startSessionResponse.questionCacheTime);
				}

				mainApp.fetchMessagesIfNecessary(new RegisterCompletionHandler(RegisterActivity.this));
			}
		});

		firstNameField = findViewById(R.id.user_first_name_field);
		lastNameField = findViewById(R.id.user_last_name_field);
		emailField = findViewById(R.id.user_email_field);
		passwordField = findViewById(R.id.user_password_field);
		passwordConfirmField = findViewById(R.id.user_password_field_2);
		registerButton = findViewById(R.id.register_btn);
		agreementText = findViewById(R.id.user_agreement_text);
		registerAgreementCheckBox = findViewById(R.id.register_agreement_checkbox);
		kvkkText = findViewById(R.id.mobile_app_text);
		adCheckBox = findViewById(R.id.advertisement_agreement_checkbox);
		adCheckBox2 = findViewById(R.id.advertisement_agreement_checkbox_2);
		femaleRadio = findViewById(R.id.gender_female_btn);
		maleRadio = findViewById(R.id.gender_male_btn);
		noGenderRadio = findViewById(R.id.gender_nogender_btn);
		genderLabel = findViewById(R.id.gender_txt);
		facebookLoginButton = findViewById(R.id.login_with_facebook_btn);
		googleLoginButton = findViewById(R.id.login_with_google_btn);
		phoneLoginButton = findViewById(R.id.login_with_phone_btn);
		passwordContainer = findViewById(R.id.user_password_field_container);
		confirmPasswordContainer = findViewById(R.id.user_password_field_container_2);
		loginOptionsTitle = findViewById(R.id.register_options_title);
		closeLayout = findViewById(R.id.layout_close);
		loginButton = findViewById(R.id.login_btn);

		// In the social flow the phone sign-in button stays visible. Name and email come from the
		// intent, and a missing extra leaves its field empty.
		if(socialLoginFlow) {
			passwordContainer.setVisibility(View.GONE);
			confirmPasswordContainer.setVisibility(View.GONE);
			loginOptionsTitle.setVisibility(View.GONE);
			googleLoginButton.setVisibility(View.GONE);
			facebookLoginButton.setVisibility(View.GONE);

			emailField.setText(getIntent().getStringExtra(KEY_EMAIL));
			firstNameField.setText(getIntent().getStringExtra(KEY_FIRST_NAME));
			lastNameField.setText(getIntent().getStringExtra(KEY_LAST_NAME));
		}

		passwordField.setOnEditorActionListener(new RegisterEditorActionListener(RegisterActivity.this));

		registerButton.setOnClickListener(new RegisterSubmitListener(RegisterActivity.this));

		// passwordFocusListener is a field initialiser, so it is already set when onCreate runs.
		passwordField.setOnFocusChangeListener(passwordFocusListener);

		SpannableString string = new SpannableString(agreementText.getText());
		agreementText.setText(string);


		// The span covers the first occurrence of the phrase in the displayed text, so
		// agreement_phrase_4 must appear in that text. For example, the phrase "Terms" in "Read
		// the Terms" gives the span 9 to 14.
		String phrase = getString(R.string.agreement_phrase_4);
		SpannableString ss = new SpannableString(agreementText.getText());
		ClickableSpan clickableSpan = new RegisterTermsSpan(RegisterActivity.this);
		ss.setSpan(clickableSpan, agreementText.getText().toString().indexOf(phrase),
				agreementText.getText().toString().indexOf(phrase)+ phrase.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// make text clickable(otherwise you can't see the blue phrase and it's not clickable
		agreementText.setText(ss);
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());

		// The same technique applies to the second text: customer_kvkk must appear in kvkkText for
		// its indexOf to give a valid span.
		String kvkkPhrase = getString(R.string.customer_kvkk);
		SpannableString spannableString = new SpannableString(kvkkText.getText());

		ClickableSpan clickableSpanKvkk = new RegisterAgreementSpan(RegisterActivity.this);
		spannableString.setSpan(clickableSpanKvkk, kvkkText.getText().toString().indexOf(kvkkPhrase),
				kvkkText.getText().toString().indexOf(kvkkPhrase) + kvkkPhrase.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		kvkkText.setText(spannableString);
		kvkkText.setMovementMethod(LinkMovementMethod.getInstance());

		openTooltips = new HashSet<>();

		facebookLoginButton.setOnClickListener(new RegisterFacebookSignInListener(RegisterActivity.this));

		googleLoginButton.setOnClickListener(new RegisterGoogleSignInListener(RegisterActivity.this));

		phoneLoginButton.setOnClickListener(new RegisterPhoneSignInListener(RegisterActivity.this));

		closeLayout.setOnClickListener(new RegisterCancelClickListener(RegisterActivity.this));

		loginButton.setOnClickListener(new RegisterToSignInListener(RegisterActivity.this));
	}

	/**
	 * Gaining focus shows the password policy under the field, and losing focus closes it.
	 */
	public final View.OnFocusChangeListener passwordFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean b) {
			if (b == true) {
				showPasswordPolicy(view);
			} else {
				dismissTooltip(passwordPolicyTooltip);
			}
		}
	};

}
