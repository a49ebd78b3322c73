/*
 * Handles the result of picking a receipt image: on a successful pick it shows a progress dialog,
 * reads the chosen content URI into a bitmap and uploads it through API.sendReceipt, with the
 * reply delivered to receiptLiveData. Each read failure dismisses the dialog and calls
 * showReadError instead. The batch list pendingPhotos is reset on every pick, so one upload
 * carries exactly one photo.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ReceiptFirstTimeIntroActivity;
import com.pg.pampers.primakulubu.api.API;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

public final class ReceiptImagePickCallback implements ActivityResultCallback { public final ReceiptFirstTimeIntroActivity activity;
    /**
     * Cancelled picks and results without data return without any visible change.
     */
    @Override public final void onActivityResult(Object o) { ReceiptFirstTimeIntroActivity receiptFirstTimeIntroActivity = this.activity;
        // The URI is opened through the content resolver, and a null stream counts as a read
        // error. From Android 10 (Q) on, the bitmap is decoded by ImageDecoder from a resolver
        // source, so the opened stream only confirms the content exists; older versions decode the
        // stream itself.
        ActivityResult activityResult = (ActivityResult) o; Objects.requireNonNull(receiptFirstTimeIntroActivity); if (!(activityResult.getResultCode() != Activity.RESULT_OK || activityResult.getData() == null)) {  Intent data = activityResult.getData(); String uri = data .getData() .toString(); receiptFirstTimeIntroActivity.progressDialog = ProgressDialog.show(receiptFirstTimeIntroActivity, "", receiptFirstTimeIntroActivity.getString(R.string.receipt_duty_progress_message)); receiptFirstTimeIntroActivity.uploadSucceeded = false; if (receiptFirstTimeIntroActivity.pendingPhotos == null) { receiptFirstTimeIntroActivity.pendingPhotos = new ArrayList(); } else { receiptFirstTimeIntroActivity.pendingPhotos .clear(); } if (uri == null) { receiptFirstTimeIntroActivity.progressDialog .dismiss(); receiptFirstTimeIntroActivity.showReadError(); return; } Bitmap bitmap; try { Uri parse = Uri.parse(uri); ContentResolver contentResolver = receiptFirstTimeIntroActivity.getContentResolver(); InputStream openInputStream = contentResolver.openInputStream(parse); if (openInputStream == null) { parse.toString(); receiptFirstTimeIntroActivity.progressDialog.dismiss(); receiptFirstTimeIntroActivity.showReadError(); return; } if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, parse)); } else { bitmap = BitmapFactory.decodeStream(openInputStream); }
            // Every exception from opening or decoding ends the same way as a null bitmap.
            // receiptPhotos becomes the same list object as pendingPhotos, and its size (1) is
            // sent along with the list.
            openInputStream .close(); } catch (FileNotFoundException unused) { receiptFirstTimeIntroActivity.progressDialog .dismiss(); receiptFirstTimeIntroActivity .showReadError(); return; } catch (IOException unused2) { receiptFirstTimeIntroActivity.progressDialog.dismiss(); receiptFirstTimeIntroActivity.showReadError(); return; } catch (Exception unused3) {   receiptFirstTimeIntroActivity.progressDialog .dismiss(); receiptFirstTimeIntroActivity.showReadError(); return; } if (bitmap == null) { receiptFirstTimeIntroActivity.progressDialog.dismiss(); receiptFirstTimeIntroActivity.showReadError(); return; } receiptFirstTimeIntroActivity.pendingPhotos.add(bitmap); receiptFirstTimeIntroActivity.receiptPhotos = receiptFirstTimeIntroActivity.pendingPhotos; API.get().sendReceipt(receiptFirstTimeIntroActivity.receiptPhotos .size(), "130", receiptFirstTimeIntroActivity.receiptPhotos, receiptFirstTimeIntroActivity.receiptLiveData); } } public ReceiptImagePickCallback(ReceiptFirstTimeIntroActivity receiptFirstTimeIntroActivity) { this.activity = receiptFirstTimeIntroActivity;
    }
}
