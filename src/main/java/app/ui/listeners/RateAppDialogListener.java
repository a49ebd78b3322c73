/*
 * Handles a splash dialog button by opening this app's store page, built from the package name, in
 * whatever app handles the view intent; which button was pressed is not checked.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pg.pampers.primakulubu.activity.SplashActivity;

public class RateAppDialogListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    public RateAppDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
