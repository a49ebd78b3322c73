/*
 * Edits the start and end times of an existing sleep diary entry and sends the change to the
 * server. onCreate checks the extras, shows each time as HH:mm with its date beneath, and gives
 * the activity to the start and end picker listeners and to SaveSleepInfoClickListener.
 * saveSleepInfo shows a progress dialog and submits entity through the API. The reply comes back
 * on saveLiveData and is handled by processSleepInfoResponse, which dismisses that dialog. A
 * successful save updates LocalCache and, once the user confirms, returns RESULT_OK so the history
 * screen reloads its list from the cache.
 */
package com.pg.pampers.primakulubu.activity.diary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.BaseActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.diary.listeners.EditBabySleepBackListener;
import app.diary.listeners.EditSleepEndPickerClickListener;
import app.diary.listeners.EditSleepStartPickerClickListener;
import app.diary.listeners.SaveSleepInfoClickListener;

public class EditBabySleepInfoActivity extends BaseActivity {

    public static String KEY_BABY_ID = "babyId";
    public static String KEY_ENTITY = "entity";

    public String babyId;
    public BabyDiaryItem entity;
    public Button saveButton;
    public Button startTimeButton;
    public TextView startTimeText;
    public Button endTimeButton;
    public TextView endTimeText;
    public Toolbar toolbar;
    public Button backButton;
    public BackendAPILiveData<BackendAPIResponse> saveLiveData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        babyId = getIntent().getStringExtra(KEY_BABY_ID);
        entity = (BabyDiaryItem) getIntent().getSerializableExtra(KEY_ENTITY);
        // Both extras are required. Without them the screen shows a generic error and finishes
        // before inflating its layout, and the return stops onCreate from dereferencing entity.
        if (entity == null || babyId == null) {
            Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        this.setContentView(R.layout.activity_edit_sleeping);

        saveButton = (Button) findViewById(R.id.edit_sleeping_save_btn);
        startTimeButton = (Button) findViewById(R.id.edit_sleeping_start_time_btn);
        startTimeText = (TextView) findViewById(R.id.edit_sleeping_start_time_txt);
        endTimeButton = (Button) findViewById(R.id.edit_sleeping_end_time_btn);
        endTimeText = (TextView) findViewById(R.id.edit_sleeping_end_time_txt);
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.toolbar_back_btn);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.sleeping);
        backButton.setOnClickListener(new EditBabySleepBackListener(this));

        // DateFormat.format accepts a Number as epoch milliseconds, so sleepStart and sleepEnd are
        // formatted directly. The pattern gives a 24-hour time in the default time zone, such as
        // 21:05.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        startTimeButton.setText(timeFormat.format(entity.sleepStart));
        // The date is shown in a separate text view because the HH:mm text on the button carries
        // no day.
        startTimeText.setText(Utils.formatBabyDiaryEntityDate(this, new Date(entity.sleepStart)));
        endTimeButton.setText(timeFormat.format(entity.sleepEnd));
        endTimeText.setText(Utils.formatBabyDiaryEntityDate(this, new Date(entity.sleepEnd)));

        startTimeButton.setOnClickListener(new EditSleepStartPickerClickListener(this));
        endTimeButton.setOnClickListener(new EditSleepEndPickerClickListener(this));

        saveButton.setOnClickListener(new SaveSleepInfoClickListener(this));

        saveLiveData = BackendAPILiveData.create(this, new Observer() {
            @Override public void onChanged(@Nullable Object o) {
                BackendAPIResponse response = (BackendAPIResponse) o;
                processSleepInfoResponse(response);
            }
        });
    }

    /**
     * Dismisses progressDialog before anything else, so it expects the dialog that saveSleepInfo
     * showed for the same request.
     */
    public void processSleepInfoResponse(BackendAPIResponse response) {
        progressDialog.dismiss();
        if (response.success) {
            // The cache receives entity as it stands now, including any times the pickers changed
            // on it. This is the data the history screen reloads.
            LocalCache.get().editBabyDiaryEntity(babyId, entity);
            // The success dialog cannot be cancelled, so the result is set only through Done.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tab_diary)
                    .setMessage(R.string.edit_sleeping_info_success_message)
                    .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After Done, setResult and finish run 500 ms later on a Handler.
                            // RESULT_OK tells the history screen, which launched this one with
                            // request code 100, to reload from LocalCache.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }, 500);
                        }
                    })
                    .setCancelable(false)
            .create().show();
        } else {
            // The server's user-facing message is preferred, with a fixed failure string when that
            // message is null. No result is set and the screen stays open for another try.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tab_diary)
                    .setMessage(response.errorMessageForUser == null ? getString(R.string.edit_sleeping_info_failure_message) : response.errorMessageForUser)
                    .setPositiveButton(R.string.done, null)
            .create().show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress dialog before sending, so processSleepInfoResponse has a dialog to
     * dismiss. The current entity is sent, and the reply reaches processSleepInfoResponse through
     * saveLiveData.
     */
    public void saveSleepInfo() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
        API.get().editBabySleepingInfo(entity, saveLiveData);
    }
}
