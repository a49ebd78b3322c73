/*
 * Takes one receipt photo per click. It first makes sure the activity's photos list exists. Then,
 * when imageCapture is set, it saves a capture to a new PNG file in the external cache directory.
 * The result goes to ReceiptImageSavedCallback, run on the main thread executor.
 */
package app.ui.listeners;

import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import com.pg.pampers.primakulubu.activity.ReceiptCameraActivity;

import java.io.File;
import java.util.ArrayList;

public class ReceiptCaptureClickListener implements View.OnClickListener {
    public final ReceiptCameraActivity activity;

    public ReceiptCaptureClickListener(ReceiptCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The list is created on the first click and reused afterwards, so photos from earlier
        // clicks stay in it.
        if (activity.photos == null) {
            activity.photos = new ArrayList<>();
        }

        // Without an imageCapture the click takes no photo, though the list may still have been
        // created above.
        if (activity.imageCapture != null) {
            // The name is the current time in milliseconds, for example 12345.png, so clicks made
            // at different times write to different files.
            File file = new File(activity.getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".png");
            ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();

            activity.imageCapture.takePicture(
                    outputFileOptions,
                    ContextCompat.getMainExecutor(activity),
                    new ReceiptImageSavedCallback(activity,
                            file));
        }
    }
}
