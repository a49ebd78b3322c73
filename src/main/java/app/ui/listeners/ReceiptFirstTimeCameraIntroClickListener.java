/*
 * Opens the receipt camera intro on top of the first-time intro screen; the first-time screen is
 * not finished, so closing the camera intro brings the user back to it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.ReceiptCameraIntroActivity;
import com.pg.pampers.primakulubu.activity.ReceiptFirstTimeIntroActivity;

import java.util.Objects;

public class ReceiptFirstTimeCameraIntroClickListener implements View.OnClickListener { public final ReceiptFirstTimeIntroActivity activity;
    public ReceiptFirstTimeCameraIntroClickListener(ReceiptFirstTimeIntroActivity receiptFirstTimeIntroActivity) { this.activity = receiptFirstTimeIntroActivity;
    }
    @Override
    public void onClick(View view) { ReceiptFirstTimeIntroActivity receiptFirstTimeIntroActivity = this.activity; Objects.requireNonNull(receiptFirstTimeIntroActivity); receiptFirstTimeIntroActivity.startActivity(new Intent(receiptFirstTimeIntroActivity, ReceiptCameraIntroActivity.class));
    }
}
