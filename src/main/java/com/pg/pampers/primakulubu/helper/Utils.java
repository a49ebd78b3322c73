/*
 * Static helpers for an Android app: input checks, number and date text, bitmap scaling, rounding,
 * cropping and JPEG encoding, background network calls, and file, cache and clipboard access. None
 * of the helpers keep fields; the only shared state is the Hawk key "compressFactor", which
 * getPhotoCompressFactor writes once and then reuses for every later call. Several helpers build
 * on each other. animateCounter shows each frame through applyDelimiter. formatBabyTime and
 * getPregnancyWeek both count weeks with getWeekIndex. formatLastBreastFeedingTime joins
 * formatFeedingRelativeDateTime, which falls back to the diary date-time text, with
 * formatBreastFeedingDuration.
 */
package com.pg.pampers.primakulubu.helper;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.github.thunder413.datetimeutils.DateTimeUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.CompletionHandler;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

public class Utils {

    /**
     * Does nothing when no view has focus, because the focused view's window token is what tells
     * the input method service which window's keyboard to hide.
     */
    public static void closeKeyboard(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Requires at least 8 characters, at least one ASCII letter and at least one ASCII digit, in
     * any positions. For example, "abcdefg1" passes and "abcdefgh" fails the digit check. A null
     * password throws on the length call.
     */
    public static boolean isPasswordComfortsPolicy(String password) {
        if (password.length() < 8) {
            return false;
        }
        // The lazy groups on both sides let the letter run sit anywhere, so matches() on the whole
        // string works as a "contains a letter" test.
        Pattern pattern = Pattern.compile("^(.*?)[A-Za-z]+(.*?)$");
        Matcher matcher = pattern.matcher(password);
        if (!matcher.matches()) {
            return false;
        }

        pattern = Pattern.compile("^(.*?)[0-9]+(.*?)$");
        matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Numbers written without a country code are parsed as Turkish because "TR" is the default
     * region. Any exception from parsing gives false instead of being thrown.
     */
    public static boolean isValidNumber(String phone) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber msisdnNo = phoneUtil.parse(phone, "TR");
            return phoneUtil.isValidNumber(msisdnNo);

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the default locale's number format but forces ',' as the grouping separator, so 1234567
     * becomes "1,234,567" whatever the locale's own separator is.
     */
    public static String applyDelimiter(int number) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(',');
        formatter.setDecimalFormatSymbols(symbols);
        return formatter.format(number);
    }

    /**
     * The Play services lookup blocks and refuses to run on the main thread, so call this from a
     * background thread. Any failure, including that one, is printed and gives null.
     */
    public static String getAdId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the installed versionName, or null if the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Keeps only the last three digits of the version code, so 2045 gives "45". A failed lookup is
     * printed and gives null.
     */
    public static String getAppVersionCode(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode % 1000);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isEmailValid(String email) {
        Pattern rfc2822 = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$");
        return rfc2822.matcher(email).matches();
    }

    /**
     * Either the GPS provider or the network provider is enough to count as enabled.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The view is inflated against the parent only for layout parameters and is not attached, so
     * the caller must add the returned view itself.
     */
    public static View createErrorView(String errorText, ViewGroup parent, String actionText, View.OnClickListener listener) {
        View errorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_error, parent, false);

        TextView errorMessage = errorView.findViewById(R.id.error_message_txt);
        errorMessage.setText(errorText);

        Button button = errorView.findViewById(R.id.error_action_btn);
        button.setText(actionText);
        button.setOnClickListener(listener);

        return errorView;
    }

    /**
     * The scale factor is maxZoomPercent / 100, capped at 1, so the result is never larger than
     * the source. For example, 1000x800 at 50 gives 500x400 with filtering. A factor that rounds a
     * side down to 0 makes Bitmap creation throw IllegalArgumentException.
     */
    public static Bitmap compressBitmap(Bitmap bmap, int maxZoomPercent) {
        float zooms = 0;
        if (maxZoomPercent > 100) {
            zooms = 1;
        } else {
            zooms = (float) maxZoomPercent / 100f;
        }

        return Bitmap.createScaledBitmap(bmap, (int) (bmap.getWidth() * zooms),
                (int) (bmap.getHeight() * zooms), true);
    }

    /**
     * Rotates the whole bitmap by angle degrees around the origin. createBitmap sizes the result
     * to hold the rotated rectangle, so 90 degrees swaps width and height.
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Follows getBaseContext() down the wrapper chain until an AppCompatActivity turns up. A null
     * context, a context that is not a ContextWrapper, or a chain that ends without an activity
     * all give null.
     */
    public static AppCompatActivity getActivity(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }

            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * Expects {"response":{"venues":[{"name":...},...]}} and returns the names in array order. A
     * missing key, a wrong type or malformed JSON is printed and gives null, never a partial
     * array.
     */
    public static String[] parseVenues(String answer) {
        try {
            JSONObject jsonResult = new JSONObject(answer);

            JSONArray venuesResult = jsonResult.getJSONObject("response").getJSONArray("venues");
            String[] result = new String[venuesResult.length()];

            for (int i = 0; i < venuesResult.length(); i++) {
                result[i] = venuesResult.getJSONObject(i).getString("name");
            }

            return result;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a Custom Tab themed with the app's animations and colors. The keep-alive extra is
     * added to the built intent before opening, so it goes with the launch. WebViewFallback
     * handles devices where no browser supports Custom Tabs.
     */
    public static void redirectToUrl(String url, Context context) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setStartAnimations(context, R.anim.activity_open_enter, R.anim.activity_open_exit)
                .setExitAnimations(context, R.anim.activity_close_enter, R.anim.activity_close_exit)
                .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setInstantAppsEnabled(false)
                .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.white));

        CustomTabsIntent customTabsIntent = builder.build();
        CustomTabsHelper.addKeepAliveExtra(context, customTabsIntent.intent);

        try {
            CustomTabsHelper.openCustomTab(context, customTabsIntent, Uri.parse(url), new WebViewFallback());
        } catch (Exception e) {
            // Failures to open the page are ignored
        }
    }

    /**
     * The 29-letter Turkish order puts ç after c, ğ after g, ı before i, ö after o, ş after s and
     * ü after u. The letters q, w and x are not in it.
     */
    public static int compareWithTurkishAlphabet(String first, String second) {
        String alphabet = "abcçdefgğhiıjklmnoöprsştuüvyz";

        return compareAlphabetically(alphabet, first, second);
    }

    /**
     * Both strings are lowercased with the default locale, then compared at the first differing
     * position of their shared prefix. For example, "çay" vs "cam" differ at index 0:
     * indexOf('ç')=3 minus indexOf('c')=2 gives 1, so "çay" sorts after. A character missing from
     * the alphabet has index -1 and sorts before every letter.
     */
    public static int compareAlphabetically(String alphabet, String first, String second) {
        first = first.toLowerCase();
        second = second.toLowerCase();

        // Only the shorter length is scanned, so charAt never runs past either string.
        int counter = first.length() > second.length() ? second.length() : first.length();
        int i = 0;
        while (i < counter && first.charAt(i) == second.charAt(i)) {
            i++;
        }

        // One string is a prefix of the other, so the shorter one sorts first, and equal strings
        // give 0.
        if (i == counter) {
            return first.length() - second.length();
        } else {
            return alphabet.indexOf(first.charAt(i)) - alphabet.indexOf(second.charAt(i));
        }
    }

    /**
     * Runs on a new thread and always reports on the main looper with success true. Once a factor
     * is stored under "compressFactor" it is returned as is, without looking at the bitmap or
     * maxFileSize passed in, so the first computed factor decides for every later call.
     */
    public static void getPhotoCompressFactor(final Bitmap bitmap, final int maxFileSize, final CompletionHandler<Integer> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Hawk.contains("compressFactor")) {
                    final int compressFactor = Hawk.get("compressFactor", 0);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCompleted(true, compressFactor);
                        }
                    });
                } else {
                    // The first measurement is at quality 100. If that already fits maxFileSize,
                    // the loop below is skipped and 100 is stored.
                    int optimalMargin = 100;
                    int size = getBitmapFileSize(bitmap, optimalMargin);

                    int compressFactor = 100;
                    // The factor is lowered after each measurement, so the result is 5 below the
                    // last quality measured, but never below 0. If quality 80 is the first under
                    // the limit, 75 is kept. A zero-byte result or reaching quality 0 stops the loop.
                    while (size > maxFileSize && size > 0 && compressFactor >= 0) {
                        size = getBitmapFileSize(bitmap, compressFactor);
                        compressFactor -= 5;
                    }

                    // Only a positive last size adopts the loop result, so a zero-byte encoding
                    // keeps 100. If even quality 0 is too large, the factor ends at -5 and is
                    // clamped to 0.
                    if (size > 0) {
                        optimalMargin = Math.max(compressFactor, 0);
                    }

                    // Stored so later calls skip the repeated full JPEG encodes the loop needs,
                    // one per step.
                    Hawk.put("compressFactor", optimalMargin);

                    // Copied into a final local so the anonymous Runnable can capture it.
                    final int finalOptimalMargin = optimalMargin;

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCompleted(true, finalOptimalMargin);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns the JPEG bytes at the given quality, which Bitmap.compress expects in the range
     * 0–100.
     */
    public static byte[] getBitmapData(Bitmap bitmap, int compressFactor) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, compressFactor, stream);
        byte[] byteArray = stream.toByteArray();

        return byteArray;
    }

    /**
     * Encodes the whole image just to count its bytes, so each call costs a full JPEG compression.
     */
    public static int getBitmapFileSize(Bitmap bitmap, int compressFactor) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, compressFactor, stream);
        byte[] byteArray = stream.toByteArray();

        return byteArray.length;
    }

    /**
     * Values keep their runtime types. A nested Bundle stays a Bundle and is not converted into a
     * map.
     */
    public static Map<String, ?> convertBundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }

        return map;
    }

    /**
     * Strips spaces, then adds a space after indices 2, 5 and 7. For example, "5321234567" becomes
     * "532 123 45 67" and "53212" becomes "532 12". The 10 > i guard keeps the index inside
     * formatPositions, so characters past the tenth are appended with no spacing.
     */
    public static String formatPhoneNumber(String phoneNumber) {
        String result = "";
        phoneNumber = phoneNumber.replace(" ", "");

        int[] formatPositions = new int[]{0, 0, 1, 0, 0, 1, 0, 1, 0, 0};

        for (int i = 0; i < phoneNumber.length(); i++) {
            result += String.valueOf(phoneNumber.charAt(i));

            if ((10 > i) && (formatPositions[i] == 1)) {
                result += " ";
            }
        }

        return result;
    }

    /**
     * Returns a width x height ARGB bitmap filled with a rounded rectangle of placeholderColor;
     * the corners outside the rounding stay transparent. A radius of 0 gives a plain rectangle.
     */
    public static Drawable createPlaceholder(int placeholderColor, int width, int height, float newRadius, Resources resources) {
        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);

        // Fills with fully transparent pixels, so only the rounded rectangle drawn next shows.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setColor(placeholderColor);
        canvas.drawRoundRect(rectF, newRadius, newRadius, paint);

        return new BitmapDrawable(resources, output);
    }

    /**
     * Decodes the bundled default_profile image and rounds it into a size x size square through
     * getRoundedProfilePhoto.
     */
    public static Drawable createDefaultProfilePhoto(Context ctx, int size, float radius) {
        Bitmap photo = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.default_profile);
        photo = getRoundedProfilePhoto(photo, size, radius);
        Drawable padDrawable = new BitmapDrawable(ctx.getResources(), photo);

        return padDrawable;
    }

    /**
     * Draws a white rounded-rectangle mask, then draws the photo over it with SRC_IN, so the photo
     * only shows where the mask has alpha. The photo is stretched to size x size without keeping
     * its aspect ratio. A roundPixels of size/2 gives a circle.
     */
    public static Bitmap getRoundedProfilePhoto(Bitmap photo, int size, float roundPixels) {
        Bitmap output = Bitmap.createBitmap(size,
                size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);
        // The order matters: the mask must already be on the canvas, because SRC_IN keeps source
        // pixels only where the destination is not transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(Bitmap.createScaledBitmap(photo, rect.width(), rect.height(), true), rect, rect, paint);

        return output;
    }

    /**
     * Stretches the original to the screen size, then cuts an overlay-sized strip that is centred
     * horizontally and aligned to the bottom. For example, a 1080x1920 screen with a 900x600
     * overlay gives x=90, y=1320. An overlay taller than the screen gives null. An overlay wider
     * than the screen uses the full width instead.
     */
    public static Bitmap createGuideReceiptPhoto(Bitmap original, Point screenSize, int overlayWidth, int overlayHeight) {
        Bitmap scaledOriginal = Bitmap.createScaledBitmap(original, screenSize.x, screenSize.y, false);

        Bitmap cropped = null;
        int x = (scaledOriginal.getWidth() - overlayWidth) / 2;
        int y = scaledOriginal.getHeight() - overlayHeight;

        if (y < 0) {
            return null;
        }

        if (x < 0) {
            cropped = Bitmap.createBitmap(scaledOriginal, 0, y, scaledOriginal.getWidth(), overlayHeight);
        } else {
            cropped = Bitmap.createBitmap(scaledOriginal, x, y, overlayWidth, overlayHeight);
        }

        return cropped;
    }

    /**
     * Blocking network call, so it must run off the main thread. The connection is wrapped by
     * Firebase Performance monitoring. Any IOException, including a malformed URL, gives null, and
     * decodeStream also gives null for data that is not an image. The stream and the connection
     * are closed in finally blocks.
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);

                return myBitmap;
            } finally {
                input.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /*
        new Date().getTime() bize cihazdaki saatin milisecond olarak donderir.
        10368000000L bir ceyregin milisecond olarak suresini gosterir.
     */
    public static int getBabyAgeQuarter(long babyBirthday) {
        // The divisor is 120 days. Integer division truncates toward zero, so ages of 0–119 days
        // give 1 and 120 days gives 2. A birthday fewer than 120 days in the future also gives 1.
        return (int) ((new Date().getTime() - babyBirthday) / 10368000000L) + 1;
    }

    public static long getFileSizeOfUri(Uri uri) {
        try {
            URI fileURI = new URI(uri.toString());
            File file = new File(fileURI);

            return file.length();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Day, full month name in the default locale, and four-digit year, in the device time zone.
     */
    public static String formatBabyBirthdate(long dueDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        return dateFormat.format(new Date(dueDate));
    }

    /**
     * Both dates are cut to local midnight before comparing. A current day strictly after the due
     * day gives the baby's age. The due day itself, or any earlier day, gives the pregnancy week.
     */
    public static String formatBabyTime(Context context, long duedate) {
        Date currentTime = new Date();
        Date babyDueDateTime = new Date(duedate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        // Both hour fields are cleared. HOUR_OF_DAY, set last, is the one Calendar resolves, which
        // gives midnight.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar dueDateCalendar = Calendar.getInstance();
        dueDateCalendar.setTime(babyDueDateTime);
        dueDateCalendar.set(Calendar.HOUR, 0);
        dueDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dueDateCalendar.set(Calendar.MINUTE, 0);
        dueDateCalendar.set(Calendar.SECOND, 0);
        dueDateCalendar.set(Calendar.MILLISECOND, 0);

        if (calendar.compareTo(dueDateCalendar) > 0) {
            //It is baby's time now
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            int dueDay = dueDateCalendar.get(Calendar.DAY_OF_MONTH);

            int calculatedDay;
            if (currentDay >= dueDay) {
                calculatedDay = currentDay - dueDay;
            } else {
                // Borrows the length of the month before the current month. E.g. due Jan 20 and
                // today Mar 5 in a non-leap year gives 28-20+5=13 days and 1 month.
                Calendar mCal = (Calendar) calendar.clone();
                mCal.set(Calendar.DAY_OF_MONTH, 1);
                mCal.add(Calendar.MONTH, -1);

                int daysInPreMonth = mCal.getActualMaximum(Calendar.DAY_OF_MONTH);

                calculatedDay = Math.max(daysInPreMonth - dueDay, 0) + currentDay;
            }

            // Counts months as (year*12+month) differences, minus one when this month's day has
            // not yet reached the due day. For example, due Jan 20 and today Mar 5 gives 2-1 = 1
            // month.
            final int babyAgeInMonth = ((calendar.get(Calendar.YEAR) * 12) + calendar.get(Calendar.MONTH))
                    - ((dueDateCalendar.get(Calendar.YEAR) * 12) + dueDateCalendar.get(Calendar.MONTH))
                    - (currentDay < dueDay ? 1 : 0);

            String time = "";

            // Under one month shows days only. Under 12 months shows months and days. From 12 to
            // 23 months shows total months only. From 24 months on shows whole years, so 30 months
            // gives 2.
            if (babyAgeInMonth == 0) {
                time += calculatedDay + " " + context.getString(R.string.day2);
            } else if (babyAgeInMonth < 12) {
                time += babyAgeInMonth + " " + context.getString(R.string.month) + " " + calculatedDay + " " + context.getString(R.string.day2);
            } else if (babyAgeInMonth < 24) {
                time += babyAgeInMonth + " " + context.getString(R.string.month2);
            } else {
                int year = babyAgeInMonth / 12;

                time += year + " " + context.getString(R.string.years_old);
            }

            return time;
        } else {
            // The due week minus the current week is the number of weeks left, and 40 minus that
            // is the pregnancy week. For example, 10 weeks left gives 30, and the due week itself
            // gives 40. More than 39 weeks left gives 0 or less, which is replaced by 40.
            int day = getWeekIndex(calendar);
            int dueDay = getWeekIndex(dueDateCalendar);
            int calculatedDay = 40 - (dueDay - day);

            if (calculatedDay <= 0) {
                calculatedDay = 40;
            }

            return String.format(context.getString(R.string.pregnancy_week_text), calculatedDay);
        }
    }

    /**
     * Week-of-year plus 52 per year, using the year that the week belongs to.
     */
    private static int getWeekIndex(Calendar calendar) {
        // WEEK_OF_YEAR follows the default locale's first day of the week. Late-December days that
        // fall in week 1 count toward the next year, and early-January days in week 52 or later
        // count toward the previous year, so a week spanning the new year keeps one year.
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        if (week == 1 && month == Calendar.DECEMBER) {
            year++;
        } else if (week >= 52 && month == Calendar.JANUARY) {
            year--;
        }
        return week + (year * 52);
    }

    /**
     * Today's date as dd.MM.yyyy, formatted with the Turkish locale in the device time zone.
     */
    public static String getCurrentTimeForDiary() {

        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", new Locale("tr","TR"));
        return formatter.format(date);

    }

    /**
     * Today and yesterday become the localized labels, and any other date is dd.MM.yyyy in the
     * default locale. CharSequence is returned because getText can keep styled text.
     */
    public static CharSequence formatBabyDiaryEntityDate(Context context, Date date) {
        if (DateTimeUtils.isToday(date)) {
            return context.getText(R.string.today);
        } else if (DateTimeUtils.isYesterday(date)) {
            return context.getText(R.string.yesterday);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            return format.format(date);
        }
    }

    /**
     * Adds a 24-hour ", HH:mm" after the date or label. The + turns a styled label into a plain
     * String.
     */
    public static CharSequence formatBabyDiaryEntityDateTime(Context context, Date date) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        return formatBabyDiaryEntityDate(context, date) + ", " + timeFormat.format(date);
    }

    /**
     * Fire-and-forget: runs on a new thread and tells the caller nothing. Every "[timestamp]" in
     * the URL is replaced with the current epoch milliseconds. The whole response is read and then
     * discarded, and all exceptions are swallowed.
     */
    public static void sendTrackingRequest(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String requestUrl = url.replace("[timestamp]", String.valueOf(new Date().getTime()));

                try {
                    URL urlRequest = new URL(requestUrl);
                    URLConnection yc = (URLConnection) FirebasePerfUrlConnection.instrument(urlRequest.openConnection());

                    BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
                    String inputLine;

                    String output = "";
                    try {
                        while ((inputLine = in.readLine()) != null)
                            output += " " + inputLine;
                    } finally {
                        in.close();
                    }
                } catch (Exception ex) {
                }
            }
        }).start();
    }

    /**
     * Clamps instead of wrapping, so 3000000000L gives 2147483647 rather than a negative number.
     */
    public static int safeLongToInt(long l) {
        if (l > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (l < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) l;
    }

    /**
     * Math.round of the linear interpolation yields an int that is boxed to Integer, matching the
     * cast in the update listener. For example, 0 to 1000 at fraction 0.5 shows "500". The default
     * interpolator eases in and out, so the fraction is not linear in time. Call this from the
     * main thread, since each update sets the TextView's text.
     */
    public static void animateCounter(TextView view, int start, int end, long duration) {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(start, end);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setText(applyDelimiter((Integer) animation.getAnimatedValue()));
            }
        });

        valueAnimator.setEvaluator(new TypeEvaluator() {
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return Math.round((Integer) startValue
                        + ((Integer) endValue - (Integer) startValue) * fraction);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Counts up from 0.
     */
    public static void animateCounter(TextView view, int end, long duration) {
        animateCounter(view, 0, end, duration);
    }

    /**
     * Writes a full-quality JPEG under a random UUID name in the app cache directory. The caller
     * owns the file and must delete it.
     */
    public static File savePhotoToCache(Context context, Bitmap photo) throws IOException {
        String outputFileName = UUID.randomUUID().toString();

        File cacheFile = new File(context.getCacheDir(), outputFileName + ".jpeg");
        FileOutputStream fos = new FileOutputStream(cacheFile);
        photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();

        return cacheFile;
    }

    /**
     * Copies the input's whole length through a channel transfer and replaces any existing content
     * of the output file.
     */
    public static void copyFile(File inputFile, File outputFile) throws IOException {
        FileInputStream inputStream = new FileInputStream(inputFile);
        FileOutputStream outputStream = new FileOutputStream(outputFile);
        FileChannel inChannel = inputStream.getChannel();
        FileChannel outChannel = outputStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inputStream.close();
        outputStream.close();
    }

    /**
     * Weeks from the current week to the due week, using getWeekIndex on both. The result is
     * positive while the due date is ahead, 0 in the due week and negative after it. It is not
     * mapped onto 40 weeks as formatBabyTime does.
     */
    public static int getPregnancyWeek(long dateTime) {
        Date currentTime = new Date();
        Date dueDateTime = new Date(dateTime);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(currentTime);

        Calendar dueDateCalendar = Calendar.getInstance();
        dueDateCalendar.setTime(dueDateTime);

        int day = getWeekIndex(currentCalendar);
        int dueDay = getWeekIndex(dueDateCalendar);
        int calculatedDay = dueDay - day;

        return calculatedDay;
    }

    /**
     * The stream is always closed. A failure while closing is printed instead of thrown, so only
     * the file-open failure reaches the caller.
     */
    public static void writeBitmapToFile(Bitmap bitmap, File cacheFile) throws FileNotFoundException {
        FileOutputStream fos = new FileOutputStream(cacheFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Base64.DEFAULT wraps the output with line breaks, so the text is multi-line for any photo
     * larger than a few dozen bytes.
     */
    public static String encodeToBase64(Bitmap photo) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        String encoded = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);

        return encoded;
    }

    /**
     * The clip is plain text with an empty label.
     */
    public static void copyToClipboard(Context ctx, String message) {
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", message);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Each key is replaced literally, not as a regex, wherever it appears. Number values are
     * rounded to whole numbers, so {"{n}": 2.6} turns "{n} kg" into "3 kg". Other values use
     * String.valueOf, so null becomes "null". HashMap order is unspecified, so keys that contain
     * one another can give order-dependent text.
     */
    public static String formatParametricMessage(String message, HashMap<String, Object> params) {
        for (String key : params.keySet()) {
            Object param = params.get(key);

            if (param instanceof Number) {
                message = message.replace(key, String.valueOf((int) (Math.round(((Number) param).doubleValue()))));
            } else {
                message = message.replace(key, String.valueOf(params.get(key)));
            }
        }

        return message;
    }

    /**
     * From one day on shows the full diary date and time. Below that shows whole hours, minutes or
     * seconds, truncated, so 95 minutes gives "1 <hours_abv> <ago>". A future date gives a
     * negative difference and lands in the seconds case.
     */
    @SuppressLint("DefaultLocale")
    public static CharSequence formatFeedingRelativeDateTime(Context context, Date date) {
        long diff = System.currentTimeMillis() - date.getTime();

        if (diff >= DateUtils.DAY_IN_MILLIS) {
            return Utils.formatBabyDiaryEntityDateTime(context, date);
        } else if (diff >= DateUtils.HOUR_IN_MILLIS) {
            return String.format("%d %s %s", diff / DateUtils.HOUR_IN_MILLIS, context.getString(R.string.hours_abv), context.getString(R.string.ago));
        } else if (diff >= DateUtils.MINUTE_IN_MILLIS) {
            return String.format("%d %s %s", diff / DateUtils.MINUTE_IN_MILLIS, context.getString(R.string.minutes_abv), context.getString(R.string.ago));
        } else {
            return String.format("%d %s %s", diff / DateUtils.SECOND_IN_MILLIS, context.getString(R.string.seconds_abv), context.getString(R.string.ago));
        }
    }

    /**
     * The span is truncated to whole minutes before splitting, so 135 minutes gives "2" +
     * hours_abv + " 15" + minutes_abv. An end before start gives negative minutes.
     */
    public static String formatSleepingDuration(Context context, long start, long end) {
        int minutes = (int) ((end - start) / 60000);

        int hours = (int) ( minutes / 60 );
        DecimalFormat df = new DecimalFormat("0");

        if(hours > 0) {
            int remainingMinutes = (int) ( minutes % 60 );
            return df.format(hours) + context.getString(R.string.hours_abv) + " " + df.format(remainingMinutes) + context.getString(R.string.minutes_abv);
        } else {
            return "" + df.format(minutes) + context.getString(R.string.minutes_abv);
        }
    }

    /**
     * The value is split by 60 into two zero-padded parts, so 75 gives "01:15".
     */
    public static String formatBreastFeedingDuration(int duration) {
        int hours = duration / 60;
        int minutes = duration % 60;

        DecimalFormat df = new DecimalFormat("00");
        return String.format("%s:%s", df.format(hours), df.format(minutes));
    }

    /**
     * Keeps at most one decimal, rounding half-even in the default locale. 1500 gives "1.5" +
     * thousand_abbr and 1250000 gives "1.2" + million_abbr; the decimal mark follows the locale,
     * so it can be ",".
     */
    public static String formatLikeCount(Context ctx, int likeCount) {
        DecimalFormat df = new DecimalFormat("###.#");
        if (likeCount >= 1000000) {
            return df.format(likeCount / 1000000.0d ) + ctx.getString(R.string.million_abbr);
        } else if (likeCount >= 1000) {
            return df.format(likeCount / 1000.0d ) + ctx.getString(R.string.thousand_abbr);
        } else {
            return String.valueOf(likeCount);
        }
    }

    /**
     * Day, full month name in the default locale, and four-digit year.
     */
    public static String formatBirthday(long timestamp) {
        return new SimpleDateFormat("dd MMMM yyyy").format(new Date(timestamp));
    }

    /**
     * The relative start time followed by the split duration, for example "2 <hours_abv> <ago>
     * 00:45".
     */
    public static String formatLastBreastFeedingTime(Context ctx, long startTime, int duration) {
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy, HH:mm");

        String timeStr = "" + formatFeedingRelativeDateTime(ctx, new Date(startTime));
        return timeStr + " " + formatBreastFeedingDuration(duration);
    }
}
