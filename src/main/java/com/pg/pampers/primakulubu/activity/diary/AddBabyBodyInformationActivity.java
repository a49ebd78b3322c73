/*
 * Shows a form for a baby's height and weight and reports the result of saving it. onCreate reads
 * the baby id and an optional last diary entry from the intent, binds the views, and hands back,
 * history, date and save clicks to listener objects built with this activity. A picked date
 * arrives through onDateTimeSet and is kept in selectedDateMillis. The backend answer comes
 * through backendResponseLiveData, whose observer closes the progress dialog and then shows either
 * a success dialog and starts an analytics task, or an error message. A text watcher changes how
 * many characters the weight field accepts as the user types.
 */
package com.pg.pampers.primakulubu.activity.diary;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.BaseActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

import app.util.KeyPrefixBuilder;
import app.diary.listeners.AddBodyInfoBackListener;
import app.diary.listeners.BodyInfoAnalyticsTask;
import app.diary.listeners.BodyInfoDateTimeListener;
import app.diary.listeners.BodyInfoDialogListener;
import app.diary.listeners.BodyInfoHistoryListener;
import app.diary.listeners.BodyInfoSaveListener;

import java.text.DecimalFormat;
import java.util.Date;

public class AddBabyBodyInformationActivity extends BaseActivity implements DateTimePicker.OnDateTimeSetListener {
    /**
     * Intent extra keys: callers put the baby id as a String and the last entry as a Serializable
     * BabyDiaryItem under these names.
     */
    public static final String KEY_BABY_ID = "babyId";
    public static final String KEY_LAST_ENTITY = "lastEntity";

    public String babyId;
    public Toolbar toolbar;
    public Button saveButton;
    public Button historyNavButton;
    public TextView dateText;
    public TextView lastBodyInfoText;
    public Button dateButton;
    public EditText heightField;
    public EditText weightField;
    public Button backButton;

    public BackendAPILiveData<BackendAPIResponse> backendResponseLiveData;
    /**
     * Epoch milliseconds from the date picker; it stays 0 until onDateTimeSet runs.
     */
    public long selectedDateMillis;

    /**
     * Null when the intent has no last entry, which hides the summary texts and the history
     * button.
     */
    public BabyDiaryItem lastEntry;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_body_information);

        lastEntry = (BabyDiaryItem) getIntent().getSerializableExtra(KEY_LAST_ENTITY);
        babyId = getIntent().getStringExtra(KEY_BABY_ID);

        toolbar = findViewById(R.id.toolbar);
        saveButton = findViewById(R.id.add_body_information_save_btn);
        historyNavButton = findViewById(R.id.body_information_history_nav_btn);
        dateText = findViewById(R.id.body_information_date_txt);
        lastBodyInfoText = findViewById(R.id.last_body_information_txt);
        dateButton = findViewById(R.id.add_body_info_date_btn);
        heightField = findViewById(R.id.add_body_info_height_field);
        weightField = findViewById(R.id.add_body_info_weight_field);
        backButton = findViewById(R.id.toolbar_back_btn);
        setSupportActionBar(toolbar);
        // The built-in up arrow is turned off, and the toolbar's own back button handles leaving
        // instead.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        backButton.setOnClickListener(new AddBodyInfoBackListener(this));
        TextView toolbarTxt = findViewById(R.id.toolbar_title);
        toolbarTxt.setText(R.string.height_n_weight);

        // The watcher is a field initialized when the instance is built, so it already exists when
        // it is added here.
        weightField.addTextChangedListener(weightTextWatcher);

        if (lastEntry == null) {
            lastBodyInfoText.setVisibility(View.INVISIBLE);
            dateText.setVisibility(View.INVISIBLE);
        } else {
            // The stored weight is divided by 1000 and then formatted with pattern 0.###, which
            // keeps at most three decimals and drops trailing zeros: a quotient of 3.45 prints as
            // 3.45, and 4.0 prints as 4.
            DecimalFormat decimalFormat = new DecimalFormat("0.###");
            dateText.setText(String.format(getString(R.string.last_body_information_text), lastEntry.babyLength, decimalFormat.format(lastEntry.babyWeight / 1000)));
        }

        if (lastEntry == null) {
            historyNavButton.setVisibility(View.GONE);
        } else {
            historyNavButton.setOnClickListener(new BodyInfoHistoryListener(this));
        }

        dateButton.setOnClickListener(new BodyInfoDateTimeListener(this));
        saveButton.setOnClickListener(new BodyInfoSaveListener(this));

        // Runs when the live data delivers a backend answer; the raw Observer receives Object, so
        // the value is cast to BackendAPIResponse.
        backendResponseLiveData = BackendAPILiveData.create(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                progressDialog.dismiss();
                BackendAPIResponse response = (BackendAPIResponse) o;
                // On success the dialog cannot be cancelled, so its done button and
                // BodyInfoDialogListener are the only way on; the analytics task runs on a
                // separate thread so it does not block the main thread.
                if (response.success) {
                    AlertDialog dialog = new AlertDialog.Builder(AddBabyBodyInformationActivity.this)
                            .setTitle(R.string.tab_diary)
                            .setMessage(R.string.add_body_information_success_message)
                            .setPositiveButton(R.string.done, new BodyInfoDialogListener(AddBabyBodyInformationActivity.this))
                            .setCancelable(false).create();
                    dialog.show();
                    new Thread(new BodyInfoAnalyticsTask(AddBabyBodyInformationActivity.this)).start();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBabyBodyInformationActivity.this)
                            .setTitle(R.string.tab_diary);
                    KeyPrefixBuilder.showMessageDialog(builder,
                            response.errorMessageForUser != null ? response.errorMessageForUser : getString(R.string.add_body_information_failure_message),
                            R.string.done, null);
                }
            }
        });
    }

    @Override
    public void onDateTimeSet(long dateTimeMillis) {
        selectedDateMillis = dateTimeMillis;
        dateButton.setText(Utils.formatBabyDiaryEntityDateTime(this, new Date(dateTimeMillis)));
    }

    public final TextWatcher weightTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Replaces the filter on every change: 3 characters while there is no separator, and 5
        // once a comma or dot is present, so both 120 and 3,455 fit.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Allow more characters once a decimal separator has been typed
            boolean limitTo5 = charSequence.toString().contains(",") || charSequence.toString().contains(".");
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(limitTo5 ? 5 : 3);
            weightField.setFilters(filterArray);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Only the home item closes the screen, but every item is still passed to the superclass and
     * its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
