/*
 * Finish handler for the receipt camera intro; like the close and exit handlers, it only calls
 * finish and passes no data on.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.ReceiptCameraIntroActivity;

public class ReceiptCameraIntroFinishClickListener implements View.OnClickListener { public final ReceiptCameraIntroActivity activity;
    public ReceiptCameraIntroFinishClickListener(ReceiptCameraIntroActivity receiptCameraIntroActivity) { this.activity = receiptCameraIntroActivity;
    }
    @Override
    public void onClick(View view) { this.activity.finish();
    }
}
