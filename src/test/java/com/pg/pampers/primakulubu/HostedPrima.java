package com.pg.pampers.primakulubu;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.LocalDatabase;

import java.lang.reflect.Field;

/**
 * The app as Robolectric hosts it. Android creates the manifest's content providers (Facebook's and lifecycle's
 * initializers) before Application.onCreate; Robolectric doesn't (robolectric issue 8461), so this does that host step
 * and then runs Prima's own onCreate. Retrofit picks its platform from java.vm.name, and on Android ("Dalvik") it
 * delivers callbacks on the main thread, as the app expects; the JVM under Robolectric is not named so, so Retrofit's
 * platform is settled while the name reads as Android's. Each test is a new process on Android: the process-wide
 * state that outlives a test in one JVM (the Firebase stand-ins' data and sign-in, the process lifecycle counters) is
 * set back first.
 */
public class HostedPrima extends Prima {
    private boolean hosted;

    @Override
    public void onCreate() {
        if (hosted) {
            // a test that stands in for the app's next start calls onCreate again: the host steps are done
            super.onCreate();
            return;
        }
        hosted = true;
        AppDriver.endPreviousApp();
        LocalDatabase.reset();
        FirebaseAuth.getInstance().signOut();
        resetProcessLifecycle();
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    ContentProvider instance = (ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance();
                    instance.attachInfo(this, provider);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void resetProcessLifecycle() {
        try {
            Object owner = ProcessLifecycleOwner.get();
            for (String[] field : new String[][]{{"mStartedCounter", "0"}, {"mResumedCounter", "0"}, {"mPauseSent", "true"}, {"mStopSent", "true"}}) {
                Field f = ProcessLifecycleOwner.class.getDeclaredField(field[0]);
                f.setAccessible(true);
                if (f.getType() == int.class) f.setInt(owner, Integer.parseInt(field[1]));
                else f.setBoolean(owner, Boolean.parseBoolean(field[1]));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
