/*
 * Shows capturedBitmap in the crop view when cropEnabled, or in the plain preview otherwise, then
 * hides the camera container and reveals the photo container; it must run on the main thread.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.CameraActivity;

public class CameraPhotoDisplayRunnable implements Runnable { public final CameraActivity activity;
    public CameraPhotoDisplayRunnable(CameraActivity cameraActivity) { this.activity = cameraActivity;
    }
    @Override
    public void run() { if (this.activity.cropEnabled) { this.activity.cropView.setImageBitmap(this.activity.capturedBitmap);
        } else { this.activity.photoPreview.setImageBitmap(this.activity.capturedBitmap);
        }
        this.activity.cameraContainer.setVisibility(View.GONE); this.activity.photoViewContainer.setVisibility(View.VISIBLE);
    }
}
