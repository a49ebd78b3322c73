package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.SplashActivity;

public class SplashDismissListener2 implements DialogInterface.OnDismissListener {
    private final SplashActivity activity;

    public SplashDismissListener2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
