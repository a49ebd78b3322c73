/*
 * Lets the user record one bottle feeding. onCreateView binds the form's views to public fields
 * and hands this fragment to each listener: the amount field with its plus and minus buttons, the
 * date button, the history button and the save button. A picked date comes back through
 * onDateTimeSet into selectedDateTime. The backend's answer arrives in the callback registered in
 * onViewCreated, which dismisses the progress dialog and then shows either a success dialog,
 * followed by an analytics run on a new thread, or an error dialog. onCreate must fetch the shared
 * FeedingViewModel before onCreateView reads the last bottle feeding from it.
 */
package com.pg.pampers.primakulubu.fragment.feeding;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import app.feeding.listeners.BottleAmountDecrementListener;
import app.feeding.listeners.BottleAmountIncrementListener;
import app.feeding.listeners.BottleAmountTextWatcher;
import app.feeding.listeners.BottleDateClickListener;
import app.feeding.listeners.BottleDiaryOpenListener;
import app.feeding.listeners.BottleFeedingAnalyticsRunnable;
import app.feeding.listeners.BottleFeedingDoneListener;
import app.feeding.listeners.BottleFeedingSaveListener;

import java.util.Date;

/**
 * Form for adding one bottle feeding diary entry. The amount is typed or stepped with the plus and
 * minus buttons; the picked date and time arrive through onDateTimeSet.
 */
public class AddBottleFeedingFragment extends BaseFragment implements DateTimePicker.OnDateTimeSetListener {

    /**
     * The views are public fields, and each listener is built with this fragment, so the listeners
     * can reach them; all of them are null until onCreateView assigns them.
     */
    public TextView lastBottleFeedingText;
    public TextView lastFeedingText;
    public Button saveButton;
    public Button historyNavButton;
    public Button dateButton;
    public ImageButton increaseButton;
    public ImageButton decreaseButton;
    public EditText amountField;

    /**
     * The amount in ml as last parsed from amountField; 0 means not entered.
     */
    public int amount;

    /**
     * Assigned in onViewCreated, so it is still null while only onCreateView has run; it carries
     * the callback that handles the backend's answer.
     */
    public BackendAPILiveData<BackendAPIResponse> backendLiveData;

    public FeedingViewModel viewModel;
    /**
     * The picked moment in milliseconds, as onDateTimeSet received it; it stays 0 until the picker
     * reports a value, and a later pick replaces it.
     */
    public long selectedDateTime;

    /**
     * The framework recreates fragments through a public no-argument constructor, for example
     * after a configuration change, so this one must stay.
     */
    public AddBottleFeedingFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to the activity, so lastBottleFeedingEntity is shared with the
        // other fragments of the same activity.
        viewModel = ViewModelProviders.of(getActivity()).get(FeedingViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; a view attached here would already have a parent when that happens.
        View v = inflater.inflate(R.layout.fragment_add_bottle_feeding, container, false);

        saveButton = v.findViewById(R.id.add_bottle_feeding_save_btn);
        historyNavButton = v.findViewById(R.id.bottle_feeding_history_nav_btn);
        lastBottleFeedingText = v.findViewById(R.id.last_bottle_feeding_txt);
        lastFeedingText = v.findViewById(R.id.last_feeding_txt);
        dateButton = v.findViewById(R.id.add_bottle_feeding_date_btn);
        amountField = v.findViewById(R.id.add_bottle_feeding_amount_field);
        increaseButton = v.findViewById(R.id.add_bottle_feeding_increase_btn);
        decreaseButton = v.findViewById(R.id.add_bottle_feeding_decrease_btn);

        // With no earlier bottle feeding there is no history to open, so the button is hidden and
        // never gets a listener.
        if (viewModel.lastBottleFeedingEntity == null) {
            historyNavButton.setVisibility(View.GONE);
        } else {
            historyNavButton.setOnClickListener(new BottleDiaryOpenListener(this));
        }

        // INVISIBLE rather than GONE keeps the space of both texts, so the rest of the form keeps
        // its place whether or not an earlier feeding exists.
        if (viewModel.lastBottleFeedingEntity == null) {
            lastBottleFeedingText.setVisibility(View.INVISIBLE);
            lastFeedingText.setVisibility(View.INVISIBLE);
        } else {
            // The entity's date is read as milliseconds since the epoch, the unit that Date(long)
            // takes.
            final CharSequence text = Utils.formatFeedingRelativeDateTime(getContext(), new Date(viewModel.lastBottleFeedingEntity.date));
            lastBottleFeedingText.setText(text);
        }

        // The watcher keeps amount in step with typing; the buttons change amount and then the
        // field, which the watcher parses back to the same value.
        amountField.addTextChangedListener(new BottleAmountTextWatcher(this));
        increaseButton.setOnClickListener(new BottleAmountIncrementListener(this));
        decreaseButton.setOnClickListener(new BottleAmountDecrementListener(this));
        dateButton.setOnClickListener(new BottleDateClickListener(this));
        saveButton.setOnClickListener(new BottleFeedingSaveListener(this));

        return v;
    }


    @Override
    public void onDateTimeSet(long dateTime) {
        // The raw value is kept for later use, while the button shows the same moment formatted
        // for the user.
        selectedDateTime = dateTime;
        dateButton.setText(Utils.formatBabyDiaryEntityDateTime(getContext(), new Date(selectedDateTime)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The lambda receives the backend's answer; progressDialog comes from BaseFragment and is
        // dismissed first on both outcomes, so it must exist before an answer arrives.
        backendLiveData = BackendAPILiveData.create(this, respData -> {

            progressDialog.dismiss();

            if (respData.success) {

                // Because it is not cancelable, back or a touch outside cannot close it, and
                // BottleFeedingDoneListener on the done button is the only way out.
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.tab_diary)
                        .setMessage(R.string.add_bottle_feeding_success_message)
                        .setPositiveButton(R.string.done, new BottleFeedingDoneListener(this))
                        .setCancelable(false)
                        .create()
                        .show();

                // The analytics work runs on its own thread, off the main thread, and starts right
                // after the dialog is shown without waiting for the user.
                new Thread(new BottleFeedingAnalyticsRunnable(this)).start();

            } else {
                // When the backend gives no errorMessageForUser, the generic failure string is
                // shown instead.
                KeyPrefixBuilder.showMessageDialog(new AlertDialog.Builder(getContext())
                                .setTitle(R.string.tab_diary),
                        respData.errorMessageForUser == null ? getString(R.string.add_bottle_feeding_failure_message) : respData.errorMessageForUser,
                        R.string.done,
                        null
                );
            }
        });
    }
}
