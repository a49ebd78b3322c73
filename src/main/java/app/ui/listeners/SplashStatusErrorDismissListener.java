/*
 * Keeps the given SplashActivity and finishes it on dismissal of the dialog this listens to,
 * whether by button, back press or code.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.SplashActivity;

public class SplashStatusErrorDismissListener implements DialogInterface.OnDismissListener {
    private final SplashActivity activity;

    public SplashStatusErrorDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
