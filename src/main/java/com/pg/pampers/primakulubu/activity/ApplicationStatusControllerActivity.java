/*
 * Base activity that runs an app-status check on every resume before letting a subclass continue.
 * checkAppInfoIfNeeded either requests remote app info or, when the application says no check is
 * due, calls onApplicationStatusControlCompleted at once. The check is a chain: app info, then the
 * main user if someone is signed in with Firebase, then a start-session request, each started from
 * the previous step's observer. A status other than "ok", a version code that is too low, a banned
 * user, or a failure for which the application asks for a restart sends the app back to
 * SplashActivity in a fresh task. Subclasses override the completion hook to continue.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.firebase.auth.FirebaseAuth;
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

public class ApplicationStatusControllerActivity extends BaseActivity {

    public static final int initialValue = 0;

    public FirebaseLiveData<AppInfo> appInfoLiveData;
    public BackendAPILiveData<UserDetailResponse> mainUserLiveData;
    public BackendAPILiveData<StartSessionResponse> startSessionLiveData;

    public interface FragmentListener {
        void onApplicationStatusControlled();
    }

    // Restarts the app from the splash screen in a fresh task
    public final void restartToSplash() {
        Intent i = new Intent(this, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public void checkAppInfoIfNeeded() {
        if (app.appInfoShouldBeChecked()) {
            // appInfoLiveData is created in onCreate, which always runs before onResume, so the
            // observer exists before this request.
            API.get().getAppInfo(appInfoLiveData);
        } else {
            onApplicationStatusControlCompleted();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Success marks the check as done and stores the info before any branch runs, so a restart
        // still leaves the fresh info in the application.
        appInfoLiveData = FirebaseLiveData.create(this, new Observer<FirebaseAPIResponse<AppInfo>>() {
            @Override
            public void onChanged(@Nullable FirebaseAPIResponse<AppInfo> appInfoFirebaseAPIResponse) {
                FirebaseAPIResponse response = (FirebaseAPIResponse) appInfoFirebaseAPIResponse;

                if (response.success) {
                    AppInfo appInfo = (AppInfo) response.data;
                    app.appInfoControlled();
                    app.setAppInfo(appInfo);

                    // The comparison is exact and case-sensitive, so any value other than "ok"
                    // restarts the app.
                    if (!appInfo.app_status.equals("ok")) {
                        restartToSplash();
                    } else if (Integer.parseInt(appInfo.android_app_min_version) > Integer.parseInt(Utils.getAppVersionCode(ApplicationStatusControllerActivity.this))) {
                        restartToSplash();
                    } else {
                        // With no Firebase user there is no user or session to fetch, so control
                        // completes right away.
                        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                            API.get().getMainUser(mainUserLiveData);
                         } else {
                             onApplicationStatusControlCompleted();
                        }
                    }
                } else {
                    // A failure only records the failed check. When the application does not ask
                    // for a restart, nothing further happens and the completion hook is not
                    // called.
                    app.appInfoCheckFailed();
                    if (app.appShouldRestartOnFailure()) {
                        restartToSplash();
                    }
                }
            }
        });
        this.mainUserLiveData = BackendAPILiveData.create(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                UserDetailResponse response = (UserDetailResponse) obj;
                if (response.success) {
                    if (response.user.isBanned) {
                        restartToSplash();
                    } else {
                        app.setMainUser(response.user);
                        // Session start is the last step. Its observer decides whether control
                        // completes.
                        API.get().sendStartSession(new StartSessionRequest(ApplicationStatusControllerActivity.this), startSessionLiveData);
                    }
                } else {
                    // A failed user fetch goes through the same failure handling as a failed
                    // app-info check.
                    app.appInfoCheckFailed();
                    if (app.appShouldRestartOnFailure()) {
                        restartToSplash();
                    }
                }
            }
        });
        this.startSessionLiveData = BackendAPILiveData.create(this, new Observer<StartSessionResponse>() {
            @Override
            public void onChanged(@Nullable StartSessionResponse  response) {
                // Cache times are stored only on success. Completion depends on whether the user
                // is logged in, not on whether session start succeeded.
                if (response.success) {
                    LocalCache.get().setDutyCacheTime(response.dutyCacheTime);
                    LocalCache.get().setGiftCacheTime(response.giftCacheTime);
                    LocalCache.get().setQuestionCacheTime(response.questionCacheTime);
                }
                if (app.isUserLoggedIn()) {
                    onApplicationStatusControlCompleted();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        checkAppInfoIfNeeded();
    }


    /**
     * Empty hook. It is called when the check is skipped, when no one is signed in, or after
     * session start for a logged-in user.
     */
    public void onApplicationStatusControlCompleted() {
    }
}
