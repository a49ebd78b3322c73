/*
 * Starts compression of the accepted photo: a progress dialog is shown and kept in progressDialog,
 * the image is written to the cache, and the cached copy is passed to Luban.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.CameraActivity;

import me.shaohui.advancedluban.Luban;

public class CameraPhotoCompressClickListener implements View.OnClickListener { public final CameraActivity activity;
    public CameraPhotoCompressClickListener(CameraActivity cameraActivity) { this.activity = cameraActivity;
    }
    /**
     * With cropEnabled the cropped region from cropView goes to CameraCompressListener; otherwise
     * the whole capturedBitmap goes to CameraCompressFallbackListener.
     */
    @Override
    public void onClick(View view) { CameraActivity cameraActivity = this.activity; cameraActivity.progressDialog = ProgressDialog.show(cameraActivity, "", cameraActivity.getString(R.string.please_wait)); if (cameraActivity.cropEnabled) { Luban.compress(cameraActivity, cameraActivity.saveBitmapToCache(cameraActivity.cropView.getCroppedImage())).launch(new CameraCompressListener(cameraActivity));
        } else { Luban.compress(cameraActivity, cameraActivity.saveBitmapToCache(cameraActivity.capturedBitmap)).launch(new CameraCompressFallbackListener(cameraActivity));
        }
    }
}
