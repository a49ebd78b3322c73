/*
 * Shows a receipt task, lets the user pick one receipt photo, decodes it to a bitmap and uploads
 * it, then reports the server's verdict in a dialog. onCreate sets up three BackendAPILiveData
 * observers and sends the duty-detail request. When storage permission is granted, a gallery-only
 * image picker opens through galleryLauncher. loadPhotos decodes the first chosen path into photos
 * and calls sendReceipt, whose response arrives in the sendReceiptData observer. The progress
 * dialog opened in loadPhotos is closed by that observer, or by loadPhotos itself when decoding
 * fails.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.github.drjacky.imagepicker.ImagePicker;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ReceiptFirstTimeIntroActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.CanSendReceiptResponse;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.duty.callbacks.ReceiptDutyObserver;
import app.duty.callbacks.ReceiptDutyActivityResultCallback;
import app.duty.callbacks.ReceiptDismissListener;

import java.io.IOException;
import java.util.ArrayList;

public class ReceiptDutyActivity extends DutyDetailMasterActivity {

    public static final int initialCode = 0;

    public TextView titleText;
    public ImageView coverImage;
    public ImageButton backButton;

    public RichDescriptionTextView descriptionText;

    public DutyItem dutyItem;

    public Button submitButton;

    public BackendAPILiveData<GetDutyResponse> getDutyData;
    public DutyListItem dutyListItem;
    public BackendAPILiveData<BackendAPIResponse> sendReceiptData;
    public BackendAPILiveData<CanSendReceiptResponse> canSendReceiptData;
    /**
     * Bitmaps decoded by loadPhotos. The list is cleared and refilled on each call, so a bitmap
     * from an earlier attempt is not sent again, and it holds at most one entry because only the
     * first path is decoded.
     */
    public ArrayList<Bitmap> photos;
    /**
     * Set by sendReceipt to the same list object as photos, not to a copy.
     */
    public ArrayList<Bitmap> photosToSend;
    /**
     * Result of the latest upload: reset to false when new photos load, then set from
     * apiResponse.success.
     */
    public boolean receiptAccepted;

    public  ActivityResultLauncher<Intent> galleryLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else because getDuty below needs dutyListItem.dutyId, so the intent
        // must carry this extra.
        dutyListItem = (DutyListItem) getIntent().getSerializableExtra(DutyListItem.INTENT_KEY);
        setContentView(R.layout.activity_receipt_duty);
        // Observers are created before any request is sent, so each response has a handler.
        sendReceiptData = BackendAPILiveData.create(this, apiResponse -> {
            progressDialog.dismiss();
            String msg = null;

            // errorMessageForUser is read only on failure, so on success msg is still null and the
            // dialog always shows the success string; on failure the server's message is
            // preferred, with a local fallback.
            receiptAccepted = apiResponse.success;
            if(!receiptAccepted) {
                msg = apiResponse.errorMessageForUser;
            }
            progressDialog.dismiss();
            if(receiptAccepted) {
                if(msg == null) {
                    msg = getString(R.string.receipt_duty_success_message);
                }
                AlertDialog dialog = new AlertDialog.Builder(ReceiptDutyActivity.this).setTitle(R.string.congratulations).setMessage(msg).setPositiveButton(R.string.close, null).create();
                dialog.setOnDismissListener(new ReceiptDismissListener(this));
                dialog.show();
                // sendDutyCompleted runs right after the dialog is shown, not when it is
                // dismissed.
                this.sendDutyCompleted();
            }
            else {
                if(msg == null) {
                    msg = getString(R.string.receipt_duty_failure_message);
                }
                new AlertDialog.Builder(this).setTitle(R.string.error).setMessage(msg).setPositiveButton(R.string.close, null).create().show();
                this.sendDutyFailed();
            }
        });
        // Success with canSendReceipt opens the intro screen and closes this one. Success without
        // it shows the server's messageForUser, and a failed call shows the error text or a
        // general fallback.
        canSendReceiptData = BackendAPILiveData.create(this, (CanSendReceiptResponse apiResponse) -> {
            progressDialog.dismiss();
            if(apiResponse.success) {
                if(apiResponse.canSendReceipt) {
                    startActivity(new Intent(ReceiptDutyActivity.this, ReceiptFirstTimeIntroActivity.class));
                    finish();
                }
                else {
                    Toast.makeText(ReceiptDutyActivity.this, apiResponse.messageForUser, Toast.LENGTH_SHORT).show();
                }
            }
            else {
                String msg = apiResponse.errorMessageForUser;
                if(msg == null) {
                    msg = getString(R.string.general_error_message);
                }
                Toast.makeText(ReceiptDutyActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
        coverImage = (ImageView)findViewById(R.id.invite_friend_cover_iv);
        backButton = (ImageButton)findViewById(R.id.invite_friend_back_btn);
        submitButton = (Button)findViewById(R.id.receipt_duty_btn);
        descriptionText = (RichDescriptionTextView)findViewById(R.id.receipt_duty_description_txt);
        LinearLayout rewardContainer = (LinearLayout)findViewById(R.id.receipt_duty_share_like_container);
        titleText = (TextView)findViewById(R.id.title);
        getDutyData = BackendAPILiveData.create(this, new ReceiptDutyObserver(this));
        API a = API.get();
        // The id is sent as a string, and ReceiptDutyObserver handles the reply.
        a.getDuty(dutyListItem.dutyId.toString(), getDutyData);

        // Registered during onCreate because AndroidX requires result launchers to be registered
        // before the activity is started; gallery results go to ReceiptDutyActivityResultCallback.
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ReceiptDutyActivityResultCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // camera permission request
        if(requestCode == 765) {
            // An empty result, or a denied first or second permission, shows the denial toast;
            // otherwise nothing happens here.
            if(grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.camera_permission_denied_message, Toast.LENGTH_SHORT).show();
            }
        }
        // storage permission request
        else if(requestCode == 543) {
            // Only a granted first permission opens the picker, and the early return skips the
            // denial toast. That toast covers both empty results and a denial.
            if(grantResults.length > 0) {
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = ImagePicker.Companion.with(this).galleryOnly().createIntent();
                    galleryLauncher.launch(intent);
                    return;
                }
            }
            Toast.makeText(this, R.string.storage_permission_denied_message, Toast.LENGTH_SHORT).show();
        }
    }

    public final void sendReceipt() {
        photosToSend = photos;
        // Sends the photo count, the id from dutyItem and the bitmaps, so dutyItem must already be
        // set when photos are loaded.
        API.get().sendReceipt(photosToSend.size(), dutyItem.dutyId, photosToSend, sendReceiptData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK and a "photos" string-array extra, the paths go to loadPhotos; any other
        // result for this code is ignored.
        if(requestCode == 654) {
            if(resultCode == Activity.RESULT_OK) {
                if(data.hasExtra("photos")) {
                    String[] photoPaths = data.getStringArrayExtra("photos");
                    loadPhotos(photoPaths);
                }
            }
        }
        if(requestCode == 876) {
            if(resultCode == Activity.RESULT_OK) {
                // Opens the intro screen only when receipt_scan_method is "default". equals is
                // called on that field, so dutyItem and the field must be non-null.
                if(dutyItem.receipt_scan_method.equals("default")) {
                    Intent newIntent = new Intent(ReceiptDutyActivity.this, ReceiptFirstTimeIntroActivity.class);
                    startActivity(newIntent);
                    finish();
                }
            }
        }
    }

    /**
     * Expects at least one entry in photoPaths. Each path is parsed as a content Uri and decoded
     * through the content resolver.
     */
    public final void loadPhotos(String[] photoPaths) {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.receipt_duty_progress_message));
        // Cleared so that a true left over from an earlier upload does not linger while this one
        // runs.
        receiptAccepted = false;
        if(photos == null) {
            photos = new ArrayList<>();
        }
        else {
            photos.clear();
        }
        // only the first photo is sent
        for(int i = 0; i < 1; i++) {
            Bitmap bmp = null;
            Uri uri = null;
            // ImageDecoder exists from API 29 (Q) on; older versions use MediaStore's getBitmap.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                try {
                    uri = Uri.parse(photoPaths[i]);
                    ImageDecoder.Source src = ImageDecoder.createSource(getContentResolver(), uri);
                    bmp = ImageDecoder.decodeBitmap(src);
                }
                catch(Exception e) {
                    // bmp stays null and is reported below
                }
            }
            else {
                try {
                    bmp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(photoPaths[i]));
                }
                catch(IOException e) {
                    // bmp stays null and is reported below
                }
            }
            // A decode failure closes the progress dialog, shows an error and returns before
            // sendReceipt, so nothing is uploaded.
            if(bmp == null) {
                progressDialog.dismiss();
                AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.error).setMessage(R.string.receipt_photo_read_error_message).setPositiveButton(R.string.done, null).create();
                dialog.show();
                return;
            }
            photos.add(bmp);
        }
        // Reached only when every decoded photo was added. The progress dialog stays open until
        // the sendReceiptData observer dismisses it.
        sendReceipt();
    }
}
