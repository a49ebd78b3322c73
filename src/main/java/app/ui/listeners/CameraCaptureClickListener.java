/*
 * Captures a still from the camera view, decodes the returned bytes into a bitmap, rotates it by
 * the activity's currentRotation and stores it in capturedBitmap before handing off to
 * CameraPhotoDisplayRunnable.
 */
package app.ui.listeners;

import android.graphics.BitmapFactory;
import android.view.View;

import com.camerakit.CameraKitView;
import com.pg.pampers.primakulubu.activity.CameraActivity;
import com.pg.pampers.primakulubu.helper.Utils;

import java.util.Objects;

public class CameraCaptureClickListener implements View.OnClickListener { public final CameraActivity activity;
    public CameraCaptureClickListener(CameraActivity cameraActivity) { this.activity = cameraActivity;
    }
    @Override
    public void onClick(View view) { this.activity.cameraKitView.captureImage(new CameraKitView.ImageCallback() {
            @Override public void onImage(CameraKitView cameraKitView, byte[] bArr) { CameraActivity cameraActivity = CameraCaptureClickListener.this.activity; Objects.requireNonNull(cameraActivity);
                cameraActivity.capturedBitmap = Utils.rotateBitmap(BitmapFactory.decodeByteArray(bArr, 0, bArr.length), cameraActivity.currentRotation);
                // The display step changes views, so it is posted with runOnUiThread rather than
                // run directly inside the capture callback.
                cameraActivity.runOnUiThread(new CameraPhotoDisplayRunnable(cameraActivity));
            }
        });
    }
}
