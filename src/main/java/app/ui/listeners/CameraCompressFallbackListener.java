/*
 * Receives the outcome of an advancedluban compression run for CameraActivity and dismisses its
 * progress dialog in both cases. A compressed file goes back through finishWithPhotoPath. On error
 * it falls back to compressing the raw capturedBitmap in memory with Utils.compressBitmap, puts it
 * in the "photo" extra and finishes with RESULT_OK.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.pg.pampers.primakulubu.activity.CameraActivity;
import com.pg.pampers.primakulubu.helper.Utils;

import java.io.File;

import me.shaohui.advancedluban.OnCompressListener;

public class CameraCompressFallbackListener implements OnCompressListener {

    private final CameraActivity activity;

    public CameraCompressFallbackListener(CameraActivity activity) {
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
        Bitmap cropped = Utils.compressBitmap(activity.capturedBitmap, 15);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("photo", cropped);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

}
