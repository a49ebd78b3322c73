/*
 * Edits the amount and date of an existing bottle-feeding diary entry and sends the change to the
 * server. onCreate checks the baby id and entry extras, fills the amount field, the amount value
 * and the date button from the entry, and passes the activity to the listeners that adjust the
 * amount, pick the date and save. The server reply arrives on saveLiveData. On success entity is
 * written back to LocalCache and a non-cancelable dialog hands over to
 * BottleFeedingDialogListener. On failure the server's message or a fixed text is shown.
 */
package com.pg.pampers.primakulubu.activity.diary;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

import java.util.Date;

import app.diary.listeners.BottleFeedingAmountTextWatcher;
import app.diary.listeners.BottleFeedingDecrementListener;
import app.diary.listeners.BottleFeedingDialogListener;
import app.diary.listeners.BottleFeedingIncrementListener;
import app.diary.listeners.BottleFeedingSaveListener;
import app.diary.listeners.EditBottleFeedingBackClickListener;
import app.diary.listeners.EditBottleFeedingDatePickerClickListener;

public class EditBottleFeedingActivity extends BaseActivity {
    public static String KEY_BABY_ID = "babyId";
    public static String KEY_ENTITY = "entity";

    public String babyId;
    public BabyDiaryItem entity;
    public Toolbar toolbar;
    public Button backButton;
    public Button saveButton;
    public EditText amountField;
    public ImageButton increaseButton;
    public ImageButton decreaseButton;
    /**
     * Public so that the text watcher and the increment and decrement listeners, which each hold
     * this activity, can read and write it. It starts equal to entity.bottleFeedingAmount.
     */
    public int amount;
    public Button dateButton;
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

        this.setContentView(R.layout.activity_edit_bottle_feeding);

        toolbar = findViewById(R.id.toolbar);
        saveButton = findViewById(R.id.edit_bottle_feeding_save_btn);
        amountField = findViewById(R.id.edit_bottle_feeding_amount_field);
        increaseButton = findViewById(R.id.edit_bottle_feeding_increase_btn);
        decreaseButton = findViewById(R.id.edit_bottle_feeding_decrease_btn);
        dateButton = findViewById(R.id.edit_bottle_feeding_date_btn);
        backButton = findViewById(R.id.toolbar_back_btn);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.bottle);
        backButton.setOnClickListener(new EditBottleFeedingBackClickListener(this));

        // The field text and amount are both set before the text watcher is registered below, so
        // this first setText never reaches BottleFeedingAmountTextWatcher.
        amountField.setText(String.valueOf(entity.bottleFeedingAmount));
        dateButton.setText(Utils.formatBabyDiaryEntityDateTime(this, new Date(entity.date)));
        amount = entity.bottleFeedingAmount;

        dateButton.setOnClickListener(new EditBottleFeedingDatePickerClickListener(this));
        amountField.addTextChangedListener(new BottleFeedingAmountTextWatcher(this));
        increaseButton.setOnClickListener(new BottleFeedingIncrementListener(this));
        decreaseButton.setOnClickListener(new BottleFeedingDecrementListener(this));
        saveButton.setOnClickListener(new BottleFeedingSaveListener(this));

        // The observer dismisses progressDialog first without checking it, so a progress dialog
        // must already be showing when a reply arrives.
        saveLiveData = BackendAPILiveData.create(this, new Observer() {
            @Override public void onChanged(@Nullable Object o) {
                BackendAPIResponse response = (BackendAPIResponse) o;
                progressDialog.dismiss();
                if (response.success) {
                    // The cache receives entity as this screen holds it when the reply arrives,
                    // which is what the history screen's loadHistory reads afterwards.
                    LocalCache.get().editBabyDiaryEntity(babyId, entity);
                    // The success dialog cannot be cancelled, so it closes only through Done and
                    // BottleFeedingDialogListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditBottleFeedingActivity.this)
                            .setTitle(R.string.tab_diary)
                            .setMessage(R.string.edit_bottle_feeding_success_message)
                            .setPositiveButton(R.string.done, new BottleFeedingDialogListener(EditBottleFeedingActivity.this))
                            .setCancelable(false);
                    builder.create().show();
                } else {
                    // The server's user-facing message is preferred, with a fixed failure string
                    // when that message is null. Done only closes the dialog, and the screen stays
                    // open.
                    new AlertDialog.Builder(EditBottleFeedingActivity.this)
                            .setTitle(R.string.tab_diary)
                            .setMessage(response.errorMessageForUser == null ? getString(R.string.edit_bottle_feeding_failure_message) : response.errorMessageForUser)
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
