/*
 * Discards the shown capture and puts the receipt screen back into live camera mode. The camera
 * preview and capture button become visible and the review controls are hidden. The guide text
 * depends on whether earlier photos exist.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ReceiptCameraActivity;

public class ReceiptRetakeClickListener implements View.OnClickListener {
    private final ReceiptCameraActivity activity;

    public ReceiptRetakeClickListener(ReceiptCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Unlike the add-photo flow, this shows the intro button again and leaves photoIndex and
        // activity.photo unchanged.
        activity.cameraPreview.setVisibility(View.VISIBLE);
        activity.receiptPreview.setVisibility(View.GONE);
        activity.captureButton.setVisibility(View.VISIBLE);
        activity.introButton.setVisibility(View.VISIBLE);
        activity.addPhotoButton.setVisibility(View.GONE);
        activity.denyButton.setVisibility(View.INVISIBLE);
        activity.verifyButton.setVisibility(View.INVISIBLE);
        activity.denyText.setVisibility(View.INVISIBLE);
        activity.verifyText.setVisibility(View.INVISIBLE);
        activity.addPhotoText.setVisibility(View.INVISIBLE);

        // With at least one stored photo, the dummy receipt overlay and the additional-photo hint
        // are shown. With a null or empty list, only the first-photo hint is set and the overlay's
        // visibility is left as it was.
        if (activity.photos != null && activity.photos.size() > 0) {
            activity.dummyReceiptImage.setVisibility(View.VISIBLE);
            activity.dummyReceiptBorder.setVisibility(View.VISIBLE);
            activity.receiptInfoText.setText(R.string.additional_receipt_photo_info_message);
        }
        else
            activity.receiptInfoText.setText(R.string.receipt_photo_info_message);
    }
}
