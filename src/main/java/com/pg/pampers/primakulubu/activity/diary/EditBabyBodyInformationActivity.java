/*
 * Lets the user change an existing body-information diary entry for one baby and reports the
 * server's result. onCreate requires the baby id and the entry as intent extras and fills the
 * weight, length and date views from the entry. It then hands the activity to the date and save
 * listeners. The server reply arrives on saveLiveData. On success the entry is written back to
 * LocalCache and a non-cancelable dialog passes control to EditBabyBodyDialogClickListener. On
 * failure an error dialog is shown and the screen stays open.
 */
package com.pg.pampers.primakulubu.activity.diary;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.BaseActivity;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import java.text.DecimalFormat;
import java.util.Date;

import app.diary.listeners.EditBabyBodyBackListener;
import app.diary.listeners.EditBabyBodyDateTimeClickListener;
import app.diary.listeners.EditBabyBodyDialogClickListener;
import app.diary.listeners.EditBabyBodySaveClickListener;

public class EditBabyBodyInformationActivity extends BaseActivity {
    public static String KEY_BABY_ID = "babyId";
    public static String KEY_ENTITY = "entity";

    public String babyId;
    public BabyDiaryItem entity;
    public Toolbar toolbar;
    public Button saveButton;
    public EditText heightField;
    public EditText weightField;
    public Button dateButton;
    public Button backButton;
    public BackendAPILiveData<BackendAPIResponse> saveLiveData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        babyId = getIntent().getStringExtra(KEY_BABY_ID);
        entity = (BabyDiaryItem) getIntent().getSerializableExtra(KEY_ENTITY);
        // Both extras are required. Without them the screen shows a generic error and finishes
        // before its layout is inflated, and the early return keeps the rest of onCreate from
        // touching the missing entity.
        if (entity == null || babyId == null) {
            Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        this.setContentView(R.layout.activity_edit_body_information);
        toolbar = findViewById(R.id.toolbar);
        saveButton = findViewById(R.id.edit_body_information_save_btn);
        heightField = findViewById(R.id.edit_body_info_height_field);
        weightField = findViewById(R.id.edit_body_info_weight_field);
        dateButton = findViewById(R.id.edit_body_info_date_btn);
        backButton = findViewById(R.id.toolbar_back_btn);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.height_n_weight);
        backButton.setOnClickListener(new EditBabyBodyBackListener(this));

        // Weight is shown as babyWeight divided by 1000 with exactly three decimals: 3250 becomes
        // 3.250 and 800 becomes 0.800. The decimal separator follows the default locale. Length is
        // shown as stored.
        DecimalFormat df = new DecimalFormat("0.000");
        weightField.setText(df.format(entity.babyWeight / 1000.));
        heightField.setText(String.valueOf(entity.babyLength));
        dateButton.setText(Utils.formatBabyDiaryEntityDateTime(this, new Date(entity.date)));

        dateButton.setOnClickListener(new EditBabyBodyDateTimeClickListener(this));
        saveButton.setOnClickListener(new EditBabyBodySaveClickListener(this));

        // The observer dismisses progressDialog first without checking it, so a progress dialog
        // must have been shown before the request was sent.
        saveLiveData = BackendAPILiveData.create(this, new Observer() {
            @Override public void onChanged(@Nullable Object o) {
                BackendAPIResponse response = (BackendAPIResponse) o;
                progressDialog.dismiss();
                if (response.success) {
                    // The cache receives the entity object as this screen holds it when the reply
                    // arrives, so any changes the save path made to it are what get stored. This
                    // is what the history screen's loadHistory later reads.
                    LocalCache.get().editBabyDiaryEntity(babyId, entity);
                    // The success dialog cannot be cancelled, so it closes only through its Done
                    // button and EditBabyBodyDialogClickListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditBabyBodyInformationActivity.this)
                            .setTitle(R.string.tab_diary)
                            .setMessage(R.string.edit_body_info_success_message)
                            .setPositiveButton(R.string.done, new EditBabyBodyDialogClickListener(EditBabyBodyInformationActivity.this))
                            .setCancelable(false);
                    builder.create().show();
                } else {
                    // The server's user-facing message is preferred, with a fixed failure string
                    // when that message is null. Done just closes the dialog, and the edit screen
                    // stays open.
                    new AlertDialog.Builder(EditBabyBodyInformationActivity.this)
                            .setTitle(R.string.tab_diary)
                            .setMessage(response.errorMessageForUser == null ? getString(R.string.edit_body_info_failure_message) : response.errorMessageForUser)
                            .setPositiveButton(R.string.done, null)
                            .create().show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
