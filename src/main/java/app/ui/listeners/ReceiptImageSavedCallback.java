/*
 * Handles the result of saving a captured receipt photo. On success it reads the image back, turns
 * it upright from its EXIF orientation, keeps and saves it, then switches the camera screen into
 * review mode and adds a scaled copy to the activity's photo list. Failures in capture, reading or
 * decoding are shown as short toasts.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ReceiptCameraActivity;
import com.pg.pampers.primakulubu.helper.Utils;

import java.io.File;
import java.io.InputStream;

public class ReceiptImageSavedCallback implements ImageCapture.OnImageSavedCallback {
    private final ReceiptCameraActivity activity;
    private final File file;

    public ReceiptImageSavedCallback(ReceiptCameraActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
        // The reported URI can be null, in which case the file the capture was written to is read
        // instead.
        Uri savedUri = outputFileResults.getSavedUri();
        if (savedUri == null) {
            savedUri = Uri.fromFile(file);
        }

        if (savedUri != null) {
            try {
                InputStream inputStream = activity.getContentResolver().openInputStream(savedUri);
                if (inputStream != null) {
                    // The stream is closed right after decoding since the pixels are now in
                    // memory; decodeStream returns null for data it cannot decode, which is
                    // handled below.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();

                    // The orientation tag is read from the file path itself, not from the stream.
                    ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                    // Rotate the photo upright according to its EXIF orientation
                    Matrix matrix = new Matrix();
                    // Only the three rotation tags change the bitmap; for 90 degrees a 4000x3000
                    // image becomes 3000x4000. Mirror tags and undefined fall through unchanged.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            break;
                    }

                    // The upright photo is kept on the activity and also saved to the gallery.
                    activity.photo = bitmap;
                    ReceiptCameraActivity.saveBitmapToGallery(activity, bitmap);

                    if (bitmap != null) {
                        // Review mode: the still photo replaces the live preview, capture and add
                        // controls hide, and the retake and upload controls appear.
                        activity.receiptPreview.setImageBitmap(bitmap);
                        activity.receiptPreview.setVisibility(View.VISIBLE);
                        activity.cameraPreview.setVisibility(View.INVISIBLE);

                        activity.denyButton.setVisibility(View.VISIBLE);
                        activity.captureButton.setVisibility(View.INVISIBLE);
                        activity.introButton.setVisibility(View.INVISIBLE);
                        activity.addPhotoButton.setVisibility(View.INVISIBLE);
                        activity.addPhotoText.setText(R.string.add);
                        activity.addPhotoText.setVisibility(View.INVISIBLE);
                        activity.verifyButton.setVisibility(View.VISIBLE);
                        activity.verifyText.setVisibility(View.VISIBLE);
                        activity.cancelButton.setVisibility(View.INVISIBLE);

                        activity.denyText.setText(R.string.shoot_again);
                        activity.denyText.setVisibility(View.VISIBLE);
                        activity.verifyText.setText(R.string.upload);

                        activity.helpText.setVisibility(View.INVISIBLE);

                        // receiptBitmap is built by the helper from the photo, the screen size and
                        // the placeholder receipt image's dimensions.
                        activity.receiptBitmap = Utils.createGuideReceiptPhoto(bitmap, activity.screenSize, activity.dummyReceiptImage.getWidth(), activity.dummyReceiptImage.getHeight());

                        // A scaled copy, not the full-size bitmap, is appended to photos, so each
                        // capture adds one entry.
                        activity.photos.add(ReceiptCameraActivity.scaleBitmap(activity, bitmap, 800));
                    } else {
                        Toast.makeText(activity, "Error: Bitmap is null", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Any failure while reading, decoding or rotating lands here and shows its
                // message.
                Toast.makeText(activity, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Error: Saved URI is null", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(@NonNull ImageCaptureException e) {
        // Capture failures only report the message; the screen state is not changed.
        String msg = "Error capturing photo: " + e.getMessage();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
