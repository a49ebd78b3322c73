package com.pg.pampers.primakulubu;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The app as Robolectric hosts it. Android creates the manifest's content providers (Facebook's and lifecycle's
 * initializers) before Application.onCreate; Robolectric doesn't (robolectric issue 8461), so this does that host step
 * and then runs Prima's own onCreate. Retrofit picks its platform from java.vm.name, and on Android ("Dalvik") it
 * delivers callbacks on the main thread, as the app expects; the JVM under Robolectric is not named so, so Retrofit's
 * platform is settled while the name reads as Android's.
 */
public class HostedPrima extends Prima {
    @Override
    public void onCreate() {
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
}
