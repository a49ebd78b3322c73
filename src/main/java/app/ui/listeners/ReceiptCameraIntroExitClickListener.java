/*
 * Exit handler for the receipt camera intro screen: it simply finishes the activity and passes no
 * result back to the caller.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.ReceiptCameraIntroActivity;

public class ReceiptCameraIntroExitClickListener implements View.OnClickListener { public final ReceiptCameraIntroActivity activity;
    public ReceiptCameraIntroExitClickListener(ReceiptCameraIntroActivity receiptCameraIntroActivity) { this.activity = receiptCameraIntroActivity;
    }
    @Override
    public void onClick(View view) { this.activity.finish();
    }
}
