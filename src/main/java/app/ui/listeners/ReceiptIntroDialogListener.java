package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.ReceiptFirstTimeIntroActivity;

/**
 * When a button of the intro dialog is pressed, calls the static
 * ReceiptFirstTimeIntroActivity.ensurePermissionsAndCapture with the intro activity. The dialog
 * and the button index are ignored.
 */
public class ReceiptIntroDialogListener implements DialogInterface.OnClickListener {

    private final ReceiptFirstTimeIntroActivity activity;

    public ReceiptIntroDialogListener(ReceiptFirstTimeIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReceiptFirstTimeIntroActivity.ensurePermissionsAndCapture(activity);
    }
    
}
