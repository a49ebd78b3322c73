/*
 * Holds the process-wide session and app state that activities, fragments and helpers read through
 * its getters, and starts the SDKs, storage and background work when the process is created.
 * onCreate runs once per process in a fixed order: the API, token refresher, analytics helper,
 * local cache and Hawk storage are set up before anything below reads them, and tokens are
 * restored from Hawk before more runnables start on their own threads. Access-token expiry lives
 * only in Hawk under tokenExpire: saveTokens writes it, invalidateAccessToken zeroes it and
 * shouldRefreshToken compares it with the current time. Two inner trackers keep inForeground and
 * currentActivity current, and the force-close listener uses both to either warn the user or end
 * the process.
 */
package com.pg.pampers.primakulubu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.CookieManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.appboy.AppboyLifecycleCallbackListener;
import com.appboy.support.AppboyLogger;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.activity.BaseActivity;
import com.pg.pampers.primakulubu.activity.DeepLinkHandlerActivity;
import com.pg.pampers.primakulubu.activity.OnboardingActivity;
import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.activity.SplashActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.api.TokenRefresher;
import com.pg.pampers.primakulubu.fragment.BaseFragment;
import com.pg.pampers.primakulubu.helper.AdjustActivityCycleCallbacks;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.model.data.AppInfo;
import com.pg.pampers.primakulubu.model.data.User;
import com.pg.pampers.primakulubu.service.BadgeUpdateService;

import app.util.KeyPrefixBuilder;
import helpers.kit.app.actions.AdjustDeeplinkListener;
import helpers.kit.app.actions.AppStartRunnable;
import helpers.kit.app.actions.FirstSessionRunnable;
import helpers.kit.app.actions.MessagesFetchHandler;
import helpers.kit.app.actions.RemoteConfigCompleteListener;
import helpers.kit.app.actions.TokenLoadRunnable;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import me.leolin.shortcutbadger.ShortcutBadger;

public class Prima extends MultiDexApplication {
    public User mainUser;
    public boolean dutyCompleted;
    public boolean giftClaimed;
    public AppInfo appInfo;
    /**
     * Compared with the time elapsed since appInfoLastCheck, in the units of
     * KeyPrefixBuilder.currentTime(); it starts at 0, so until something sets it every check is
     * due.
     */
    public long appInfoCheckInterval;
    public long appInfoLastCheck;
    public int appInfoFailures;
    /**
     * Set by ApplicationLifecycleObserver on process start and stop, and read by
     * forceCloseListener.
     */
    public boolean inForeground;
    /**
     * Replaced on every activity start by CurrentActivityTracker and never cleared here, so it can
     * refer to an activity that has since stopped.
     */
    public Activity currentActivity;
    public BaseFragment currentFragment;
    public String externalUrl;
    public String deviceId;
    /**
     * Restored from Hawk in onCreate, replaced by saveTokens and nulled by logOut; a non-null
     * value is the whole login test in isUserLoggedIn.
     */
    public String accessToken;
    public String refreshToken;
    public String tokenType;
    public String deeplink;
    /**
     * Registered with the API at the end of onCreate and unregistered in onTerminate.
     */
    public final ValueEventListener forceCloseListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // A missing or null value gives false, so only an explicit true acts.
            boolean forceClose = Boolean.TRUE.equals(dataSnapshot.getValue(Boolean.class));

            if (forceClose){
                // In the foreground the user is warned instead of the process being killed, but
                // only when the tracked activity is a BaseActivity; otherwise nothing happens
                // until the app is backgrounded and the value changes again.
                if (inForeground) {
                    if (currentActivity instanceof BaseActivity) {
                        ((BaseActivity) currentActivity).showForceCloseMessage();
                    }
                }else {
                    terminate();
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {}
    };

    /**
     * A successful check stamps the time and resets the failure count, so appInfoShouldBeChecked
     * stays false for one interval and appShouldRestartOnFailure starts counting again from zero.
     */
    public void appInfoControlled(){
        long now = KeyPrefixBuilder.currentTime();
        appInfoLastCheck = now;
        appInfoFailures = 0;
    }

    public void appInfoCheckFailed(){
        appInfoFailures += 1;
    }

    /**
     * Example: last check at 1000 with an interval of 500 gives false at 1400 (400 elapsed) and
     * true from 1500 on.
     */
    public boolean appInfoShouldBeChecked(){
        long now = KeyPrefixBuilder.currentTime();
        long interval = now - appInfoLastCheck;

        return interval >= appInfoCheckInterval;
    }

    /**
     * True from the third failure recorded since the last appInfoControlled call.
     */
    public boolean appShouldRestartOnFailure(){
        return appInfoFailures >= 3;
    }

    /**
     * Matches the two places logOutForTokenFailure can show its re-login message, so callers can
     * test this before logging out for a token failure.
     */
    public boolean couldRestartForReLogin() {
        return currentFragment != null || (currentActivity instanceof BaseActivity);
    }

    /**
     * Asks LocalCache asynchronously whether a fetch is due; completionHandler may be null, as
     * onCreate passes, and when no fetch is due it is told success with a null result at once.
     */
    public void fetchMessagesIfNecessary(final CompletionHandler<Void> completionHandler) {
        LocalCache.get().shouldFetchMessages(new CompletionHandler() {
            @Override
            public void onCompleted(boolean success, Object result) {
                // The result is unboxed, so the cache must pass a non-null Boolean here or this
                // throws.
                boolean should = (boolean) result;
                if (should) {
                    // The handler stores the messages, then tells completionHandler.
                    API.get().getMessages(new MessagesFetchHandler(completionHandler));

                } else if (completionHandler != null) {
                    completionHandler.onCompleted(true, null);
                }
            }
        });
    }

    public String getAccessToken() {
        return accessToken;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getStoredDeviceId() {
        return deviceId;
    }

    /**
     * The advertising id that AppStartRunnable stores. Until it is known, or without Play
     * services, the Android id stands in, and failing that a random id kept in Hawk.
     */
    public String getDeviceIdOrFallback() {
        if (deviceId != null) {
            return deviceId;
        }
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            return androidId;
        }
        String uuid = Hawk.get("deviceUuid");
        // The random id is made once and persisted, so later calls return the same value, until
        // logOut's Hawk.deleteAll removes it and a new one is generated.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            Hawk.put("deviceUuid", uuid);
        }
        return uuid;
    }

    public String getExternalURL(){
        return externalUrl;
    }

    public User getMainUser() {
        return mainUser;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    /**
     * The tokens stay in place; only the stored expiry becomes 0, so the next shouldRefreshToken
     * call returns true.
     */
    public void invalidateAccessToken() {
        Hawk.put("tokenExpire", 0L);
    }

    public boolean isDutyCompleted() {
        return dutyCompleted;
    }

    public boolean isGiftClaimed() {
        return giftClaimed;
    }

    public boolean isUserLoggedIn() {
        return this.accessToken != null;
    }

    /**
     * Clears in-memory tokens, stops the badge service, detaches the API's history listeners,
     * signs out of Firebase, Facebook and Intercom, then wipes the local cache and all of Hawk.
     */
    public void logOut() {
        accessToken = null;
        refreshToken = null;
        this.stopService(new Intent(this, BadgeUpdateService.class));
        API.get().removeNewHistoryEntityListeners();
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        Intercom.client().logout();
        LocalCache.get().clear();
        Hawk.deleteAll();
        // Written after deleteAll, otherwise the wipe would remove it too.
        Hawk.put("hasLoggedIn", true);
    }

    /**
     * Logs out first, then shows the message on the current fragment if one is set, else on the
     * current activity cast to BaseActivity.
     */
    public void logOutForTokenFailure() {
        logOut();
        if (currentFragment != null) {
            currentFragment.showReLoginMessage();
        } else {
            ((BaseActivity) currentActivity).showReLoginMessage();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // API and TokenRefresher are built from the same backend base URL before any API.get()
        // call below.
        API.create(getString(R.string.backend_base_url), this);
        TokenRefresher.create(getString(R.string.backend_base_url), this);
        AnalyticsHelper.init(this);
        LocalCache.init(this);
        // Must run before the Hawk reads further down in this method.
        Hawk.init(this).build();
        AppEventsLogger.activateApp(this);
        Intercom.initialize(this, getString(R.string.intercom_api), getString(R.string.intercom_app_id));

        String appId = getString(R.string.adjust_app_token);
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        LogLevel logLevel = LogLevel.SUPRESS;
        AdjustConfig config = new AdjustConfig(this, appId, environment);
        config.setLogLevel(logLevel);
        // Adjust events are buffered and may be sent while the app is in the background; deeplink
        // responses go to an AdjustDeeplinkListener holding this application.
        config.setEventBufferingEnabled(true);
        config.setSendInBackground(true);
        config.setOnDeeplinkResponseListener(new AdjustDeeplinkListener(this));
        Adjust.onCreate(config);
        registerActivityLifecycleCallbacks(new AdjustActivityCycleCallbacks());

        AppboyLogger.setLogLevel(Integer.MAX_VALUE);
        // These onboarding, sign-in and routing screens are handed to the Appboy callback listener
        // as activities it should ignore.
        List<Class<? extends Activity>> activitiesToIgnore = new ArrayList<>(Arrays.asList(
                SplashActivity.class, RegisterActivity.class, SignInActivity.class, OnboardingActivity.class,
                DeepLinkHandlerActivity.class));
        Set ignoredActivities = new HashSet<>(activitiesToIgnore);
        // Register callbacks in the application class.
        registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener(ignoredActivities));

        // Runs alongside the rest of onCreate; until it stores deviceId, getDeviceIdOrFallback
        // falls back to the Android id or the Hawk uuid.
        Thread appStartThread = new Thread(new AppStartRunnable(this));
        appStartThread.start();

        // Runs on the main thread; if Play services cannot install the provider, the error is only
        // printed and start-up continues.
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }

        // The token fields are filled from Hawk before TokenLoadRunnable is started, so that
        // thread sees them.
        accessToken = Hawk.get("accessToken");
        refreshToken = Hawk.get("refreshToken");
        tokenType = Hawk.get("tokenType");

        Thread tokenLoadThread = new Thread(new TokenLoadRunnable(this));
        tokenLoadThread.start();

        // Forces Turkish (tr-TR) resources for the whole app whatever the device language is.
        Configuration configuration = getResources().getConfiguration();
        Locale locale = new Locale("tr", "TR");
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        // Passing null means nobody is told when the fetch finishes.
        fetchMessagesIfNecessary(null);

        // The flag is written as soon as the thread starts, not when it finishes, so
        // FirstSessionRunnable is started once per install, or again after logOut wipes Hawk.
        boolean firstSessionSent = (boolean) Hawk.get("first_session_sent", false);
        if (!firstSessionSent) {
            Thread firstSessionThread = new Thread(new FirstSessionRunnable(this));
            firstSessionThread.start();
            Hawk.put("first_session_sent", true);
        }

        // Remote config values are fetched at most once every 3600 seconds, and
        // RemoteConfigCompleteListener receives this application once the settings are applied.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();

        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings).addOnCompleteListener(new RemoteConfigCompleteListener(this));

        // The result is discarded; the same check is repeated below where it is used.
        ShortcutBadger.isBadgeCounterSupported(this);

        try {
            // The badge service starts only when the launcher supports badge counts, a Firebase
            // user is signed in and a userId is stored; any exception here is swallowed so
            // start-up goes on.
            if (ShortcutBadger.isBadgeCounterSupported(this)) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null &&
                        Hawk.get("userId") != null) {
                    this.startService(
                            new Intent(this, BadgeUpdateService.class)
                    );
                }
            }

        } catch (Exception e){

        }

        try {
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.setAcceptFileSchemeCookies(true);

        } catch (Exception e) {

        }

        // The trackers are registered before the force-close listener, whose callback reads
        // inForeground and currentActivity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationLifecycleObserver());
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        API.get().registerForceCloseListener(forceCloseListener);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on devices this cleanup
        // normally does not run.
        API.get().unregisterForceCloseListener(forceCloseListener);
        this.stopService(new Intent(this, BadgeUpdateService.class));
        super.onTerminate();
    }

    /**
     * The in-memory fields and Hawk are written together so a later onCreate restores the same
     * tokens.
     */
    public void saveTokens(String accessToken, String refreshToken, String tokenType, long expiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;

        long now = KeyPrefixBuilder.currentTime();
        // 30 seconds are subtracted from the lifetime and the rest is halved.
        long expire = now + ((((expiresIn - 30) / 2) * 1000));


        Hawk.put("accessToken", accessToken);
        Hawk.put("refreshToken", refreshToken);
        Hawk.put("tokenType", tokenType);
        Hawk.put("tokenExpire", expire);
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDutyCompleted(boolean dutyCompleted) {
        this.dutyCompleted = dutyCompleted;
    }

    public void setExternalURL(String url) {
        externalUrl = url;
    }

    public void setGiftClaimed(boolean giftClaimed) {
        this.giftClaimed = giftClaimed;
    }

    public void setMainUser(User mainUser) {
        this.mainUser = mainUser;
    }

    /**
     * With no expiry stored the default 0 makes this true, so a refresh is requested.
     */
    public boolean shouldRefreshToken(){
        long now = KeyPrefixBuilder.currentTime();
        long expire = Hawk.get("tokenExpire", 0L);

        return now > expire;
    }

    /**
     * Ends the whole process at once; onTerminate is not run.
     */
    public void terminate(){
        System.exit(0);
    }

    /**
     * Receives process-wide ON_START and ON_STOP through the generated LifecycleAdapter, and both
     * only flip inForeground.
     */
    public class ApplicationLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onAppForegrounded() {
            inForeground = true;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onAppBackgrounded() {
            ApplicationLifecycleObserver.class.getSimpleName();
            inForeground = false;
        }
    }

    /**
     * Only onActivityStarted does work: the activity most recently started becomes
     * currentActivity; the other callbacks are empty.
     */
    public class CurrentActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public String getAppCustomScheme(){
        return "primakulubu";
    }

    /**
     * Always returns null.
     */
    public String getReferralUrl() {
        return null;
    }
}
