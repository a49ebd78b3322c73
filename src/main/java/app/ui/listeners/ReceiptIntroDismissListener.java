/*
 * Whenever the intro dialog is dismissed, opens the main screen and finishes the intro. This fires
 * on every dismissal path, so each way of closing the dialog leads to the main screen and drops
 * the intro from the back stack.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.ReceiptFirstTimeIntroActivity;

public class ReceiptIntroDismissListener implements DialogInterface.OnDismissListener {

    private final ReceiptFirstTimeIntroActivity activity;

    public ReceiptIntroDismissListener(ReceiptFirstTimeIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
    
}
