/*
 * Handles the result of an image-picking activity for the add-daily-note screen. A successful
 * result carries a content Uri, which is decoded into a Bitmap with the API suited to the device's
 * Android version. The bitmap is then written to the app cache through Utils, and the file's
 * absolute path is handed to the activity's showPhoto. Any failure while reading, decoding or
 * saving ends in a short error toast instead of a crash.
 */
package app.diary.listeners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;
import com.pg.pampers.primakulubu.helper.Utils;

import java.util.Objects;

public final class AddDailyNotePhotoResultCallback implements ActivityResultCallback {
    public final AddDailyNoteActivity activity;

    public AddDailyNotePhotoResultCallback(AddDailyNoteActivity addDailyNoteActivity) {
        this.activity = addDailyNoteActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        AddDailyNoteActivity addDailyNoteActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        Objects.requireNonNull(addDailyNoteActivity);
        // A cancelled or failed pick produces no toast and no change to the screen.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            try {
                Bitmap bitmap;
                // ImageDecoder exists from API 29. Older devices fall back to
                // MediaStore.Images.Media.getBitmap, which reads the same content Uri through the
                // content resolver.
                if (Build.VERSION.SDK_INT >= 29) {
                    bitmap = ImageDecoder.decodeBitmap(
                            ImageDecoder.createSource(addDailyNoteActivity.getContentResolver(),
                                    activityResult.getData().getData()));
                } else {
                    bitmap = MediaStore.Images.Media.getBitmap(addDailyNoteActivity.getContentResolver(),
                            activityResult.getData().getData());
                }
                // The cached file's path is passed on, not the bitmap, so the activity displays
                // the photo from that file.
                addDailyNoteActivity.showPhoto(Utils.savePhotoToCache(addDailyNoteActivity, bitmap).getAbsolutePath());
            } catch (Exception unused) {
                // This also catches a result with no intent or no Uri, because the
                // NullPointerException from getData() lands here too.
                Toast.makeText(addDailyNoteActivity, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
