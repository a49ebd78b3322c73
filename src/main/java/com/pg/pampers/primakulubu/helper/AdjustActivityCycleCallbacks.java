/*
 * Forwards only the resume and pause of each activity to Adjust's static onResume and onPause; the
 * other five lifecycle callbacks do nothing.
 */
package com.pg.pampers.primakulubu.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

/**
 * Tells Adjust when an activity comes to the front and when it leaves, so sessions are tracked.
 */
public class AdjustActivityCycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Each pause is matched by the onResume call above when an activity of the app comes back
        // to the front.
        Adjust.onPause();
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
