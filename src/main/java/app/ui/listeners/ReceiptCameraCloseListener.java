/*
 * Closes the receipt camera screen when the attached view is clicked, finishing the activity and
 * returning to the screen that opened it.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.ReceiptCameraActivity;

public class ReceiptCameraCloseListener implements View.OnClickListener {

    private final ReceiptCameraActivity activity;

    public ReceiptCameraCloseListener(ReceiptCameraActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
