/*
 * Startup screen that checks the remote app info, then either restores a signed-in user's session
 * or routes to sign-in or intro. getAppInfo starts the chain. An "ok" status with a current
 * version code registers SplashAuthStateListener, and other outcomes end in an error or update
 * dialog. When user details arrive, an active user starts a session and the app moves to
 * MainActivity. Every dialog goes through the paused/pendingDialog pair, so a dialog built while
 * paused is shown on the next onResume. Deep-link and external-URL extras are copied onto the
 * Prima application object.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.google.firebase.auth.FirebaseAuth;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.request.StartSessionRequest;
import com.pg.pampers.primakulubu.model.api.response.FirebaseAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.StartSessionResponse;
import com.pg.pampers.primakulubu.model.api.response.UserDetailResponse;
import com.pg.pampers.primakulubu.model.data.AppInfo;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.model.livedata.FirebaseLiveData;

import app.ui.listeners.SplashDismissListener;
import app.ui.listeners.RateAppDialogListener;
import app.ui.listeners.SplashDialogDismissListener;
import app.ui.listeners.SplashStatusErrorDismissListener;
import app.ui.listeners.SplashAuthStateListener;
import app.ui.listeners.UserAnalyticsSetupRunnable;
import app.ui.listeners.SplashAuthErrorDismissListener;


public class SplashActivity extends BaseActivity {
    public Prima prima;
    public FirebaseLiveData<AppInfo> appInfoLiveData;
    public BackendAPILiveData<UserDetailResponse> userDetailLiveData;
    public BackendAPILiveData<StartSessionResponse> startSessionLiveData;
    /**
     * True between onPause and onResume; dialogs built in that window are parked instead of shown.
     */
    public boolean paused;
    /**
     * Holds a single dialog, so a second dialog built while paused replaces the first, and only
     * the later one is shown on resume.
     */
    public AlertDialog pendingDialog;
    public static final String KEY_DEEP_LINK = "deeplink";
    public static final String KEY_EXTERNAL_URL = "externalURL";

    /**
     * Used when the user lookup fails or succeeds with a null user. Dismissing it logs out and
     * always opens SignInActivity, unlike goToSignInOrIntro.
     */
    public final void showAuthErrorDialog() {
        AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                .setMessage(R.string.auth_db_error_message)
                .setTitle(R.string.error)
                .setPositiveButton(R.string.ok, null)
                .create();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                prima.logOut();
                Intent intent = new Intent(SplashActivity.this, SignInActivity.class);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        });

        if (!paused) {
            dialog.show();
        } else {
            pendingDialog = dialog;
        }
    }

    /**
     * Hawk returns false for a missing key, so a device that never stored the flag goes to
     * IntroActivity.
     */
    public final void goToSignInOrIntro() {
        Boolean hasLoggedIn = Hawk.get("hasLoggedIn", false);
        Intent intent = new Intent(this, hasLoggedIn ? SignInActivity.class : IntroActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prima = (Prima) getApplicationContext();

        // A deep link already set on Prima is not overwritten, so the first one received is kept.
        if (getIntent().hasExtra(KEY_DEEP_LINK) && prima.getDeeplink() == null) {
            prima.setDeeplink(getIntent().getStringExtra(KEY_DEEP_LINK));
        }

        appInfoLiveData = FirebaseLiveData.create(this, new Observer<FirebaseAPIResponse<AppInfo>>() {
            @Override
            public void onChanged(@Nullable FirebaseAPIResponse<AppInfo> response) {
                if (response.success) {
                    AppInfo appInfo = response.data;
                    // Called for every successful fetch, before the status is checked.
                    prima.appInfoControlled();
                    if (appInfo.app_status.equals("ok")) {
                        prima.setAppInfo(appInfo);
                        // Both values are parsed as integers: a minimum of 42 against an installed
                        // code of 40 shows the update dialog, while 40 or higher continues
                        // startup. A non-numeric string throws NumberFormatException.
                        if (Integer.parseInt(appInfo.android_app_min_version) > Integer.parseInt(Utils.getAppVersionCode(SplashActivity.this))) {
                            AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                                    .setMessage(R.string.update_required_message)
                                    .setTitle(R.string.error)
                                    .setNegativeButton(R.string.maybe_later, null)
                                    .setPositiveButton(R.string.update_app, new RateAppDialogListener(SplashActivity.this))
                                    .create();

                            dialog.setOnDismissListener(new SplashDialogDismissListener(SplashActivity.this));

                            if (!paused) {
                                dialog.show();
                            } else {
                                pendingDialog = dialog;
                            }
                        } else {
                            // Only this branch moves on toward restoring the user, through the
                            // Firebase auth state listener.
                            FirebaseAuth.getInstance().addAuthStateListener(new SplashAuthStateListener(SplashActivity.this));
                        }
                    } else {
                        // A status other than "ok" shows the server's error_message text.
                        AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                                .setMessage(appInfo.error_message)
                                .setTitle(R.string.error)
                                .setPositiveButton(R.string.ok, null)
                                .create();

                        dialog.setOnDismissListener(new SplashStatusErrorDismissListener(SplashActivity.this));

                        if (!paused) {
                            dialog.show();
                        } else {
                            pendingDialog = dialog;
                        }
                    }
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                            .setMessage(R.string.auth_error_message)
                            .setTitle(R.string.error)
                            .setPositiveButton(R.string.ok, null)
                            .create();

                    dialog.setOnDismissListener(new SplashAuthErrorDismissListener(SplashActivity.this));

                    if (!paused) {
                        dialog.show();
                    } else {
                        pendingDialog = dialog;
                    }
                }
            }
        });

        userDetailLiveData = BackendAPILiveData.create(this, new Observer<UserDetailResponse>() {
            @Override
            public void onChanged(UserDetailResponse response) {
                if (response.success) {
                    // A successful response without a user is treated like a failed lookup.
                    if (response.user == null) {
                        showAuthErrorDialog();
                    } else {
                        prima.setMainUser(response.user);

                        if (response.user.isBanned) {
                            prima.logOut();

                            String banMessage = getString(R.string.user_banned_message);
                            // An empty banReason adds nothing; otherwise the label and the reason
                            // follow on a new line.
                            if (!response.user.banReason.equals("")) {
                                banMessage += "\n" + getString(R.string.ban_reason) + " " + response.user.banReason;
                            }
                            AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                                    .setTitle(R.string.dialog_error_title)
                                    .setMessage(banMessage)
                                    .setPositiveButton(R.string.done, null)
                                    .create();

                            dialog.setOnDismissListener(new SplashDismissListener(SplashActivity.this));

                            if (!paused) {
                                dialog.show();
                            } else {
                                pendingDialog = dialog;
                            }
                        } else if (!response.user.isActive) {
                            // An inactive user is logged out and redirected without a dialog,
                            // unlike on the sign-in screen.
                            prima.logOut();
                            goToSignInOrIntro();
                        } else {
                            API.get().sendStartSession(new StartSessionRequest(SplashActivity.this), startSessionLiveData);
                            new Thread(new UserAnalyticsSetupRunnable(SplashActivity.this, response.user)).start();
                        }
                    }
                } else {
                    showAuthErrorDialog();
                }
            }
        });

        startSessionLiveData = BackendAPILiveData.create(this, new Observer<StartSessionResponse>() {
            @Override
            public void onChanged(@Nullable StartSessionResponse response) {
                if (response.success) {
                    LocalCache.get().setDutyCacheTime(response.dutyCacheTime);
                    LocalCache.get().setGiftCacheTime(response.giftCacheTime);
                    LocalCache.get().setQuestionCacheTime(response.questionCacheTime);
                }

                // The external URL is copied only when the extra is present, before MainActivity
                // opens.
                if (getIntent().getStringExtra(KEY_EXTERNAL_URL) != null) {
                    prima.setExternalURL(getIntent().getStringExtra(KEY_EXTERNAL_URL));
                }
                // Reached whether or not the session call succeeded; only the cache times depend
                // on success.
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });

        // Starts the whole chain, so every observer above must exist before this call.
        API.get().getAppInfo(appInfoLiveData);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // A dialog parked while paused is shown once and the slot is cleared, so it is not shown
        // again on a later resume.
        if (pendingDialog != null) {
            pendingDialog.show();
            pendingDialog = null;
        }
    }

}
