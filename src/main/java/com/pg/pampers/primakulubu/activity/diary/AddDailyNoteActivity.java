/*
 * Builds a daily note with an optional photo and saves it in up to two backend steps. onCreate
 * binds the views and sends back, history, photo source, date and save clicks to listener objects
 * built with this activity. It also registers two live-data observers and an activity-result
 * launcher for the image picker. The first observer handles the note: on failure it shows an
 * error; otherwise it finishes, or, when photoBitmap is set, uploads the photo under the returned
 * diaryId. The second observer reports the result of the upload. showPhoto fills photoBitmap from
 * a file path, as the camera result does here.
 */
package com.pg.pampers.primakulubu.activity.diary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.github.drjacky.imagepicker.ImagePicker;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.BaseActivity;
import com.pg.pampers.primakulubu.activity.CameraActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.api.response.AddBabyDailyNoteResponse;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.FixedAspectRatioFrameLayout;

import app.diary.listeners.AddDailyNoteBackListener;
import app.diary.listeners.AddDailyNoteDialogFinishListener;
import app.diary.listeners.AddDailyNoteFinishDialogListener;
import app.diary.listeners.AddDailyNotePhotoResultCallback;
import app.diary.listeners.DailyNoteOnlyAnalyticsRunnable;
import app.diary.listeners.DailyNoteAnalyticsTask;
import app.diary.listeners.DailyNoteDatePickerListener;
import app.diary.listeners.DailyNoteHistoryListener;
import app.diary.listeners.DailyNotePhotoSourceListener;
import app.diary.listeners.DailyNoteSaveListener;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AddDailyNoteActivity extends BaseActivity {
    public static final String KEY_BABY_ID = "babyId";
    public static final String KEY_LAST_ENTITY = "lastEntity";

    public String babyId;
    public Button saveButton;
    public Button historyNavButton;
    public Toolbar toolbar;
    public ImageButton photoButton;
    public FixedAspectRatioFrameLayout photoContainer;
    public ImageView photoView;
    public EditText noteField;
    public Button backButton;

    public BabyDiaryItem lastEntry;
    /**
     * Epoch milliseconds for the note's date; it stays 0 unless code outside this class assigns
     * it.
     */
    public long noteDateMillis;
    /**
     * Non-null means a photo is attached, so the save flow uploads it after the note is created.
     */
    public Bitmap photoBitmap;
    public ActivityResultLauncher<Intent> imagePickerLauncher;
    public Button dateButton;
    /**
     * Kept from the first save step so the photo-upload observer can still show its
     * messageForUser.
     */
    public AddBabyDailyNoteResponse addNoteResponse;

    public BackendAPILiveData<AddBabyDailyNoteResponse> addNoteLiveData;
    public BackendAPILiveData<BackendAPIResponse> updatePhotoLiveData;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_daily_note);

        babyId = getIntent().getStringExtra(KEY_BABY_ID);
        lastEntry = (BabyDiaryItem) getIntent().getSerializableExtra(KEY_LAST_ENTITY);

        toolbar = findViewById(R.id.toolbar);
        saveButton = findViewById(R.id.add_daily_note_save_btn);
        historyNavButton = findViewById(R.id.daily_note_history_nav_btn);
        photoButton = findViewById(R.id.add_daily_note_photo_btn);
        photoContainer = findViewById(R.id.add_daily_note_iv_container);
        photoView = findViewById(R.id.add_daily_note_iv);
        noteField = findViewById(R.id.daily_note_field);
        dateButton = findViewById(R.id.add_daily_note_date_btn);
        backButton = findViewById(R.id.toolbar_back_btn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.daily_note);
        backButton.setOnClickListener(new AddDailyNoteBackListener(this));
        // Without a last entry the history button is set to GONE and takes no space.
        if (lastEntry == null) {
            historyNavButton.setVisibility(View.GONE);
        } else {
            historyNavButton.setOnClickListener(new DailyNoteHistoryListener(this));
        }
        photoButton.setOnClickListener(new DailyNotePhotoSourceListener(this));
        saveButton.setOnClickListener(new DailyNoteSaveListener(this));
        dateButton.setOnClickListener(new DailyNoteDatePickerListener(this));

        // The note answer is checked for success before reading diaryId and messageForUser.
        addNoteLiveData = BackendAPILiveData.create(this, new Observer<AddBabyDailyNoteResponse>() {
            @Override
            public void onChanged(AddBabyDailyNoteResponse response) {
                progressDialog.dismiss();
                addNoteResponse = response;
                // The failure dialog's button has no listener, so the user stays on this screen
                // and the typed note is kept.
                if (!response.success) {
                    new AlertDialog.Builder(AddDailyNoteActivity.this)
                            .setTitle(R.string.tab_diary)
                            .setMessage((response.errorMessageForUser != null ? response.errorMessageForUser : getString(R.string.add_daily_note_failure_message)))
                            .setPositiveButton(R.string.done, null).create().show();
                    return;
                }
                // With a photo attached the note is finished only after the photo upload
                if (photoBitmap != null) {
                    // Sends the returned diaryId and the decoded bitmap; the answer arrives in
                    // updatePhotoLiveData, whose observer shows the final dialog.
                    API.get().UpdateDailyNotePhoto(addNoteResponse.diaryId, photoBitmap, updatePhotoLiveData);
                } else {
                    // Without a photo the note is complete: a dialog that cannot be cancelled
                    // leads to AddDailyNoteFinishDialogListener, and analytics runs on a separate
                    // thread.
                    AlertDialog dialog = new AlertDialog.Builder(AddDailyNoteActivity.this)
                            .setTitle(R.string.tab_diary)
                            .setMessage(addNoteResponse.messageForUser)
                            .setPositiveButton(R.string.done, new AddDailyNoteFinishDialogListener(AddDailyNoteActivity.this))
                            .setCancelable(false).create();
                    dialog.show();
                    new Thread(new DailyNoteOnlyAnalyticsRunnable(AddDailyNoteActivity.this)).start();
                }
            }
        });

        // Fed by the upload started in the note observer, which sets addNoteResponse first, so its
        // messageForUser is available here.
        updatePhotoLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>() {
            @Override
            public void onChanged(@Nullable BackendAPIResponse response) {
                progressDialog.dismiss();
                // Success reuses the message from the note step, closes through
                // AddDailyNoteDialogFinishListener, and starts DailyNoteAnalyticsTask on its own
                // thread.
                if (response.success) {
                    AlertDialog dialog = new AlertDialog.Builder(AddDailyNoteActivity.this)
                            .setTitle(R.string.tab_diary)
                            .setMessage(addNoteResponse.messageForUser)
                            .setPositiveButton(R.string.done, new AddDailyNoteDialogFinishListener(AddDailyNoteActivity.this))
                            .setCancelable(false).create();
                    dialog.show();
                    new Thread(new DailyNoteAnalyticsTask(AddDailyNoteActivity.this)).start();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(AddDailyNoteActivity.this)
                            .setTitle(R.string.tab_diary)
                            .setMessage((response.errorMessageForUser != null ? response.errorMessageForUser : getString(R.string.add_daily_note_failure_message)))
                            .setPositiveButton(R.string.done, null).create();
                    dialog.show();
                }
            }
        });

        // The Activity Result API requires registration before the activity is started, so it is
        // done in onCreate; results go to AddDailyNotePhotoResultCallback.
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AddDailyNotePhotoResultCallback(this));
    }

    public final void openCamera() {
        // Only CAMERA is checked, but CAMERA and WRITE_EXTERNAL_STORAGE are requested together
        // under code 765; if permission is granted, onRequestPermissionsResult calls openCamera
        // again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    765);
        } else {
            // Once permission is held, CameraActivity opens with cropEnabled set to false and
            // request code 654, which onActivityResult matches.
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("cropEnabled", false);
            startActivityForResult(intent,
                    654);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored here; a successful camera result
        // must carry a photoPath extra, otherwise a short generic error toast appears.
        if (requestCode == 654 && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("photoPath")) {
                String photoPath = data.getStringExtra("photoPath");
                showPhoto(photoPath);
            } else {
                Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void showPhoto(String photoPath) {
        File file = new File(photoPath);
        // The bitmap is decoded from the file for upload, while Glide loads the same file
        // separately for display; if decoding fails, BitmapFactory returns null and the note is
        // saved as if no photo were attached.
        photoBitmap = BitmapFactory.decodeFile(photoPath);
        photoContainer.setVisibility(View.VISIBLE);

        // Converts 12 dp to pixels: at density 2.0 the corner radius is 24 px, and at 3.0 it is 36
        // px; the cast drops any fraction.
        int borderRadiusPx = (int) (12 * getResources().getDisplayMetrics().density);
        // The second argument is the margin, here 0, so the corners are rounded right at the image
        // edge.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(borderRadiusPx, 0);

        GlideApp
                .with(this)
                .load(file)
                .transform(transformation)
                .into(photoView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the screen, but the superclass still handles every item and its result is
        // returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 765) {
            // Only grantResults[0], the result for CAMERA, decides whether the camera opens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
            else {
                Toast.makeText(this,R.string.camera_permission_denied_message,Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 543) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePickerLauncher.launch(ImagePicker.Companion.with(this).galleryOnly().createIntent());
            }
            else {
                Toast.makeText(this,R.string.storage_permission_denied_message,Toast.LENGTH_SHORT).show();
            }
        }
    }
}
