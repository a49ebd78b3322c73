/*
 * Close button handler for the receipt camera intro; finishing the activity returns to the screen
 * beneath it in the back stack.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.ReceiptCameraIntroActivity;

public class ReceiptCameraIntroCloseClickListener implements View.OnClickListener { public final ReceiptCameraIntroActivity activity;
    public ReceiptCameraIntroCloseClickListener(ReceiptCameraIntroActivity receiptCameraIntroActivity) { this.activity = receiptCameraIntroActivity;
    }
    @Override
    public void onClick(View view) { this.activity.finish();
    }
}
