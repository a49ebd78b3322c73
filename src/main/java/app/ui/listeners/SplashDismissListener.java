/*
 * Finishes the splash screen when the dialog this listener is attached to is dismissed, however
 * the dismissal happens.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.SplashActivity;

public class SplashDismissListener implements DialogInterface.OnDismissListener {
    private final SplashActivity activity;

    public SplashDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
