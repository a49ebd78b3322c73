/*
 * Receives the result of rendering a QR code. A rendered bitmap is placed in the activity's QR
 * image view, and a rendering error is only printed as a stack trace.
 */
package app.ui.listeners;

import android.graphics.Bitmap;

import com.github.sumimakito.awesomeqr.AwesomeQRCode;
import com.pg.pampers.primakulubu.activity.PrimaIDActivity;

public class PrimaIdQrCallback implements AwesomeQRCode.Callback {

    public final PrimaIDActivity activity;

    public PrimaIdQrCallback(PrimaIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(AwesomeQRCode.Renderer renderer, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onRendered(AwesomeQRCode.Renderer renderer, final Bitmap bitmap) {
        // Views may only be changed on the UI thread, so the bitmap is handed over through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.qrImageView.setImageBitmap(bitmap);
            }
        });
    }
}
