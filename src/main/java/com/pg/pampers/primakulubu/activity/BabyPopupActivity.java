/*
 * Shows a form to add a new baby or edit an existing one, chosen by the mode extra, and drives the
 * backend calls that follow. onCreate fills the form, gives each button a listener built with this
 * activity, and creates one live-data callback per backend call. Add, update and delete results
 * all lead to a reload of the main user through mainUserLiveData. That callback stores the user,
 * sets RESULT_OK and opens BabiesActivity. onDateSet handles the date picker, and
 * onRequestPermissionsResult handles the gallery and camera permission prompts.
 */
package com.pg.pampers.primakulubu.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.github.drjacky.imagepicker.ImagePicker;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.request.UpdateBabyRequest;
import com.pg.pampers.primakulubu.model.api.response.AddBabyResponse;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.UserDetailResponse;
import com.pg.pampers.primakulubu.model.data.Baby;
import com.pg.pampers.primakulubu.model.data.BabyGender;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.listeners.UserInfoRunnable;
import app.ui.listeners.BabyPopupBackClickListener;
import app.ui.listeners.BabyBirthdateClickListener;
import app.ui.listeners.BabyDeleteClickListener;
import app.ui.listeners.BabyCloseKeyboardListener;
import app.ui.listeners.BabyPopupSaveClickListener;

import java.util.GregorianCalendar;

public class BabyPopupActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener
{
    /**
     * Intent extra holding MODE_ADD or MODE_EDIT; every launch must supply it, since onCreate
     * compares it against the mode constants right away.
     */
    public static final String KEY_MODE = "mode";

    public static final String MODE_ADD = "add";

    public static final String MODE_EDIT = "edit";

    /**
     * Serializable Baby extra, required in edit mode; without it the activity shows the general
     * error toast and finishes.
     */
    public static final String KEY_BABY = "baby";

    /**
     * Read once in onCreate; the update callback consults it later to choose how a failure is
     * handled.
     */
    public String mode;

    public BackendAPILiveData<AddBabyResponse> addBabyLiveData;

    public BackendAPILiveData<BackendAPIResponse> deleteBabyLiveData;

    public BackendAPILiveData<BackendAPIResponse> updateBabyLiveData;

    /**
     * Shared end point of every chain: the add, update, delete and refresh callbacks all request
     * the main user into this live data.
     */
    public BackendAPILiveData<UserDetailResponse> mainUserLiveData;

    public BackendAPILiveData<BackendAPIResponse> refreshLiveData;

    /**
     * Set only in edit mode from the intent and stays null in add mode; onCreate picks the screen
     * title from whether it is null.
     */
    public Baby baby;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mode = getIntent().getStringExtra(KEY_MODE);

        // Edit mode is checked before setContentView, so a missing baby finishes the activity
        // without inflating the layout; the return keeps the rest of onCreate from touching views
        // that were never found.
        if (mode.equals(MODE_EDIT))
        {
            baby = (Baby) getIntent().getSerializableExtra(KEY_BABY);

            if (baby == null)
            {
                Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            }
        }

        setContentView(R.layout.activity_baby_popup);

        nameField = findViewById(R.id.baby_popup_name_field);
        birthdateField = findViewById(R.id.baby_popup_birthdate_btn);
        femaleRadio = findViewById(R.id.gender_female_btn);
        maleRadio = findViewById(R.id.gender_male_btn);
        unknownRadio = findViewById(R.id.gender_unknown_btn);
        deleteButton = findViewById(R.id.baby_popup_delete_btn);
        saveButton = findViewById(R.id.baby_popup_save_btn);
        TextView genderElement = findViewById(R.id.gender_txt);
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.text_view_title);
        mainLayout = findViewById(R.id.main_layout);

        if (baby == null)
        {
            titleView.setText(R.string.title_add_baby);
        }
        else
        {
            titleView.setText(R.string.title_edit_baby);
        }

        // Prefills the form from the baby; a null birthdate leaves the field empty, and any gender
        // other than Male or Female checks the unknown radio.
        if(mode.equals(MODE_EDIT)){
            nameField.setText(baby.name);
            if(baby.birthdate != null)
                birthdateField.setText(Utils.formatBabyBirthdate(baby.birthdate));

            if(baby.gender.equals(BabyGender.Male)){
                maleRadio.setChecked(true);
            }else if(baby.gender.equals(BabyGender.Female)){
                femaleRadio.setChecked(true);
            }else{
                unknownRadio.setChecked(true);
            }
        }else if(mode.equals(MODE_ADD)){
            // An unsaved baby has nothing to delete, so the button is hidden in add mode.
            deleteButton.setVisibility(View.GONE);
        }

        // Each listener is constructed with this activity and can reach the public fields assigned
        // above, so the views must be looked up before this point.
        birthdateField.setOnClickListener(new BabyBirthdateClickListener(this));
        deleteButton.setOnClickListener(new BabyDeleteClickListener(this));
        mainLayout.setOnClickListener(new BabyCloseKeyboardListener(this));
        saveButton.setOnClickListener(new BabyPopupSaveClickListener(this));
        backButton.setOnClickListener(new BabyPopupBackClickListener(this));

        // These observers read mainUserLiveData when they fire, not when they are created, so the
        // field is already assigned by then even though it is created after this one.
        updateBabyLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>()
        {
            @Override
            public void onChanged(@Nullable BackendAPIResponse data)
            {
                // In add mode a failed update still reloads the main user; only edit mode reports
                // the failure, falling back to update_baby_failure_message when the backend sends
                // no text.
                if (data.success)
                {
                    API.get().getMainUser(mainUserLiveData);
                }
                else if (mode.equals(MODE_EDIT))
                {
                    progressDialog.dismiss();
                    Toast.makeText(BabyPopupActivity.this, data.errorMessageForUser != null ? data.errorMessageForUser : getString(R.string.update_baby_failure_message), Toast.LENGTH_SHORT).show();
                }
                else if (mode.equals(MODE_ADD))
                {
                    API.get().getMainUser(mainUserLiveData);
                }
            }
        });

        // End of every chain. It dismisses the inherited progressDialog, and on success stores the
        // user on the app and passes the response to UserInfoRunnable on a new background thread.
        // RESULT_OK is set and BabiesActivity is started whether or not the reload succeeded.
        mainUserLiveData = BackendAPILiveData.create(this, new Observer<UserDetailResponse>()
        {
            @Override
            public void onChanged(UserDetailResponse response)
            {
                progressDialog.dismiss();
                if (response.success)
                {
                    app.setMainUser(response.user);

                    Thread userThread = new Thread(new UserInfoRunnable(response));
                    userThread.start();
                }
                setResult(Activity.RESULT_OK);
                Intent intent = new Intent(BabyPopupActivity.this, BabiesActivity.class);
                startActivity(intent);
            }
        });

        // On failure the dialog is closed and the backend's user message is shown, or
        // delete_baby_failure_message if the backend sent none.
        deleteBabyLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>()
        {
            @Override
            public void onChanged(@Nullable BackendAPIResponse data)
            {
                if (data.success)
                {
                    API.get().getMainUser(mainUserLiveData);
                }
                else
                {
                    progressDialog.dismiss();
                    Toast.makeText(BabyPopupActivity.this, data.errorMessageForUser != null ? data.errorMessageForUser : getString(R.string.delete_baby_failure_message), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same pattern as the delete callback, with add_baby_failure_message as the fallback text.
        addBabyLiveData = BackendAPILiveData.create(this, new Observer<AddBabyResponse>()
        {
            @Override
            public void onChanged(@Nullable AddBabyResponse data)
            {
                if (data.success)
                {
                    API.get().getMainUser(mainUserLiveData);
                }
                else
                {
                    progressDialog.dismiss();
                    Toast.makeText(BabyPopupActivity.this, data.errorMessageForUser != null ? data.errorMessageForUser : getString(R.string.add_baby_failure_message), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Reloads the main user without looking at the response's success flag.
        refreshLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>()
        {
            @Override
            public void onChanged(BackendAPIResponse response)
            {
                API.get().getMainUser(mainUserLiveData);
            }
        });
    }

    public boolean hasChanges;

    public RelativeLayout mainLayout;

    public TextView titleView;

    public Button saveButton;

    public Button deleteButton;

    public EditText birthdateField;

    public EditText nameField;

    /**
     * Epoch milliseconds of the date picked in onDateSet, and null until the user picks one; in
     * edit mode the existing birthdate is only shown in the field, not copied here.
     */
    public Long selectedBirthdate;

    public UpdateBabyRequest updateBabyRequest;

    public RadioButton unknownRadio;

    public RadioButton maleRadio;

    public RadioButton femaleRadio;

    public ImageButton backButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // DatePicker months are zero-based, as GregorianCalendar expects, so monthOfYear passes
        // through unchanged (2 means March). The time is fixed at 12:00 local, which keeps the
        // instant inside the picked day when it is shifted by a few hours of time-zone offset.
        GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth, 12, 0);
        selectedBirthdate = calendar.getTimeInMillis();
        birthdateField.setText(Utils.formatBabyBirthdate(selectedBirthdate));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 543: gallery permission request, 765: camera permission request
        if(requestCode == 543)
        {
            // An empty grantResults array means the request was interrupted, and it is treated
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Opens the gallery picker now that storage access is granted.
                startActivity(ImagePicker.Companion.with(this).galleryOnly().createIntent());
            }
            else
            {
                Toast.makeText(this, R.string.storage_permission_denied_message, Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == 765)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // The camera permission itself is checked again. If it is still missing, it is
                // requested once more with the same code, so this branch runs again until the user
                // grants or denies it.
                if (ContextCompat.checkSelfPermission(BabyPopupActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(BabyPopupActivity.this, new String[]{Manifest.permission.CAMERA}, 765);
                }
                else
                {
                    // Opens the in-app camera with cropping on, a 1:1 crop ratio and the back
                    // camera. CameraActivity.finishWithPhotoPath returns the saved file path under
                    // DATA_PHOTO_PATH with RESULT_OK.
                    Intent intent = new Intent(this, CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_CROP_ENABLED, true);
                    intent.putExtra(CameraActivity.KEY_ASPECT_RATIO, new int[]{1, 1});
                    intent.putExtra(CameraActivity.KEY_OPEN_FRONT_CAMERA, false);
                    startActivityForResult(intent, 654);
                }
            }
            else {
                Toast.makeText(BabyPopupActivity.this, R.string.camera_permission_denied_message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
