// Stand-in for com.appboy.AppboyLifecycleCallbackListener (Appboy/Braze SDK, not served here).
// The real listener opens sessions and in-app messages per activity; the stand-in has neither,
// so every callback does nothing.
package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Set;

public class AppboyLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {
    private final Set<Class> ignoredActivities;

    public AppboyLifecycleCallbackListener(Set<Class> ignoredActivities) {
        this.ignoredActivities = ignoredActivities;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
