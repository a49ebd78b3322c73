/*
 * Runs the receipt upload flow for a first-time user: showImageSourceDialog offers either the
 * camera or the gallery. The camera path goes through ensurePermissionsAndCapture. If permissions
 * are missing, they are requested with code 765, and onRequestPermissionsResult then opens
 * ReceiptCameraActivity with code 654. A 654 result is decoded into one bitmap and sent with
 * API.sendReceipt. The response comes back through receiptLiveData, whose observer records
 * uploadSucceeded and shows a success or error dialog. Gallery picks go through galleryLauncher to
 * ReceiptImagePickCallback. Both the launcher and the LiveData are built in onCreate, so they
 * exist before any result can arrive.
 */
package com.pg.pampers.primakulubu.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.listeners.ReceiptImagePickCallback;
import app.ui.listeners.ReceiptFirstTimeStoragePermissionClickListener;
import app.ui.listeners.ReceiptFirstTimeCameraIntroClickListener;
import app.ui.listeners.ReceiptIntroContinueListener;
import app.ui.listeners.ReceiptIntroDialogListener;
import app.ui.listeners.ReceiptIntroDismissListener;

import java.util.ArrayList;

public class ReceiptFirstTimeIntroActivity extends ApplicationStatusControllerActivity {

	/**
	 * Replaced by a new one-element list each time a camera result with image bytes arrives; its
	 * size is passed as the photo count to sendReceipt.
	 */
	public ArrayList<Bitmap> receiptPhotos;
	public Button readyButton;
	public Button introButton;
	public ImageButton backButton;
	/**
	 * Created in onCreate and handed to sendReceipt, so the upload response reaches the observer
	 * defined there.
	 */
	public BackendAPILiveData<BackendAPIResponse> receiptLiveData;
	/**
	 * Set from the success flag of every upload response.
	 */
	public boolean uploadSucceeded;

	/**
	 * Requested by permissions() on API 33 and later, where the storage permissions below are
	 * replaced by the three media permissions plus the camera.
	 */
	@RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
	public static String[] storage_permissions_33 = {
			Manifest.permission.READ_MEDIA_IMAGES,
			Manifest.permission.READ_MEDIA_AUDIO,
			Manifest.permission.READ_MEDIA_VIDEO,
			Manifest.permission.CAMERA,
	};
	/**
	 * Requested on devices below API 33.
	 */
	public static String[] storage_permissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};
	public ArrayList<Bitmap> pendingPhotos;
	public ActivityResultLauncher<Intent> galleryLauncher;

	/**
	 * Handles two request codes: 654, which openReceiptCamera uses, and 876; every other code and
	 * every non-OK result is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 654) {
			if (resultCode == RESULT_OK) {
				// The camera screen returns the picture as raw bytes under "image_byte_array";
				// when that extra is absent, nothing is uploaded.
				byte[] bytes = data.getByteArrayExtra("image_byte_array");
				if (bytes != null){
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
					bitmapArrayList.add(bitmap);
					this.receiptPhotos = bitmapArrayList;
					// The count equals the list size, so it is 1 on this path; "130" is passed as
					// it stands.
					API.get().sendReceipt(this.receiptPhotos.size(), "130", this.receiptPhotos, receiptLiveData);
				}
				data.hasExtra("photos");
			}
		}

		// An OK result for request code 876 reopens the image source choice.
		if (requestCode == 876 && resultCode == RESULT_OK){
			showImageSourceDialog();
		}

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_receipt_first_time_intro);

		readyButton = findViewById(R.id.receipt_ready_btn);
		introButton = findViewById(R.id.receipt_intro_btn);
		backButton = findViewById(R.id.receipt_back_btn);

		readyButton.setOnClickListener(new ReceiptFirstTimeStoragePermissionClickListener(ReceiptFirstTimeIntroActivity.this));
		introButton.setOnClickListener(new ReceiptFirstTimeCameraIntroClickListener(ReceiptFirstTimeIntroActivity.this));
		backButton.setOnClickListener(new ReceiptIntroContinueListener(ReceiptFirstTimeIntroActivity.this));

		// On success errorMessage stays null, so the success string is shown; on failure the
		// server's errorMessageForUser is preferred and receipt_duty_failure_message is the
		// fallback.
		receiptLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>() {
			@Override
			public void onChanged(@Nullable BackendAPIResponse response) {
				uploadSucceeded = response.success;

				String errorMessage = null;
				if (!response.success) {
					errorMessage = response.errorMessageForUser;
				}

				if (response.success) {

					AlertDialog photoUploadedDialog = new AlertDialog.Builder(ReceiptFirstTimeIntroActivity.this)
							.setTitle(R.string.congratulations)
							.setMessage(errorMessage != null ? errorMessage : getString(R.string.receipt_duty_success_message))
							.setPositiveButton(R.string.close, null).create();
					// Only the success dialog gets a dismiss listener; closing the error dialog
					// runs no further code.
					photoUploadedDialog.setOnDismissListener(new ReceiptIntroDismissListener(ReceiptFirstTimeIntroActivity.this));
					photoUploadedDialog.show();
				} else {
					AlertDialog photoUploadedDialog = new AlertDialog.Builder(ReceiptFirstTimeIntroActivity.this)
							.setTitle(R.string.error)
							.setMessage(errorMessage != null ? errorMessage : ReceiptFirstTimeIntroActivity.this.getString(R.string.receipt_duty_failure_message))
							.setPositiveButton(R.string.close, null).create();
					photoUploadedDialog.show();
				}
			}
		});

		// registerForActivityResult has to be called while the activity is being created, before
		// it is started, which is why the launcher is built here rather than when the gallery
		// option is tapped.
		this.galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ReceiptImagePickCallback(ReceiptFirstTimeIntroActivity.this));

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// 765 is the code ensurePermissionsAndCapture requests with. Any other code, or a refused
		// permission, shows the denial dialog.
		if (requestCode == 765 && allGranted(grantResults)) {
			openReceiptCamera();

		} else {
			// The OK button's click goes to ReceiptIntroDialogListener.
			AlertDialog errorDialog = new AlertDialog.Builder(ReceiptFirstTimeIntroActivity.this)
					.setMessage(R.string.camera_permission_denied_message)
					.setPositiveButton(R.string.ok, new ReceiptIntroDialogListener(ReceiptFirstTimeIntroActivity.this)).create();
			errorDialog.show();
		}
	}

	/**
	 * Returns false for an empty array, which Android delivers when the permission request is
	 * interrupted; for {GRANTED, DENIED} the loop returns false at the second entry.
	 */
	private static boolean allGranted(int[] grantResults) {
		if (grantResults.length == 0) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Configures the capture screen for default capture with the receipt detector off (threshold
	 * 0) and up to 2 receipts; the 654 handler above decodes only the single "image_byte_array"
	 * extra.
	 */
	public final void openReceiptCamera() {
		Intent intent = new Intent(ReceiptFirstTimeIntroActivity.this, ReceiptCameraActivity.class);
		intent.putExtra("captureMethod", "default");
		intent.putExtra("receiptDetectorEnabled", false);
		intent.putExtra("receiptDetectorThreshold", 0);
		intent.putExtra("allowedReceiptCount", 2);
		startActivityForResult(intent, 654);
	}

	/**
	 * For example, on API 33 this returns the four-entry media list, and on API 29 the three-entry
	 * storage list.
	 */
	public static String[] permissions() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? storage_permissions_33 : storage_permissions;
	}

	/**
	 * The camera opens only when every permission checked here is granted. On API 33+ the three
	 * media permissions must be granted instead of the storage ones. Otherwise the list from
	 * permissions() is requested, and onRequestPermissionsResult then opens the camera.
	 */
	public static void ensurePermissionsAndCapture(ReceiptFirstTimeIntroActivity activity) {
		// The check mirrors permissions(): the camera plus the storage pair below API 33, or the
		// three media permissions from API 33 on.
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
				(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ?
				ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED :
				ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)) {
			// start the camera capture
			activity.openReceiptCamera();
		} else {
			// prompt the permissions
			ActivityCompat.requestPermissions(activity, permissions(), 765);
		}
	}

	/**
	 * The positions of options must match the indices tested in the click handler: 0 is the camera
	 * and 1 is the gallery.
	 */
	public final void showImageSourceDialog(){

		String[] options = { getString(R.string.take_photo), getString(R.string.pick_from_gallery) };

		AlertDialog dialog =
				new AlertDialog.Builder(this)
						.setAdapter(
								new ArrayAdapter<String>(
										this,
										R.layout.layout_select_list_item,
										options),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										if (i == 0) {
											// camera
											ensurePermissionsAndCapture(ReceiptFirstTimeIntroActivity.this);
										} else if (i == 1) {
											// gallery
											Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
											// The picked image comes back to
											// ReceiptImagePickCallback, registered in onCreate.
											ReceiptFirstTimeIntroActivity.this.galleryLauncher.launch(galleryIntent);
										}
									}
								})
						.create();
		dialog.show();

	}


	/**
	 * Shows an error dialog whose Done button only closes it.
	 */
	public final void showReadError(){

		AlertDialog dialog =
				new AlertDialog.Builder(this)
						.setTitle(R.string.error)
						.setMessage(R.string.receipt_photo_read_error_message)
						.setPositiveButton(R.string.done, null)
						.create();
		dialog.show();

	}
}
