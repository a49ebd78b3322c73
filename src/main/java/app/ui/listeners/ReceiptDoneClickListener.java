/*
 * Finishes receipt capture by scaling the first stored photo and encoding it as PNG. The bytes go
 * back to the caller as the "image_byte_array" extra with RESULT_OK.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.pg.pampers.primakulubu.activity.ReceiptCameraActivity;

import java.io.ByteArrayOutputStream;

public class ReceiptDoneClickListener implements View.OnClickListener {
    private final ReceiptCameraActivity activity;

    public ReceiptDoneClickListener(ReceiptCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only photos.get(0) is returned, so the list must not be empty or this throws
        // IndexOutOfBoundsException; any other stored photos are not sent back.
        Bitmap receiptBitmap = ReceiptCameraActivity.scaleBitmap(activity, activity.photos.get(0), 600);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        receiptBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();
        Intent intent = new Intent();
        intent.putExtra("image_byte_array", bytes);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
