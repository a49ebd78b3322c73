package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.SplashActivity;

public class SplashDismissListener3 implements DialogInterface.OnDismissListener { public final SplashActivity activity;
    public SplashDismissListener3(SplashActivity splashActivity) { this.activity = splashActivity;
    }
    /**
     * Any dismissal of the splash dialog finishes the splash activity.
     */
    @Override public void onDismiss(DialogInterface dialogInterface) { this.activity.finish();
    }
}
