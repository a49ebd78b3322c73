/*
 * Whenever the dialog is dismissed, by any means, switches the main screen to its duties tab
 * through a static call.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.MainActivity;

public class MainDutiesTabDismissListener implements DialogInterface.OnDismissListener { public MainDutiesTabDismissListener(MainActivity mainActivity) {
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) { MainActivity.navigateToDutiesTab();
    }
}
