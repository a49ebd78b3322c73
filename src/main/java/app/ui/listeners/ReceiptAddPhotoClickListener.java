/*
 * Handles the add-photo step of receipt capture. It moves the current photo into the photo list
 * and, in the default capture method, enforces a cap on how many photos can be taken. Otherwise it
 * puts the screen back into camera mode for the next shot, with the previous receipt shown as a
 * guide.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ReceiptCameraActivity;

public class ReceiptAddPhotoClickListener implements View.OnClickListener {
    private final ReceiptCameraActivity activity;

    public ReceiptAddPhotoClickListener(ReceiptCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Add current photo and capture the next
        Bitmap currentPhoto = activity.photo;
        if (currentPhoto != null) {
            activity.photos.add(currentPhoto);
            activity.photo = null;
        }
        // The cap applies only when captureMethod contains "default"; other capture methods accept
        // any number of photos.
        if (activity.captureMethod.contains("default")) {
            // The check runs after the current photo is added. With photoCount 3 and three stored
            // photos the error dialog shows; the third photo is still kept and photoIndex does not
            // advance.
            if (activity.photos.size() >= activity.photoCount) {
                String errorMessage = String.format(activity.getString(R.string.max_receipt_count_reached), activity.photoCount);
                Dialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.dialog_error_title)
                        .setMessage(errorMessage)
                        .setPositiveButton(R.string.done, null)
                        .create();
                dialog.show();
                return;
            }
        }
        // photoIndex goes up only when another capture is actually started.
        activity.photoIndex++;
        activity.cameraPreview.setVisibility(View.VISIBLE);
        activity.receiptPreview.setVisibility(View.GONE);
        activity.denyButton.setVisibility(View.INVISIBLE);
        activity.captureButton.setVisibility(View.VISIBLE);
        activity.introButton.setVisibility(View.INVISIBLE);
        activity.addPhotoButton.setVisibility(View.GONE);
        activity.addPhotoText.setText(R.string.receipt_take_photo);
        activity.addPhotoText.setVisibility(View.VISIBLE);
        activity.verifyButton.setVisibility(View.INVISIBLE);
        activity.cancelButton.setVisibility(View.VISIBLE);
        activity.denyText.setText(R.string.cancel);
        activity.verifyText.setVisibility(View.INVISIBLE);
        activity.addPhotoText.setVisibility(View.INVISIBLE);
        activity.receiptInfoText.setText(R.string.additional_receipt_photo_info_message);
        activity.dummyReceiptImage.setVisibility(View.VISIBLE);
        activity.dummyReceiptBorder.setVisibility(View.VISIBLE);
        // The guide image shows receiptBitmap when it is set, and the bundled dummy receipt
        // drawable otherwise.
        if (activity.receiptBitmap == null)
            activity.dummyReceiptImage.setImageResource(R.drawable.img_dummy_receipt);
        else
            activity.dummyReceiptImage.setImageBitmap(activity.receiptBitmap);
    }
}
