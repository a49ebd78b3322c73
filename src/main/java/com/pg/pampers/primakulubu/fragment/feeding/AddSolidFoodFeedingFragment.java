/*
 * Shows a form for logging a solid-food feeding, with a date/time button, a food text field, a
 * save button and a button that opens the feeding history. The activity-scoped FeedingViewModel
 * supplies the last solid-food entry, which decides whether the history button and the
 * last-feeding labels appear. Clicks go to listener objects that are handed the fragment itself,
 * so its views and state are public fields those listeners read and write. A picked time arrives
 * through onDateTimeSet and is kept in selectedDateTime, and the backend's answer to a save comes
 * back through backendLiveData, whose observer closes the progress dialog and shows a success or
 * failure dialog.
 */
package com.pg.pampers.primakulubu.fragment.feeding;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.fragment.BaseFragment;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.model.viewmodel.FeedingViewModel;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

import app.util.KeyPrefixBuilder;
import app.feeding.listeners.SolidFoodDiaryOpenListener;
import app.feeding.listeners.SolidFoodDateClickListener;
import app.feeding.listeners.SolidFoodSaveListener;
import app.feeding.listeners.SolidFoodDoneListener;
import app.feeding.listeners.SolidFoodAnalyticsRunnable;

import java.util.Date;

public class AddSolidFoodFeedingFragment extends BaseFragment implements DateTimePicker.OnDateTimeSetListener {

    public static final int zeroValue = 0;
    public TextView lastSolidFoodText;
    public TextView lastFeedingText;
    public Button saveButton;
    public Button historyNavButton;
    public Button dateButton;
    public EditText foodField;

    public BackendAPILiveData<BackendAPIResponse> backendLiveData;

    public FeedingViewModel viewModel;
    public long selectedDateTime;

    public AddSolidFoodFeedingFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the view model to the activity lets this fragment share FeedingViewModel data
        // with other screens of the same activity; it is set here because onCreateView reads
        // viewModel.lastSolidFoodEntity.
        viewModel = ViewModelProviders.of(getActivity()).get(FeedingViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_add_solid_food_feeding, container, false);

        saveButton = v.findViewById(R.id.add_solid_food_feeding_save_btn);
        historyNavButton = v.findViewById(R.id.solid_food_feeding_history_nav_btn);
        lastSolidFoodText = v.findViewById(R.id.last_solid_food_feeding_txt);
        lastFeedingText = v.findViewById(R.id.last_feeding_txt);
        dateButton = v.findViewById(R.id.add_solid_food_feeding_date_btn);
        foodField = v.findViewById(R.id.add_solid_food_field);

        // With no earlier solid-food entry there is no history to open, so the button is removed
        // from the layout instead of getting a listener.
        if (viewModel.lastSolidFoodEntity == null) {
            historyNavButton.setVisibility(View.GONE);
        } else {
            historyNavButton.setOnClickListener(new SolidFoodDiaryOpenListener(this));
        }

        // INVISIBLE, unlike GONE above, keeps the space of both labels in the layout while hiding
        // them.
        if (viewModel.lastSolidFoodEntity == null) {
            lastSolidFoodText.setVisibility(View.INVISIBLE);
            lastFeedingText.setVisibility(View.INVISIBLE);
        } else {
            // The entity's date is passed to Date as epoch milliseconds, and the helper turns it
            // into relative text for the label.
            final CharSequence text = Utils.formatFeedingRelativeDateTime(getContext(), new Date(viewModel.lastSolidFoodEntity.date));
            lastSolidFoodText.setText(text);
        }

        dateButton.setOnClickListener(new SolidFoodDateClickListener(this));
        saveButton.setOnClickListener(new SolidFoodSaveListener(this));

        return v;
    }


    @Override
    public void onDateTimeSet(long dateTime) {
        // The field keeps its default of 0 until the user picks a time here, and the button text
        // then shows the chosen moment.
        selectedDateTime = dateTime;
        dateButton.setText(Utils.formatBabyDiaryEntityDateTime(getContext(), new Date(selectedDateTime)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Every response first closes the progress dialog, whatever its outcome.
        backendLiveData = BackendAPILiveData.create(this, respData -> {

            progressDialog.dismiss();

            if (respData.success) {

                // The success dialog cannot be cancelled, so the user must press done, which
                // SolidFoodDoneListener handles.
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.tab_diary)
                        .setMessage(R.string.add_solid_food_feeding_success_message)
                        .setPositiveButton(R.string.done, new SolidFoodDoneListener(this))
                        .setCancelable(false)
                        .create()
                        .show();

                // The analytics work runs on its own thread, off the main thread that runs this
                // observer.
                new Thread(new SolidFoodAnalyticsRunnable(this)).start();

            } else {
                // A message from the server is preferred; when errorMessageForUser is null the
                // generic failure string is shown instead.
                KeyPrefixBuilder.showMessageDialog(new AlertDialog.Builder(getContext())
                                .setTitle(R.string.tab_diary),
                        respData.errorMessageForUser == null ? getString(R.string.add_solid_food_feeding_failure_message) : respData.errorMessageForUser,
                        R.string.done,
                        null
                );
            }
        });
    }
}
