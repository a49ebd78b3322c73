package app.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.pg.pampers.primakulubu.Prima;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Small static helpers shared across the app: clock reads, prefixed storage keys, a one-button
 * message dialog, and the pieces AnalyticsHelper uses for its referral pings and event bundles.
 * Every time value here is in epoch milliseconds.
 */
public class KeyPrefixBuilder {

    /**
     * Taken once, when this class is first used, and never changed afterwards. Firebase matches a
     * listener to the query it was added to, so the history query must start at the same value on
     * every call for its listeners to be removable.
     */
    private static final long START_TIMESTAMP = System.currentTimeMillis();

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Start of the history query window: entries dated from the first use of this class on.
     */
    public static long getStartTimestamp() {
        return START_TIMESTAMP;
    }

    /**
     * A builder holding the prefix; callers append the rest of the key.
     */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Shows the builder's dialog with the message and a single positive button. A null listener
     * just closes the dialog.
     */
    public static void showMessageDialog(AlertDialog.Builder builder, String message, int buttonTextRes, DialogInterface.OnClickListener listener) {
        builder.setMessage(message)
                .setPositiveButton(buttonTextRes, listener)
                .create()
                .show();
    }

    /**
     * A plain GET request for the URL.
     */
    public static Request buildRequest(String url) {
        return new Request.Builder().url(url).build();
    }

    /**
     * The app's referral URL with one query parameter added. The referral URL must be an absolute
     * http or https URL, or HttpUrl.parse returns null and this throws.
     */
    public static String referralUrlWithQueryParameter(Prima app, String key, String value) {
        return HttpUrl.parse(app.getReferralUrl())
                .newBuilder()
                .addQueryParameter(key, value)
                .build()
                .toString();
    }

    public static Bundle bundleWithString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
