package com.pg.pampers.primakulubu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.api.API;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

/** Does the host's part for tests and the start: launches activities as the system would and runs the main looper. */
public final class AppDriver {
    private AppDriver() {}

    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private static Object controllersApp;

    /** The activities started in this test's app. */
    private static List<ActivityController<? extends Activity>> controllers() {
        if (controllersApp != RuntimeEnvironment.getApplication()) {
            controllers.clear();
            controllersApp = RuntimeEnvironment.getApplication();
        }
        return controllers;
    }

    /**
     * Ends what an earlier test's app left running, as the end of its process would: its calls in flight are cancelled
     * and its activities destroyed, so that no late reply reaches the next test's app.
     */
    static void endPreviousApp() {
        if (API.instance != null) API.instance.okHttpClient.dispatcher().cancelAll();
        for (ActivityController<? extends Activity> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // the screen may not survive its app's sign-out; it is gone either way
            }
        }
        controllers.clear();
    }

    /** As the system does, destroys the activities that finished. */
    private static void destroyFinished() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(controllers())) {
            if (c.get().isFinishing()) {
                controllers.remove(c);
                c.pause().stop().destroy();
            }
        }
    }

    /** A stub server with freshly seeded state (HostedPrima sets the Firebase stand-ins back when the app is created). */
    public static StubServer freshServer() {
        StubServer old = StubServer.get();
        if (old != null) old.stop();
        return StubServer.start();
    }

    /** Signs in through the sign-in screen as a user would and returns the screen the app settles on. */
    public static Activity signIn(String email, String password) {
        Activity signIn = start(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
        ((EditText) signIn.findViewById(R.id.user_email_field)).setText(email);
        ((EditText) signIn.findViewById(R.id.user_password_field)).setText(password);
        signIn.findViewById(R.id.sign_in_btn).performClick();
        return settle(signIn);
    }

    /** Launches the activity that the manifest names as launcher. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers().add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper while background work (network, database callbacks) posts back, and starts every activity
     * the app starts, until nothing changes for a while. Returns the activity showing last.
     */
    public static Activity settle(Activity current, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            destroyFinished();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current != null) next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (System.currentTimeMillis() - quietSince > 4000) break;
            pass(50);
        }
        return current;
    }

    public static Activity settle(Activity current) {
        return settle(current, 20000);
    }

    /** Waits (running the main looper) until the condition holds. */
    public static boolean await(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            pass(20);
        }
        return condition.getAsBoolean();
    }

    /** The texts on the activity's screen, and on its dialog if one is showing. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence t = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /**
     * A finger's tap at the centre of target, delivered to its window as the system delivers it. The target must show on
     * the screen (a word, an image or a background), so that a control drawn as nothing fails here.
     */
    public static void tap(View target) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = target.getRootView();
        if (!target.getGlobalVisibleRect(new Rect()) || !drawsSomething(target)) {
            throw new AssertionError("not shown on the screen: " + target.getResources().getResourceEntryName(target.getId()));
        }
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean drawsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView) return ((TextView) view).length() > 0;
        if (view.getBackground() != null) return true;
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        if (!(view instanceof ViewGroup)) return true;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) if (drawsSomething(group.getChildAt(i))) return true;
        return false;
    }

    /** Lets time pass for the background threads and for the main looper's delayed messages alike. */
    private static void pass(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
