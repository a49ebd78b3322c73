package com.pg.pampers.primakulubu.activity.diary;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.EditDailyNoteResponse;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.FixedAspectRatioFrameLayout;
import com.txusballesteros.AutoscaleEditText;

import app.diary.listeners.EditDailyNotePhotoResultCallback;
import app.diary.listeners.DailyNoteAnalyticsRunnable;
import app.diary.listeners.EditDailyNoteDialogClickListener;
import app.diary.listeners.EditDailyNoteBackListener;
import app.diary.listeners.EditDailyNoteDateTimeClickListener;
import app.diary.listeners.EditDailyNotePhotoClickListener;
import app.diary.listeners.SaveDailyNoteClickListener;
import app.diary.listeners.EditDailyNoteFinishDialogListener;

import java.io.File;
import java.util.Date;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * {@link EditDailyNoteActivity} handles the daily note editing.
 */
public class EditDailyNoteActivity extends BaseActivity
{
    /**
     * Intent extra key for the BabyDiaryItem being edited. It must be put as a Serializable.
     */
    public static String KEY_ENTITY = "entity";

    /**
     * Intent extra key for the baby id. The edited item is cached under this id on success.
     */
    public static String KEY_BABY_ID = "babyId";

    public String                               babyId;

    public BabyDiaryItem                        diaryItem;

    public BackendAPILiveData<BackendAPIResponse>          saveResponseLiveData;

    public Button                               saveButton;

    public ImageButton                          photoButton;

    public ImageView                            photoImageView;

    public FixedAspectRatioFrameLayout          photoContainer;

    public AutoscaleEditText                    dailyNoteField;

    /**
     * Holds the result of the first save step. Its diaryId addresses the photo upload, and its
     * messageForUser is the text shown once saving completes.
     */
    public EditDailyNoteResponse                photoUpdateResponse;

    public BackendAPILiveData<EditDailyNoteResponse>       photoUpdateLiveData;

    public ActivityResultLauncher<Intent>       photoPickerLauncher;

    public Button                               dateButton;

    /**
     * Set only by loadPhoto. A non-null value makes the note save continue with a photo upload.
     */
    public Bitmap                               selectedBitmap;

    public Toolbar                              toolbar;

    public Button                               toolbarBackButton;

    /**
     * Request code 765 returns from startCamera and retries it when granted. Code 543 opens the
     * gallery-only picker through photoPickerLauncher. Only grantResults[0] is checked; for 765
     * that is the CAMERA entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 765: camera permission request, 543: storage permission request
        if(requestCode == 765)
        {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startCamera();
            else
            {
                Toast.makeText(this, R.string.camera_permission_denied_message, Toast.LENGTH_SHORT).show();
            }
        }
        else if(requestCode == 543)
        {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                photoPickerLauncher.launch(ImagePicker.Companion.with(this).galleryOnly().createIntent());
            else
            {
                Toast.makeText(this, R.string.storage_permission_denied_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * When the permission check passes, this opens CameraActivity with request code 654, which
     * onActivityResult handles. Otherwise it requests permissions under 765.
     */
    public final void startCamera()
    {
        if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 765);
        else
            startActivityForResult(new Intent(this, CameraActivity.class), 654);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 654: result of the camera screen
        if(requestCode == 654 && resultCode == RESULT_OK)
        {
            if(data.hasExtra("photoPath"))
                loadPhoto(data.getStringExtra("photoPath"));
            else
            {
                Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The file is decoded once into selectedBitmap for the upload, and Glide loads the same file
     * separately for the preview.
     */
    public final void loadPhoto(String photoPath)
    {
        selectedBitmap = BitmapFactory.decodeFile(photoPath);

        photoContainer.setVisibility(View.VISIBLE);

        // The corner radius is 12 dp converted to pixels. For example, density 3.0 gives 36 px,
        // and 2.625 gives 31 because the cast truncates.
        int radius = (int)(getResources().getDisplayMetrics().density * 12);

        GlideApp.with(this).load(new File(photoPath)).transform(new RoundedCornersTransformation(radius, 0)).into(photoImageView);
    }

    /**
     * Required extras are checked the same way as on the other edit screens. Missing either one
     * finishes the screen with no layout set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        babyId = getIntent().getStringExtra(KEY_BABY_ID);

        diaryItem = (BabyDiaryItem) getIntent().getSerializableExtra(KEY_ENTITY);

        if(diaryItem == null || babyId == null)
        {
            Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();

            finish();
        }
        else
        {
            setContentView(R.layout.activity_edit_daily_note);

            saveButton = findViewById(R.id.edit_daily_note_save_btn);

            photoButton = findViewById(R.id.edit_daily_note_photo_btn);

            photoContainer = findViewById(R.id.edit_daily_note_iv_container);

            photoImageView = findViewById(R.id.edit_daily_note_iv);

            dailyNoteField = findViewById(R.id.daily_note_field);

            dateButton = findViewById(R.id.edit_daily_note_date_btn);

            this.toolbar = findViewById(R.id.toolbar);

            this.toolbarBackButton = findViewById(R.id.toolbar_back_btn);

            setSupportActionBar(this.toolbar);

            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);

            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.daily_note);

            this.toolbarBackButton.setOnClickListener(new EditDailyNoteBackListener(this));

            // The existing photo is shown only when the item has a URL. Otherwise the container
            // keeps the visibility set in the layout.
            if(diaryItem.dailyNotePhotoUrl != null)
            {
                photoContainer.setVisibility(View.VISIBLE);

                int radius = (int)(getResources().getDisplayMetrics().density * 12);

                GlideApp.with(this).load(diaryItem.dailyNotePhotoUrl).transform(new RoundedCornersTransformation(radius, 0)).into(photoImageView);
            }

            dailyNoteField.setText(diaryItem.dailyNote);

            dateButton.setText(Utils.formatBabyDiaryEntityDateTime(this,new Date(diaryItem.date)));

            this.dateButton.setOnClickListener(new EditDailyNoteDateTimeClickListener(this));

            this.photoButton.setOnClickListener(new EditDailyNotePhotoClickListener(this));

            this.saveButton.setOnClickListener(new SaveDailyNoteClickListener(this));

            // First save step. If a new photo was picked, it is uploaded against the diaryId from
            // this response, and the result goes to saveResponseLiveData. This means the success
            // dialog waits for the upload. With no new photo, saving ends here with the server's
            // message, and the analytics runnable runs on a separate thread.
            photoUpdateLiveData = BackendAPILiveData.create(this, new Observer<EditDailyNoteResponse>()
            {
                @Override
                public void onChanged(EditDailyNoteResponse response)
                {
                    progressDialog.dismiss();

                    // This is stored before branching because saveResponseLiveData's observer
                    // later reads messageForUser from it.
                    photoUpdateResponse = response;

                    if(!response.success)
                    {
                        String          errorMessageForUser = response.errorMessageForUser;

                        if(errorMessageForUser == null)
                        {
                            errorMessageForUser = getString(R.string.edit_daily_note_failure_message);
                        }

                        new AlertDialog.Builder(EditDailyNoteActivity.this).setTitle(R.string.tab_diary).setMessage(errorMessageForUser).setPositiveButton(R.string.done, null).create().show();

                        return;
                    }

                    if(selectedBitmap != null)
                    {
                        API.get().UpdateDailyNotePhoto(photoUpdateResponse.diaryId, selectedBitmap, saveResponseLiveData);
                    }
                    else
                    {
                        new AlertDialog
                                .Builder(EditDailyNoteActivity.this)
                                .setTitle(R.string.tab_diary)
                                .setMessage(photoUpdateResponse.messageForUser)
                                .setPositiveButton(R.string.done, new EditDailyNoteFinishDialogListener(EditDailyNoteActivity.this))
                                .setCancelable(false)
                                .create()
                                .show();

                        new Thread(new DailyNoteAnalyticsRunnable(EditDailyNoteActivity.this)).start();
                    }
                }
            });

            // Second save step, the result of the photo upload. On success the cache is updated,
            // and the message from the first step is shown.
            saveResponseLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>()
            {
                @Override
                public void onChanged(@Nullable BackendAPIResponse response)
                {
                    progressDialog.dismiss();

                    if(response.success)
                    {
                        LocalCache.get().editBabyDiaryEntity(babyId, diaryItem);

                        new AlertDialog
                                .Builder(EditDailyNoteActivity.this)
                                .setTitle(R.string.tab_diary)
                                .setMessage(photoUpdateResponse.messageForUser)
                                .setPositiveButton(R.string.done, new EditDailyNoteDialogClickListener(EditDailyNoteActivity.this))
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditDailyNoteActivity.this).setTitle(R.string.tab_diary);

                        String          errorMessageForUser = response.errorMessageForUser;

                        if(errorMessageForUser == null)
                        {
                            errorMessageForUser = getString(R.string.edit_daily_note_failure_message);
                        }

                        // Tapping done only dismisses the dialog. The screen stays open, so the
                        // user can try saving again.
                        builder.setMessage(errorMessageForUser).setPositiveButton(R.string.done, null).create().show();
                    }
                }
            });

            // registerForActivityResult has to run during onCreate; androidx rejects registration
            // once the activity is started. Picked images are delivered to
            // EditDailyNotePhotoResultCallback.
            photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditDailyNotePhotoResultCallback(this));
        }
    }

    /**
     * The home item finishes the screen. The call still passes to super for default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
