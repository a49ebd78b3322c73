/*
 * Handles advancedluban compression callbacks for CameraActivity and dismisses its progress dialog
 * in both outcomes. A compressed file is returned through finishWithPhotoPath. On error, the crop
 * view's current cropped image is compressed in memory and returned as the "photo" extra with
 * RESULT_OK, so the caller still gets a photo when file compression fails.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.pg.pampers.primakulubu.activity.CameraActivity;
import com.pg.pampers.primakulubu.helper.Utils;

import java.io.File;

import me.shaohui.advancedluban.OnCompressListener;

public class CameraCompressListener implements OnCompressListener {

    private final CameraActivity activity;

    public CameraCompressListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        activity.progressDialog.dismiss();
        CameraActivity.finishWithPhotoPath(activity, file);
    }

    @Override
    public void onError(Throwable e) {
        activity.progressDialog.dismiss();
        Bitmap cropped = Utils.compressBitmap(activity.cropView.getCroppedImage(), 20);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("photo", cropped);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

}
