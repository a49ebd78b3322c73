/*
 * Opens the receipt camera intro screen on click. The camera activity only serves as context and
 * is not finished, so leaving the intro returns to the camera.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.ReceiptCameraActivity;
import com.pg.pampers.primakulubu.activity.ReceiptCameraIntroActivity;

public class ReceiptCameraIntroClickListener implements View.OnClickListener {

    private final ReceiptCameraActivity activity;

    public ReceiptCameraIntroClickListener(ReceiptCameraActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent introIntent = new Intent(activity, ReceiptCameraIntroActivity.class);
        activity.startActivity(introIntent);
    }
}
