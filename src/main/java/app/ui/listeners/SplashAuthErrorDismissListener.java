/*
 * Ties a dialog's dismissal to the end of the splash screen: the activity passed in is kept, then
 * finished when the dialog it listens to goes away.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.SplashActivity;

public class SplashAuthErrorDismissListener implements DialogInterface.OnDismissListener { public final SplashActivity activity;
    public SplashAuthErrorDismissListener(SplashActivity splashActivity) { this.activity = splashActivity;
    }
    /**
     * Any dismissal of the splash dialog finishes the splash activity.
     */
    @Override public void onDismiss(DialogInterface dialogInterface) { this.activity.finish();
    }
}
