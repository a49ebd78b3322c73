/*
 * Lets the user record a baby's sleep period and shows the last recorded sleep when one is passed
 * in. onCreate reads the baby id and an optional last entry, binds the views, and gives the back,
 * history, start-time, end-time and save buttons listener objects built with this activity. The
 * start and end instants are public fields that this class itself never assigns. The save result
 * comes through backendResponseLiveData, whose observer closes the progress dialog and then shows
 * either a success dialog with an analytics task or an error dialog.
 */
package com.pg.pampers.primakulubu.activity.diary;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

import app.util.KeyPrefixBuilder;
import app.diary.listeners.AddBabySleepBackListener;
import app.diary.listeners.AddBabySleepDateTimeClickListener;
import app.diary.listeners.AddBabySleepFinishDialogListener;
import app.diary.listeners.AddBabySleepHistoryClickListener;
import app.diary.listeners.AddBabySleepTimeClickListener;
import app.diary.listeners.SaveBabySleepClickListener;
import app.diary.listeners.SleepAnalyticsRunnable;

import java.util.Date;

public class AddBabySleepInfoActivity extends BaseActivity {
    public static final String KEY_BABY_ID = "babyId";
    public static final String KEY_LAST_ENTITY = "lastEntity";

    public String babyId;
    public Toolbar toolbar;
    public Button saveButton;
    public Button historyNavButton;
    public TextView lastSleepDateText;
    public TextView lastSleepText;
    public Button startTimeButton;
    public TextView startTimeText;
    public Button endTimeButton;
    public TextView endTimeText;
    public Button backButton;


    public BabyDiaryItem lastEntry;

    /**
     * Epoch milliseconds; both stay 0 until code outside this class assigns them.
     */
    public long sleepStartMillis;
    public long sleepEndMillis;

    public BackendAPILiveData<BackendAPIResponse> backendResponseLiveData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_sleeping);

        // A missing extra leaves lastEntry null, which hides the last-sleep texts and the history
        // button.
        lastEntry = (BabyDiaryItem) getIntent().getSerializableExtra(KEY_LAST_ENTITY);
        babyId = getIntent().getStringExtra(KEY_BABY_ID);

        toolbar = findViewById(R.id.toolbar);
        saveButton = findViewById(R.id.add_sleeping_save_btn);
        historyNavButton = findViewById(R.id.sleeping_history_nav_btn);
        lastSleepDateText = findViewById(R.id.last_sleeping_date_txt);
        lastSleepText = findViewById(R.id.last_sleeping_txt);
        startTimeButton = findViewById(R.id.add_sleeping_start_time_btn);
        startTimeText = findViewById(R.id.add_sleeping_start_time_txt);
        endTimeButton = findViewById(R.id.add_sleeping_end_time_btn);
        endTimeText = findViewById(R.id.add_sleeping_end_time_txt);
        backButton = findViewById(R.id.toolbar_back_btn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        TextView toolbarTxt = (TextView) findViewById(R.id.toolbar_title);
        toolbarTxt.setText(R.string.sleeping);
        backButton.setOnClickListener(new AddBabySleepBackListener(this));

        // INVISIBLE keeps the space of both texts in the layout, while the history button below
        // uses GONE and gives its space up.
        if (lastEntry == null) {
            lastSleepDateText.setVisibility(View.INVISIBLE);
            lastSleepText.setVisibility(View.INVISIBLE);
        } else {
            // Shows the day the last sleep began and then its length from sleepStart to sleepEnd;
            // for example, a sleep from 13:00 to 14:30 gives that day's date followed by the
            // duration text Utils builds for 90 minutes.
            lastSleepDateText.setText(Utils.formatBabyDiaryEntityDate(this, new Date(lastEntry.sleepStart)) + ", " + Utils.formatSleepingDuration(this, lastEntry.sleepStart, lastEntry.sleepEnd));
        }

        if (lastEntry == null) {
            historyNavButton.setVisibility(View.GONE);
        } else {
            historyNavButton.setOnClickListener(new AddBabySleepHistoryClickListener(this));
        }

        startTimeButton.setOnClickListener(new AddBabySleepDateTimeClickListener(this));
        endTimeButton.setOnClickListener(new AddBabySleepTimeClickListener(this));
        saveButton.setOnClickListener(new SaveBabySleepClickListener(this));

        // The raw Observer receives Object, so the value is cast; any value that is not a
        // BackendAPIResponse throws ClassCastException.
        backendResponseLiveData = BackendAPILiveData.create(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                progressDialog.dismiss();
                BackendAPIResponse response = (BackendAPIResponse) o;
                // On success the dialog cannot be cancelled, so the done button with
                // AddBabySleepFinishDialogListener is the only way on; analytics runs on its own
                // thread after the dialog is shown.
                if (response.success) {
                    AlertDialog dialog = new AlertDialog.Builder(AddBabySleepInfoActivity.this)
                            .setTitle(R.string.tab_diary)
                            .setMessage(R.string.add_sleeping_information_success_message)
                            .setPositiveButton(R.string.done, new AddBabySleepFinishDialogListener(AddBabySleepInfoActivity.this))
                            .setCancelable(false).create();
                    dialog.show();
                    new Thread(new SleepAnalyticsRunnable(AddBabySleepInfoActivity.this)).start();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBabySleepInfoActivity.this)
                            .setTitle(R.string.tab_diary);
                    KeyPrefixBuilder.showMessageDialog(builder,
                            response.errorMessageForUser != null ? response.errorMessageForUser : getString(R.string.add_sleeping_information_failure_message),
                            R.string.done, null);
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item finishes the screen, but every item still goes to the superclass and its
        // result is returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
