package com.pg.pampers.primakulubu.activity.diary;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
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

import app.util.KeyPrefixBuilder;
import app.diary.listeners.BreastFeedingBackListener;
import app.diary.listeners.BreastFeedingDialogListener;
import app.diary.listeners.BreastFeedingDatePickerListener;
import app.diary.listeners.EditBreastFeedingLeftDurationClickListener;
import app.diary.listeners.EditBreastFeedingRightDurationClickListener;
import app.diary.listeners.EditBreastFeedingSaveClickListener;

import java.util.Date;

/**
 * {@link EditBreastFeedingActivity} handles the breast feeding editing.
 */
public class EditBreastFeedingActivity extends BaseActivity
{
    /**
     * Intent extra key for the BabyDiaryItem being edited. It is read back with
     * getSerializableExtra, so the caller must put it as a Serializable.
     */
    public static String KEY_ENTITY = "entity";

    /**
     * Intent extra key for the owning baby's id. The edited item is written to the local cache
     * under this id after a successful save.
     */
    public static String KEY_BABY_ID = "babyId";

    public String                            babyId;

    public BackendAPILiveData<BackendAPIResponse>       saveResponseLiveData;

    public Button                            toolbarBackButton;

    public Toolbar                           toolbar;

    public BabyDiaryItem                     diaryItem;

    public Button                            saveButton;

    public Button                            dateButton;

    public Button                            leftBreastButton;

    public Button                            rightBreastButton;

    /**
     * If either extra is missing, a generic error toast is shown and the screen finishes before
     * any layout is set. In that case every view field and saveResponseLiveData stay null.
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
            setContentView(R.layout.activity_edit_breast_feeding);

            this.saveButton = this.findViewById(R.id.edit_breast_feeding_save_btn);

            this.dateButton = this.findViewById(R.id.edit_breast_feeding_date_btn);

            this.leftBreastButton = this.findViewById(R.id.edit_breast_feeding_left_btn);

            this.rightBreastButton = this.findViewById(R.id.edit_breast_feeding_right_btn);

            toolbar = findViewById(R.id.toolbar);

            toolbarBackButton = findViewById(R.id.toolbar_back_btn);

            setSupportActionBar(toolbar);

            // The action bar's up arrow is hidden. Back navigation goes through the custom
            // toolbarBackButton instead.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);

            ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.breast_feeding);

            this.toolbarBackButton.setOnClickListener(new BreastFeedingBackListener(this));

            // Every button label is filled from the passed-in diaryItem, so the screen opens
            // showing the stored values.
            this.dateButton.setText(Utils.formatBabyDiaryEntityDateTime(this, new Date(diaryItem.date)));

            this.leftBreastButton.setText(Utils.formatBreastFeedingDuration(diaryItem.leftBreastDuration));

            this.rightBreastButton.setText(Utils.formatBreastFeedingDuration(diaryItem.rightBreastDuration));

            dateButton.setOnClickListener(new BreastFeedingDatePickerListener(this));

            leftBreastButton.setOnClickListener(new EditBreastFeedingLeftDurationClickListener(this));

            rightBreastButton.setOnClickListener(new EditBreastFeedingRightDurationClickListener(this));

            this.saveButton.setOnClickListener(new EditBreastFeedingSaveClickListener(this));

            // This observer is called once the save request delivers a BackendAPIResponse. It
            // first dismisses the progress dialog inherited from BaseActivity.
            saveResponseLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>()
            {
                @Override
                public void onChanged(@Nullable BackendAPIResponse response)
                {
                    progressDialog.dismiss();

                    if(response.success)
                    {
                        // The cache is updated only after the backend reports success. A failed
                        // save therefore leaves the cached entry unchanged.
                        LocalCache.get().editBabyDiaryEntity(babyId, diaryItem);

                        // The dialog is not cancelable, so leaving this state always goes through
                        // BreastFeedingDialogListener.
                        new AlertDialog
                                .Builder(EditBreastFeedingActivity.this)
                                .setTitle(R.string.tab_diary)
                                .setMessage(R.string.edit_breast_feeding_success_message)
                                .setPositiveButton(R.string.done, new BreastFeedingDialogListener(EditBreastFeedingActivity.this))
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditBreastFeedingActivity.this).setTitle(R.string.tab_diary);

                        // The server's message takes priority. The local failure text is used only
                        // when the server sends none.
                        String          errorMessageForUser = response.errorMessageForUser;

                        if(errorMessageForUser == null)
                        {
                            errorMessageForUser = getString(R.string.edit_breast_feeding_failure_message);
                        }

                        KeyPrefixBuilder.showMessageDialog(builder, errorMessageForUser, R.string.done, null);
                    }
                }
            });
        }
    }

    /**
     * Only the home item closes the screen. The call still falls through to super, so other items
     * keep their default handling.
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
