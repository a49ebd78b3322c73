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

import app.util.KeyPrefixBuilder;
import app.diary.listeners.SolidFoodDialogListener;
import app.diary.listeners.EditSolidFoodBackClickListener;
import app.diary.listeners.EditSolidFoodDatePickerClickListener;
import app.diary.listeners.SaveSolidFoodFeedingClickListener;

import java.util.Date;

/**
 * {@link EditSolidFoodFeedingActivity} handles the solid food feeding editing.
 */
public class EditSolidFoodFeedingActivity extends BaseActivity
{
    /**
     * Intent extra key for the BabyDiaryItem being edited. It must be put as a Serializable.
     */
    public static String KEY_ENTITY = "entity";

    /**
     * Intent extra key for the baby id. The edited item is written to the local cache under this
     * id after a successful save.
     */
    public static String KEY_BABY_ID = "babyId";

    public String                            babyId;

    public BackendAPILiveData<BackendAPIResponse>       saveResponseLiveData;

    public Button                            toolbarBackButton;

    public Toolbar                           toolbar;

    public BabyDiaryItem                     diaryItem;

    public Button                            saveButton;

    public Button                            dateButton;

    public EditText                          solidFoodField;

    /**
     * If either extra is missing, a toast is shown and the screen finishes before setContentView.
     * The views and saveResponseLiveData then remain null.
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
            setContentView(R.layout.activity_edit_solid_food_feeding);

            this.saveButton = this.findViewById(R.id.edit_solid_food_feeding_save_btn);

            this.dateButton = this.findViewById(R.id.edit_solid_food_feeding_date_btn);

            this.solidFoodField = this.findViewById(R.id.edit_solid_food_field);

            toolbar = findViewById(R.id.toolbar);

            toolbarBackButton = findViewById(R.id.toolbar_back_btn);

            setSupportActionBar(toolbar);

            // The up arrow is hidden. Back navigation is handled by toolbarBackButton.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);

            ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.solid_food);

            this.toolbarBackButton.setOnClickListener(new EditSolidFoodBackClickListener(this));

            this.dateButton.setText(Utils.formatBabyDiaryEntityDateTime(this, new Date(diaryItem.date)));

            // The field and date label start from the stored item, so an unchanged save resubmits
            // the existing values.
            this.solidFoodField.setText(diaryItem.solidFood);

            dateButton.setOnClickListener(new EditSolidFoodDatePickerClickListener(this));

            this.saveButton.setOnClickListener(new SaveSolidFoodFeedingClickListener(this));

            // This observer runs when the save request returns. It dismisses the BaseActivity
            // progress dialog before reacting.
            saveResponseLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>()
            {
                @Override
                public void onChanged(@Nullable BackendAPIResponse response)
                {
                    progressDialog.dismiss();

                    if(response.success)
                    {
                        // The local cache changes only on backend success, keeping it in step with
                        // the server.
                        LocalCache.get().editBabyDiaryEntity(babyId, diaryItem);

                        // The dialog cannot be cancelled, so the user has to go through
                        // SolidFoodDialogListener.
                        new AlertDialog
                                .Builder(EditSolidFoodFeedingActivity.this)
                                .setTitle(R.string.tab_diary)
                                .setMessage(R.string.edit_solid_food_feeding_success_message)
                                .setPositiveButton(R.string.done, new SolidFoodDialogListener(EditSolidFoodFeedingActivity.this))
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditSolidFoodFeedingActivity.this).setTitle(R.string.tab_diary);

                        // The server-supplied text is preferred. The local failure string covers a
                        // null message.
                        String          errorMessageForUser = response.errorMessageForUser;

                        if(errorMessageForUser == null)
                        {
                            errorMessageForUser = getString(R.string.edit_solid_food_feeding_failure_message);
                        }

                        KeyPrefixBuilder.showMessageDialog(builder, errorMessageForUser, R.string.done, null);
                    }
                }
            });
        }
    }

    /**
     * The home item closes the screen. Other items still reach the default handling in super.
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
