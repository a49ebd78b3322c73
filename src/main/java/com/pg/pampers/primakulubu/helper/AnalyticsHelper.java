/*
 * Sends each app event to several analytics sinks at once and, when the app holds a referral URL,
 * also reports it to that URL. The sinks are the Facebook app-events logger, Appboy, Firebase
 * Analytics, Intercom and Adjust. Most send methods follow one path: log to the sinks in a fixed
 * order, then make a blocking HTTP call through the shared OkHttpClient with an "app_event" query
 * parameter. Some methods reach only Firebase, or Firebase and Intercom, and sendBasicUserInfo
 * updates user profiles instead of logging events. The sink handles live in one instance that init
 * creates; getInstance returns that instance, so init must run before any caller uses it.
 */
package com.pg.pampers.primakulubu.helper;

import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.appboy.enums.Gender;
import com.appboy.models.outgoing.AppboyProperties;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.model.data.User;

import app.util.KeyPrefixBuilder;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Apart from its fields, the class keeps no state between calls, so once the instance exists its
 * send methods can be called in any order and any number of times.
 */
public class AnalyticsHelper {
    /**
     * This stays null until init runs, and each later init call replaces it with a fresh instance
     * built from the new context.
     */
    public static AnalyticsHelper instance;
    /**
     * Passed to Appboy.getInstance on every Appboy call and used to read the Adjust event tokens
     * from string resources.
     */
    public Context context;
    /**
     * Created once in the constructor and reused by every method that logs to Firebase.
     */
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Facebook logger built once from the constructor's context; event names sent here sometimes
     * differ in spelling from those sent to the other sinks.
     */
    public AppEventsLogger appEventsLogger;
    /**
     * Gives each method its referral URL; every method reads it again at call time, so a URL set
     * or cleared later affects the next event.
     */
    public Prima app;
    /**
     * One client for every referral call, so all those calls share its connection pool and
     * settings.
     */
    public OkHttpClient httpClient;

    /**
     * The context's application object must be a Prima, or the cast below throws
     * ClassCastException and the instance is never built.
     */
    public AnalyticsHelper(Context context) {
        this.context = context;
        this.appEventsLogger = AppEventsLogger.newLogger(context);
        // Uses getApplicationContext because the referral URL lives on the application object, not
        // on whichever component supplied the context.
        this.app = ((Prima) context.getApplicationContext());
        this.httpClient = new OkHttpClient();

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Returns null until init has been called, so a caller that runs before app setup gets a
     * NullPointerException on its first send.
     */
    public static AnalyticsHelper getInstance() {
        return instance;
    }

    /**
     * Builds a new instance on every call rather than reusing an existing one.
     */
    public static void init(Context context) {
        instance = new AnalyticsHelper(context);
    }

    //refresh-token
    public void refreshTokenStarted() {
        // The refresh-token events go only to Firebase and carry no parameters.
        firebaseAnalytics.logEvent("refresh_token_started", null);
    }

    public void refreshTokenLogout() {
        firebaseAnalytics.logEvent("refresh_token_logout", null);
    }

    public void refreshTokenCompleted() {
        firebaseAnalytics.logEvent("refresh_token_completed", null);
    }

    public void refreshTokenFailed() {
        firebaseAnalytics.logEvent("refresh_token_failed", null);
    }

    /**
     * Logs under the same Firebase event name as refreshTokenFailed, so the
     * "refresh_token_failed_count" parameter is the only thing that marks a retry; a third failed
     * attempt, for example, arrives as refresh_token_failed with count 3.
     */
    public void refreshTokenRetried(int failedCount) {
        Bundle params = new Bundle();
        params.putInt("refresh_token_failed_count", failedCount);

        firebaseAnalytics.logEvent("refresh_token_failed", params);
    }

    /**
     * Reaches only Firebase and Intercom; it has no Adjust token and makes no referral call.
     */
    public void sendStartSessionFailed() {
        firebaseAnalytics.logEvent("start_session_failed", null);
        Intercom.client().logEvent("start_session_failed");
    }

    // onboarding
    public void sendWalkthroughCompleted() {
        // Facebook, Appboy, Firebase, Intercom and Adjust all receive the same plain event name
        // with no parameters, in this order. The other event methods keep this order.
        appEventsLogger.logEvent("walkthrough_completed");
        Appboy.getInstance(context).logCustomEvent("walkthrough_completed");
        firebaseAnalytics.logEvent("walkthrough_completed", null);
        Intercom.client().logEvent("walkthrough_completed");
        // Adjust identifies events by tokens kept in string resources, so each event needs its own
        // resource entry; a missing entry fails at compile time through the R class.
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_walkthrough_completed)));
        // The referral call happens only when the app has a referral URL; with none, the method
        // ends after the five sinks.
        if (app.getReferralUrl() != null) {
            try {
                // KeyPrefixBuilder builds the URL from the app's referral URL plus
                // app_event=walkthrough_completed and turns it into a Request.
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "walkthrough_completed"));
                // Runs the call through the Firebase performance wrapper, so it is timed, and
                // blocks the calling thread until a response arrives. Closing the response at once
                // releases its connection back to the client, since the body is never read.
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as sendWalkthroughCompleted, with walkthrough_skipped used for every sink and
     * the referral parameter.
     */
    public void sendWalkthroughSkipped() {
        appEventsLogger.logEvent("walkthrough_skipped");
        Appboy.getInstance(context).logCustomEvent("walkthrough_skipped");
        firebaseAnalytics.logEvent("walkthrough_skipped", null);
        Intercom.client().logEvent("walkthrough_skipped");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_walkthrough_skipped)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "walkthrough_skipped"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // register/login
    public void sendRegisterWithEmail() {
        // Email registration: one event name, email_register, is sent to every sink, followed by
        // the optional referral call.
        appEventsLogger.logEvent("email_register");
        Appboy.getInstance(context).logCustomEvent("email_register");
        firebaseAnalytics.logEvent("email_register", null);
        Intercom.client().logEvent("email_register");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_email_register)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "email_register"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Facebook registration is logged the same way as email registration, under fb_register.
     */
    public void sendRegisterWithFB() {
        appEventsLogger.logEvent("fb_register");
        Appboy.getInstance(context).logCustomEvent("fb_register");
        firebaseAnalytics.logEvent("fb_register", null);
        Intercom.client().logEvent("fb_register");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_fb_register)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "fb_register"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // invitation
    public void sendInvitationCodeRedeemed() {
        // Logs the redemption with no code value attached; none of the sinks receives the code
        // that was redeemed.
        appEventsLogger.logEvent("invitation_code_redeemed");
        Appboy.getInstance(context).logCustomEvent("invitation_code_redeemed");
        firebaseAnalytics.logEvent("invitation_code_redeemed", null);
        Intercom.client().logEvent("invitation_code_redeemed");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_invitation_code_redeemed)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "invitation_code_redeemed"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // gifts
    public void sendGiftDetailViewed(String id, String name) {
        // Builds two bundles. params carries gift_id for Facebook and Intercom, while params2
        // follows Firebase's view_item layout of item_category, item_id and item_name.
        Bundle params = KeyPrefixBuilder.bundleWithString("gift_id", id);

        appEventsLogger.logEvent("gift_viewed", params);
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("gift_id", id);
        // Appboy takes its own AppboyProperties type rather than a Bundle, so the gift id is
        // copied into it separately.
        Appboy.getInstance(context).logCustomEvent("gift_viewed", properties);
        Bundle params2 = new Bundle();
        params2.putString("item_category", "gift_detail");
        params2.putString("item_id", id);
        params2.putString("item_name", name);
        // Firebase gets the generic view_item event, not gift_viewed. The item_category value
        // "gift_detail" is what separates gift views from tab, guide, duty and question views.
        firebaseAnalytics.logEvent("view_item", params2);
        // Intercom takes a map, so params is converted; Intercom gets gift_id only and not the
        // name.
        Intercom.client().logEvent("gift_viewed", Utils.convertBundleToMap(params));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_gift_viewed)));
        if (app.getReferralUrl() != null) {
            // The URL is built here rather than through referralUrlWithQueryParameter so that a
            // second parameter can be added. A referral URL with no query comes out as
            // ...?app_event=gift_viewed&app_gift_id=42 for id "42", with both values encoded by
            // HttpUrl.
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "gift_viewed")
                    .addQueryParameter("app_gift_id", id)
                    .build();
            try {
                // The full URL string, with both parameters, goes to buildRequest; the call and
                // its error handling then match the single-parameter methods.
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike sendGiftDetailViewed, the same gift_id bundle goes to Facebook, Firebase and
     * Intercom, and Firebase receives a gift_claimed event rather than view_item.
     */
    public void sendGiftClaimed(String id) {
        Bundle params = KeyPrefixBuilder.bundleWithString("gift_id", id);

        appEventsLogger.logEvent("gift_claimed", params);
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("gift_id", id);
        Appboy.getInstance(context).logCustomEvent("gift_claimed", properties);
        firebaseAnalytics.logEvent("gift_claimed", params);
        Intercom.client().logEvent("gift_claimed", Utils.convertBundleToMap(params));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_gift_claimed)));
        // The referral URL carries the claimed gift as app_gift_id next to app_event=gift_claimed.
        if (app.getReferralUrl() != null) {
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "gift_claimed")
                    .addQueryParameter("app_gift_id", id)
                    .build();
            try {
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The cache and remote loading markers go only to Firebase, with no parameters and no referral
     * call.
     */
    public void sendGiftLoadedFromCache() {
        firebaseAnalytics.logEvent("gifts_loaded_from_cache", null);
    }

    public void sendGiftLoadedFromRemote() {
        firebaseAnalytics.logEvent("gifts_loaded_from_remote", null);
    }

    /**
     * Tab views use a different event shape for Firebase: view_item with item_category
     * "main_screen", while the other sinks get gifts_tab_viewed with no parameters.
     */
    public void sendGiftsTabViewed() {
        appEventsLogger.logEvent("gifts_tab_viewed");
        Appboy.getInstance(context).logCustomEvent("gifts_tab_viewed");

        Bundle params = new Bundle();
        params.putString("item_category", "main_screen");
        params.putString("item_id", "gifts_tab");
        params.putString("item_name", "Gifts Tab");
        firebaseAnalytics.logEvent("view_item", params);

        Intercom.client().logEvent("gifts_tab_viewed");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_gifts_tab_viewed)));
        // The referral call for a tab view carries only app_event, since there is no item id to
        // report.
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "gifts_tab_viewed"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // guide & guide-articles
    public void sendGuideArticleViewed(String id, String name) {
        // Follows the gift detail layout with article_id as the key. Firebase gets view_item with
        // category "guide_article", and the referral URL adds app_guide_article_id.
        Bundle params = KeyPrefixBuilder.bundleWithString("article_id", id);

        appEventsLogger.logEvent("guide_article_viewed", params);
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("article_id", id);
        Appboy.getInstance(context).logCustomEvent("guide_article_viewed", properties);
        Bundle params2 = new Bundle();
        params2.putString("item_category", "guide_article");
        params2.putString("item_id", id);
        params2.putString("item_name", name);
        firebaseAnalytics.logEvent("view_item", params2);
        Intercom.client().logEvent("guide_article_viewed", Utils.convertBundleToMap(params));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_guide_article_viewed)));
        if (app.getReferralUrl() != null) {
            // The id parameter is named app_guide_article_id here, while other methods use
            // app_gift_id, app_duty_id or app_question_id, so each event type keeps its own query
            // key.
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "guide_article_viewed")
                    .addQueryParameter("app_guide_article_id", id)
                    .build();
            try {
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same shape as sendGuideArticleViewed, keyed by category_id, with Firebase category
     * "guide_category" and referral key app_guide_category_id.
     */
    public void sendGuideCategoryViewed(String id, String name) {
        Bundle params = KeyPrefixBuilder.bundleWithString("category_id", id);

        appEventsLogger.logEvent("guide_category_viewed", params);
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("category_id", id);
        Appboy.getInstance(context).logCustomEvent("guide_category_viewed", properties);
        Bundle params2 = new Bundle();
        params2.putString("item_category", "guide_category");
        params2.putString("item_id", id);
        params2.putString("item_name", name);
        // The category name reaches only Firebase, as item_name; Facebook, Appboy and Intercom get
        // the id alone.
        firebaseAnalytics.logEvent("view_item", params2);
        Intercom.client().logEvent("guide_category_viewed", Utils.convertBundleToMap(params));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_guide_category_viewed)));
        if (app.getReferralUrl() != null) {
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "guide_category_viewed")
                    .addQueryParameter("app_guide_category_id", id)
                    .build();
            try {
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Guide tab view: Firebase gets view_item with item_id "guide_tab" under "main_screen"; the
     * other sinks get guide_tab_viewed.
     */
    public void sendGuideTabViewed() {
        appEventsLogger.logEvent("guide_tab_viewed");
        Appboy.getInstance(context).logCustomEvent("guide_tab_viewed");

        Bundle params = new Bundle();
        params.putString("item_category", "main_screen");
        params.putString("item_id", "guide_tab");
        params.putString("item_name", "Guide Tab");
        firebaseAnalytics.logEvent("view_item", params);

        Intercom.client().logEvent("guide_tab_viewed");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_guide_tab_viewed)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "guide_tab_viewed"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // receipts
    public void sendXtractaCropFailed() {
        // The crop and stitch results of receipt processing are Firebase-only markers with no
        // parameters.
        firebaseAnalytics.logEvent("xtracta_crop_failed", null);
    }

    public void sendXtractaStitchCompleted() {
        firebaseAnalytics.logEvent("xtracta_stitch_completed", null);
    }

    public void sendXtractaStitchFailed() {
        firebaseAnalytics.logEvent("xtracta_stitch_failed", null);
    }

    /**
     * The duty id is attached for Appboy, Firebase, Intercom and the referral URL. The Facebook
     * call here logs the event name alone, without the bundle.
     */
    public void sendReceiptCameraOpened(String dutyId) {
        Bundle bundle = KeyPrefixBuilder.bundleWithString("duty_id", dutyId);

        appEventsLogger.logEvent("receipt_camera_open");
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("duty_id", dutyId);
        Appboy.getInstance(context).logCustomEvent("receipt_camera_open", properties);
        // Firebase gets the duty_id bundle under the event's own name, not under view_item.
        firebaseAnalytics.logEvent("receipt_camera_open", bundle);
        Intercom.client().logEvent("receipt_camera_open", Utils.convertBundleToMap(bundle));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_receipt_camera_open)));
        // The referral URL carries the duty as app_duty_id, the same key used by the duty methods
        // further down.
        if (app.getReferralUrl() != null) {
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "receipt_camera_open")
                    .addQueryParameter("app_duty_id", dutyId)
                    .build();
            try {
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same layout as sendReceiptCameraOpened: Facebook gets the bare name, and every other sink,
     * plus the referral call, gets the duty id.
     */
    public void sendReceiptDutyCompleted(String dutyId) {
        Bundle bundle = KeyPrefixBuilder.bundleWithString("duty_id", dutyId);

        appEventsLogger.logEvent("receipt_duty_completed");
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("duty_id", dutyId);
        Appboy.getInstance(context).logCustomEvent("receipt_duty_completed", properties);
        firebaseAnalytics.logEvent("receipt_duty_completed", bundle);
        Intercom.client().logEvent("receipt_duty_completed", Utils.convertBundleToMap(bundle));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_receipt_duty_completed)));
        if (app.getReferralUrl() != null) {
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "receipt_duty_completed")
                    .addQueryParameter("app_duty_id", dutyId)
                    .build();
            try {
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Firebase's item_id here is "receipt_tab" (singular), while the event name used by the other
     * sinks is receipts_tab_viewed.
     */
    public void sendReceiptsTabViewed() {
        appEventsLogger.logEvent("receipts_tab_viewed");
        Appboy.getInstance(context).logCustomEvent("receipts_tab_viewed");

        Bundle params = new Bundle();
        params.putString("item_category", "main_screen");
        params.putString("item_id", "receipt_tab");
        params.putString("item_name", "Receipt Tab");
        firebaseAnalytics.logEvent("view_item", params);

        Intercom.client().logEvent("receipts_tab_viewed");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_receipts_tab_viewed)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "receipts_tab_viewed"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // duties
    public void sendDutyDetailViewed(String id, String name) {
        // Duty detail view: the duty_id bundle goes to Facebook and Intercom, and Firebase gets
        // view_item with category "duty_detail" and the duty's name.
        Bundle bundle = KeyPrefixBuilder.bundleWithString("duty_id", id);

        appEventsLogger.logEvent("duty_viewed", bundle);
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("duty_id", id);
        Appboy.getInstance(context).logCustomEvent("duty_viewed", properties);
        Bundle params2 = new Bundle();
        params2.putString("item_category", "duty_detail");
        params2.putString("item_id", id);
        params2.putString("item_name", name);
        firebaseAnalytics.logEvent("view_item", params2);
        Intercom.client().logEvent("duty_viewed", Utils.convertBundleToMap(bundle));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_duty_viewed)));
        if (app.getReferralUrl() != null) {
            // The referral call reports app_event=duty_viewed with the id under app_duty_id.
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "duty_viewed")
                    .addQueryParameter("app_duty_id", id)
                    .build();
            try {
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Success and failure of a duty are logged the same way, with the duty_id bundle sent to
     * Facebook, Firebase and Intercom alike.
     */
    public void sendDutyCompleted(String id) {
        Bundle bundle = KeyPrefixBuilder.bundleWithString("duty_id", id);

        appEventsLogger.logEvent("duty_completed", bundle);
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("duty_id", id);
        Appboy.getInstance(context).logCustomEvent("duty_completed", properties);
        firebaseAnalytics.logEvent("duty_completed", bundle);
        Intercom.client().logEvent("duty_completed", Utils.convertBundleToMap(bundle));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_duty_completed)));
        if (app.getReferralUrl() != null) {
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "duty_completed")
                    .addQueryParameter("app_duty_id", id)
                    .build();
            try {
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                // As in every referral call, the response is closed right away and its body never
                // read, so the server's reply has no effect on the app.
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors sendDutyCompleted under the name duty_failed, so the two outcomes differ only in the
     * event name.
     */
    public void sendDutyFailed(String id) {
        Bundle bundle = KeyPrefixBuilder.bundleWithString("duty_id", id);

        appEventsLogger.logEvent("duty_failed", bundle);
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("duty_id", id);
        Appboy.getInstance(context).logCustomEvent("duty_failed", properties);
        firebaseAnalytics.logEvent("duty_failed", bundle);
        Intercom.client().logEvent("duty_failed", Utils.convertBundleToMap(bundle));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_duty_failed)));
        if (app.getReferralUrl() != null) {
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "duty_failed")
                    .addQueryParameter("app_duty_id", id)
                    .build();
            try {
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Duty list loading source, Firebase only; the event names use the plural "duties".
     */
    public void sendDutyLoadedFromCache() {
        firebaseAnalytics.logEvent("duties_loaded_from_cache", null);
    }

    public void sendDutyLoadedFromRemote() {
        firebaseAnalytics.logEvent("duties_loaded_from_remote", null);
    }

    /**
     * Duties tab view: Firebase gets view_item with item_id "duties_tab"; the other sinks get
     * duties_tab_viewed.
     */
    public void sendDutiesTabViewed() {
        appEventsLogger.logEvent("duties_tab_viewed");
        Appboy.getInstance(context).logCustomEvent("duties_tab_viewed");

        Bundle params = new Bundle();
        params.putString("item_category", "main_screen");
        params.putString("item_id", "duties_tab");
        params.putString("item_name", "Duties Tab");
        firebaseAnalytics.logEvent("view_item", params);

        Intercom.client().logEvent("duties_tab_viewed");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_duties_tab_viewed)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "duties_tab_viewed"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // questions
    public void sendQuestionLoadedFromCache() {
        // Question list loading source, Firebase only, with the plural "questions" in the event
        // names.
        firebaseAnalytics.logEvent("questions_loaded_from_cache", null);
    }

    public void sendQuestionLoadedFromRemote() {
        firebaseAnalytics.logEvent("questions_loaded_from_remote", null);
    }

    /**
     * The question id is the only input, so Firebase's view_item uses it for both item_id and
     * item_name.
     */
    public void sendQuestionViewed(String id) {
        Bundle bundle = KeyPrefixBuilder.bundleWithString("question_id", id);

        appEventsLogger.logEvent("question_viewed", bundle);
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("question_id", id);
        Appboy.getInstance(context).logCustomEvent("question_viewed", properties);
        Bundle params2 = new Bundle();
        params2.putString("item_category", "question");
        params2.putString("item_id", id);
        // With no name passed in, item_name repeats the id; a question "q7" arrives with item_id
        // and item_name both "q7".
        params2.putString("item_name", id);
        firebaseAnalytics.logEvent("view_item", params2);
        Intercom.client().logEvent("question_viewed", Utils.convertBundleToMap(bundle));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_question_viewed)));
        if (app.getReferralUrl() != null) {
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "question_viewed")
                    .addQueryParameter("app_question_id", id)
                    .build();
            try {
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answering a question logs the question_id bundle to Facebook, Firebase and Intercom under
     * question_answered, then reports app_question_id to the referral URL.
     */
    public void sendQuestionAnswered(String id) {
        Bundle bundle = KeyPrefixBuilder.bundleWithString("question_id", id);

        appEventsLogger.logEvent("question_answered", bundle);
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("question_id", id);
        Appboy.getInstance(context).logCustomEvent("question_answered", properties);
        firebaseAnalytics.logEvent("question_answered", bundle);
        Intercom.client().logEvent("question_answered", Utils.convertBundleToMap(bundle));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_question_answered)));
        if (app.getReferralUrl() != null) {
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "question_answered")
                    .addQueryParameter("app_question_id", id)
                    .build();
            try {
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The failure counterpart of sendQuestionAnswered, logged the same way under
     * question_answer_failed.
     */
    public void sendQuestionAnswerFailed(String id) {
        Bundle bundle = KeyPrefixBuilder.bundleWithString("question_id", id);

        appEventsLogger.logEvent("question_answer_failed", bundle);
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("question_id", id);
        Appboy.getInstance(context).logCustomEvent("question_answer_failed", properties);
        firebaseAnalytics.logEvent("question_answer_failed", bundle);
        Intercom.client().logEvent("question_answer_failed", Utils.convertBundleToMap(bundle));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_question_answer_failed)));
        if (app.getReferralUrl() != null) {
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "question_answer_failed")
                    .addQueryParameter("app_question_id", id)
                    .build();
            try {
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // menu
    public void sendMenuViewed() {
        // Facebook, Appboy, Firebase and the referral URL see menu_viewed or its view_item form,
        // while Intercom and Adjust use the menu_tab_viewed name.
        appEventsLogger.logEvent("menu_viewed");
        Appboy.getInstance(context).logCustomEvent("menu_viewed");
        Bundle params = new Bundle();
        params.putString("item_category", "main_screen");
        params.putString("item_id", "menu");
        params.putString("item_name", "Menu");
        firebaseAnalytics.logEvent("view_item", params);

        // This Intercom name differs from the Facebook and Appboy name above, so reports from the
        // two sinks must be matched on different strings.
        Intercom.client().logEvent("menu_tab_viewed");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_menu_tab_viewed)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "menu_viewed"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recommending the app is logged with no parameters under recommend_app to every sink.
     */
    public void sendAppRecommended() {
        appEventsLogger.logEvent("recommend_app");
        Appboy.getInstance(context).logCustomEvent("recommend_app");
        firebaseAnalytics.logEvent("recommend_app", null);
        Intercom.client().logEvent("recommend_app");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_recommend_app)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "recommend_app"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both flags go into one bundle shared by Facebook, Firebase and Intercom, stored as booleans.
     */
    public void sendUserSettingsChanged(boolean notificationsEnabled, boolean emailNotificationsEnabled) {
        Bundle params = new Bundle();
        params.putBoolean("notifications_enabled", notificationsEnabled);
        params.putBoolean("email_notifications_enabled", emailNotificationsEnabled);
        appEventsLogger.logEvent("preferences_changed", params);
        // Appboy gets only the event name here; the two flags are not attached for it.
        Appboy.getInstance(context).logCustomEvent("preferences_changed");
        firebaseAnalytics.logEvent("preferences_changed", params);

        Intercom.client().logEvent("preferences_changed", Utils.convertBundleToMap(params));
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_preferences_changed)));
        if (app.getReferralUrl() != null) {
            // The referral URL carries the flags as text through String.valueOf, so (true, false)
            // becomes app_notifications_enabled=true&app_email_notifications_enabled=false.
            HttpUrl url = HttpUrl.parse(app.getReferralUrl())
                    .newBuilder()
                    .addQueryParameter("app_event", "preferences_changed")
                    .addQueryParameter("app_notifications_enabled", String.valueOf(notificationsEnabled))
                    .addQueryParameter("app_email_notifications_enabled", String.valueOf(emailNotificationsEnabled))
                    .build();
            try {
                Request request = KeyPrefixBuilder.buildRequest(url.toString());
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs that every menu subpage has been viewed; Firebase gets view_item with category
     * "menu_tab" and item_id "all_pages".
     */
    public void sendAllSubMenuPagesViewed() {
        appEventsLogger.logEvent("all_menu_subpages_viewed");
        Appboy.getInstance(context).logCustomEvent("all_menu_subpages_viewed");
        Bundle params = new Bundle();
        params.putString("item_category", "menu_tab");
        params.putString("item_id", "all_pages");
        params.putString("item_name", "All Pages Viewed");

        firebaseAnalytics.logEvent("view_item", params);

        Intercom.client().logEvent("all_menu_subpages_viewed");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_all_menu_subpages_viewed)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "all_menu_subpages_viewed"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The history page uses Firebase category "detail_page", unlike the tabs, which use
     * "main_screen".
     */
    public void sendUserHistoryViewed() {
        appEventsLogger.logEvent("user_history_viewed");
        Appboy.getInstance(context).logCustomEvent("user_history_viewed");
        Bundle params = new Bundle();
        params.putString("item_category", "detail_page");
        params.putString("item_id", "user_history");
        params.putString("item_name", "User History");
        firebaseAnalytics.logEvent("view_item", params);

        Intercom.client().logEvent("user_history_viewed");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_user_history_viewed)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "user_history_viewed"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // diary
    public void sendDiaryTabViewed() {
        // Diary tab view: Firebase gets view_item with item_id "diary_tab"; the other sinks get
        // diary_tab_viewed.
        appEventsLogger.logEvent("diary_tab_viewed");
        Appboy.getInstance(context).logCustomEvent("diary_tab_viewed");

        Bundle params = new Bundle();
        params.putString("item_category", "main_screen");
        params.putString("item_id", "diary_tab");
        params.putString("item_name", "Diary Tab");
        firebaseAnalytics.logEvent("view_item", params);

        Intercom.client().logEvent("diary_tab_viewed");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_diary_tab_viewed)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "diary_tab_viewed"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The four diary-history methods share one layout: Firebase view_item under category
     * "diary_history", with item_id naming the kind of history.
     */
    public void sendDailyNoteDiaryHistoryViewed() {
        appEventsLogger.logEvent("diary_history_viewed_daily_note");
        Appboy.getInstance(context).logCustomEvent("diary_history_viewed_daily_note");
        Bundle params = new Bundle();
        params.putString("item_category", "diary_history");
        params.putString("item_id", "daily_note");
        params.putString("item_name", "Daily Note History");
        firebaseAnalytics.logEvent("view_item", params);

        Intercom.client().logEvent("diary_history_viewed_daily_note");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_diary_history_viewed_daily_note)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "diary_history_viewed_daily_note"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendFeedingDiaryHistoryViewed() {
        // Facebook gets the shortened name diary_history_viewed_fding, while Appboy, Intercom and
        // the referral call use diary_history_viewed_feeding. Changing one string renames the
        // event in that sink only.
        appEventsLogger.logEvent("diary_history_viewed_fding");
        Appboy.getInstance(context).logCustomEvent("diary_history_viewed_feeding");
        Bundle params = new Bundle();
        params.putString("item_category", "diary_history");
        params.putString("item_id", "feeding");
        params.putString("item_name", "Feeding History");
        firebaseAnalytics.logEvent("view_item", params);

        Intercom.client().logEvent("diary_history_viewed_feeding");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_diary_history_viewed_feeding)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "diary_history_viewed_feeding"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendSleepingDiaryHistoryViewed() {
        // Facebook again gets its own spelling, diary_history_viewed_sleping; the other sinks use
        // diary_history_viewed_sleeping.
        appEventsLogger.logEvent("diary_history_viewed_sleping");
        Appboy.getInstance(context).logCustomEvent("diary_history_viewed_sleeping");
        Bundle params = new Bundle();
        params.putString("item_category", "diary_history");
        params.putString("item_id", "sleeping");
        params.putString("item_name", "Sleeping History");
        firebaseAnalytics.logEvent("view_item", params);

        Intercom.client().logEvent("diary_history_viewed_sleeping");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_diary_history_viewed_sleeping)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "diary_history_viewed_sleeping"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendBodyInformationDiaryHistoryViewed() {
        // The Facebook name is shortened to diary_history_viewed_bdy_inf, while the other sinks
        // use the full body_information form.
        appEventsLogger.logEvent("diary_history_viewed_bdy_inf");
        Appboy.getInstance(context).logCustomEvent("diary_history_viewed_body_information");
        Bundle params = new Bundle();
        params.putString("item_category", "diary_history");
        params.putString("item_id", "body_information");
        params.putString("item_name", "Body Information History");
        firebaseAnalytics.logEvent("view_item", params);

        Intercom.client().logEvent("diary_history_viewed_body_information");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_diary_history_viewed_body_information)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "diary_history_viewed_body_information"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Diary entries added are logged to every sink with no details of the entry; Firebase gets the
     * event name with a null bundle.
     */
    public void sendDailyNoteAdded() {
        appEventsLogger.logEvent("daily_note_added");
        Appboy.getInstance(context).logCustomEvent("daily_note_added");

        firebaseAnalytics.logEvent("daily_note_added", null);

        Intercom.client().logEvent("daily_note_added");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_daily_note_added)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "daily_note_added"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendBreastFeedingAdded() {
        // Facebook gets brst_fding_added, while the other sinks and the referral call use
        // breast_feeding_added.
        appEventsLogger.logEvent("brst_fding_added");
        Appboy.getInstance(context).logCustomEvent("breast_feeding_added");

        firebaseAnalytics.logEvent("breast_feeding_added", null);

        Intercom.client().logEvent("breast_feeding_added");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_breast_feeding_added)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "breast_feeding_added"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendBottleFeedingAdded() {
        // Facebook's name is bottle_fding_added; the other sinks use bottle_feeding_added.
        appEventsLogger.logEvent("bottle_fding_added");
        Appboy.getInstance(context).logCustomEvent("bottle_feeding_added");

        firebaseAnalytics.logEvent("bottle_feeding_added", null);

        Intercom.client().logEvent("bottle_feeding_added");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_bottle_feeding_added)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "bottle_feeding_added"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Despite the method name, every sink gets an event ending in "_added"; Facebook's form is
     * solid_food_fding_added.
     */
    public void sendSolidFoodFeeding() {
        appEventsLogger.logEvent("solid_food_fding_added");
        Appboy.getInstance(context).logCustomEvent("solid_food_feeding_added");

        firebaseAnalytics.logEvent("solid_food_feeding_added", null);

        Intercom.client().logEvent("solid_food_feeding_added");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_solid_food_feeding_added)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "solid_food_feeding_added"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendSleepingAdded() {
        // Facebook's name is sleping_added; the other sinks use sleeping_added.
        appEventsLogger.logEvent("sleping_added");
        Appboy.getInstance(context).logCustomEvent("sleeping_added");

        firebaseAnalytics.logEvent("sleeping_added", null);

        Intercom.client().logEvent("sleeping_added");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_sleeping_added)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "sleeping_added"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendBodyInformationAdded() {
        // Facebook's name is bdy_inf_added; the other sinks use body_information_added.
        appEventsLogger.logEvent("bdy_inf_added");
        Appboy.getInstance(context).logCustomEvent("body_information_added");

        firebaseAnalytics.logEvent("body_information_added", null);

        Intercom.client().logEvent("body_information_added");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_body_information_added)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "body_information_added"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Firebase is not called here; only Facebook, Appboy, Intercom, Adjust and the optional
     * referral call receive first_session.
     */
    public void sendFirstSession() {
        appEventsLogger.logEvent("first_session");
        Appboy.getInstance(context).logCustomEvent("first_session");

        Intercom.client().logEvent("first_session");
        Adjust.trackEvent(new AdjustEvent(context.getString(R.string.adjust_first_session)));
        if (app.getReferralUrl() != null) {
            try {
                Request request = KeyPrefixBuilder.buildRequest(KeyPrefixBuilder.referralUrlWithQueryParameter(app, "app_event", "first_session"));
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies profile fields to Intercom and Appboy instead of logging an event, and makes no
     * referral call. firstName and gender must be non-null, because trim and equals are called on
     * them, and babies must be a non-null list.
     */
    public void sendBasicUserInfo(User user, int points) {
        // Intercom gets the trimmed first name, while Appboy below gets firstName exactly as
        // stored.
        UserAttributes intercomUserAttributes = new UserAttributes.Builder()
                .withName(user.firstName.trim())
                .withCustomAttribute("gender", user.gender)
                .build();
        // Intercom is updated even when Appboy has no current user.
        Intercom.client().updateUser(intercomUserAttributes);

        AppboyUser appboyUser = Appboy.getInstance(context).getCurrentUser();

        // Appboy can return null here; every Appboy attribute, babies included, is then skipped.
        if (appboyUser != null) {
            appboyUser.setFirstName(user.firstName);
            appboyUser.setLastName(user.lastName);
            appboyUser.setEmail(user.email);
            appboyUser.setAvatarImageUrl(user.profilePhotoUrl);
            appboyUser.setCustomUserAttribute("address", user.address);
            // points comes from the caller rather than from User, so the caller chooses which
            // total is stored.
            appboyUser.setCustomUserAttribute("points", points);
            appboyUser.setCustomUserAttribute("isFromApplication", true);

            // Only the exact string "male" maps to MALE; any other value, including "Male" or an
            // empty string, is stored as FEMALE.
            appboyUser.setGender(user.gender.equals("male") ? Gender.MALE : Gender.FEMALE);

            // Attribute keys are numbered from 1, so a list of two babies writes baby_1_* and
            // baby_2_* for indexes 0 and 1.
            for (int i = 0; i < user.babies.size(); i++) {
                appboyUser.setCustomUserAttribute(String.format("baby_%d_name", i + 1), user.babies.get(i).name);
                // Each baby's gender is sent through getCode() rather than as the object itself.
                appboyUser.setCustomUserAttribute(String.format("baby_%d_gender", i + 1), user.babies.get(i).gender.getCode());
                // A missing birthdate skips only that baby's date attribute; its name and gender
                // above are still set.
                if (user.babies.get(i).birthdate != null) {
                    // Birthdate is sent as noon of that day in the local time zone
                    Calendar cal = Calendar.getInstance();
                    // Pins the calendar to the device's default zone so the noon set below is
                    // local noon.
                    cal.setTimeZone(TimeZone.getDefault());
                    // The stored birthdate is treated as epoch milliseconds and is unboxed here,
                    // which the null check above allows.
                    cal.setTimeInMillis(user.babies.get(i).birthdate);
                    // Moving the time to noon keeps the calendar date the same in any zone less
                    // than 12 hours from local time. With local offset +3, 00:00 local would fall
                    // on the previous day in UTC, but 12:00 local is 09:00 UTC on the same day.
                    cal.set(Calendar.HOUR_OF_DAY, 12);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    // The millisecond field is never reset, but integer division by 1000 drops it.
                    // For example, 12:00:00.437 becomes whole seconds at exactly 12:00:00,
                    // matching the seconds-since-epoch attribute Appboy expects.
                    appboyUser.setCustomUserAttributeToSecondsFromEpoch(String.format("baby_%d_birthdate", i + 1), cal.getTimeInMillis() / 1000L);
                }
            }
        }
    }
}
