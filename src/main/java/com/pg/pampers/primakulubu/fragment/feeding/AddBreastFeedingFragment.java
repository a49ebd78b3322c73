/*
 * Lets the user record one breast feeding with a pausable timer for each side. onCreateView binds
 * the views to public fields, resets the two running flags, and hands this fragment to the two
 * timer toggle listeners and the save listener. Whether the history button and the last feeding
 * line appear depends on lastBreastFeedingEntity from the activity's shared FeedingViewModel,
 * which onCreate must fetch first. The backend's answer arrives in the callback registered in
 * onViewCreated, which dismisses the progress dialog and then shows either a success dialog with
 * an analytics run on a new thread, or an error dialog.
 */
package com.pg.pampers.primakulubu.fragment.feeding;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.pg.pampers.primakulubu.ui.FeedingTimer;

import app.util.KeyPrefixBuilder;
import app.feeding.listeners.BreastDiaryOpenListener;
import app.feeding.listeners.BreastFeedingAnalyticsRunnable;
import app.feeding.listeners.BreastFeedingDoneListener;
import app.feeding.listeners.BreastFeedingSaveListener;
import app.feeding.listeners.BreastLeftTimerToggleListener;
import app.feeding.listeners.BreastRightTimerToggleListener;

/**
 * Form for adding one breast feeding diary entry. Each side has a timer that the user starts and
 * pauses; saving sends both counted times, taken at the moment of saving.
 */
public class AddBreastFeedingFragment extends BaseFragment {

    /**
     * These are public so that the listeners, each built with this fragment, can reach them; they
     * stay null until onCreateView runs.
     */
    public TextView lastBreastFeedingText;
    public TextView lastFeedingText;
    public Button saveButton;
    public Button historyNavButton;

    /**
     * FeedingTimer counts in milliseconds and reports its count whether it is running or stopped,
     * so a side stopped after two minutes reads 120000.
     */
    public FeedingTimer leftTimer;
    public FeedingTimer rightTimer;
    public ImageButton leftTimerButton;
    public ImageButton rightTimerButton;
    /**
     * The fragment's own record of which side is running, held apart from the running field inside
     * each FeedingTimer.
     */
    public boolean leftTimerRunning;
    public boolean rightTimerRunning;

    /**
     * Assigned only in onViewCreated; it carries the callback for the backend's answer.
     */
    public BackendAPILiveData<BackendAPIResponse> backendLiveData;

    public FeedingViewModel viewModel;

    /**
     * The framework recreates a fragment through its public no-argument constructor, so this one
     * has to stay.
     */
    public AddBreastFeedingFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to the activity, so lastBreastFeedingEntity is shared with the
        // other fragments of the same activity.
        viewModel = ViewModelProviders.of(getActivity()).get(FeedingViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the view to container itself.
        View v = inflater.inflate(R.layout.fragment_add_breast_feeding, container, false);

        saveButton = v.findViewById(R.id.add_breast_feeding_save_btn);
        historyNavButton = v.findViewById(R.id.breast_feeding_history_nav_btn);
        lastBreastFeedingText = v.findViewById(R.id.last_breast_feeding_txt);
        lastFeedingText = v.findViewById(R.id.last_feeding_txt);
        leftTimer = v.findViewById(R.id.left_timer_txt);
        rightTimer = v.findViewById(R.id.right_timer_txt);
        leftTimerButton = v.findViewById(R.id.left_timer_btn);
        rightTimerButton = v.findViewById(R.id.right_timer_btn);

        // The timers are new views that start at zero, so the flags restart with them.
        leftTimerRunning = false;
        rightTimerRunning = false;

        // With no earlier breast feeding there is no history to open, so the button is hidden and
        // never gets a listener.
        if (viewModel.lastBreastFeedingEntity == null) {
            historyNavButton.setVisibility(View.GONE);
        } else {
            historyNavButton.setOnClickListener(new BreastDiaryOpenListener(this));
        }

        // INVISIBLE keeps the space of both texts, so the timers and buttons do not move when
        // there is no earlier entry.
        if (viewModel.lastBreastFeedingEntity == null) {
            lastBreastFeedingText.setVisibility(View.INVISIBLE);
            lastFeedingText.setVisibility(View.INVISIBLE);
        } else {
            // The two side durations of the last entry are added into one total, so 300 and 420
            // give 720, which is passed along with the entry's date.
            lastBreastFeedingText.setText(Utils.formatLastBreastFeedingTime(getContext(), viewModel.lastBreastFeedingEntity.date,
                    viewModel.lastBreastFeedingEntity.leftBreastDuration + viewModel.lastBreastFeedingEntity.rightBreastDuration));
        }

        leftTimerButton.setOnClickListener(new BreastLeftTimerToggleListener(this));
        rightTimerButton.setOnClickListener(new BreastRightTimerToggleListener(this));
        saveButton.setOnClickListener(new BreastFeedingSaveListener(this));

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The callback gets the backend's answer; progressDialog from BaseFragment is dismissed on
        // both outcomes before any dialog opens.
        backendLiveData = BackendAPILiveData.create(this, respData -> {

            progressDialog.dismiss();

            if (respData.success) {

                // setCancelable(false) leaves the done button, with BreastFeedingDoneListener, as
                // the only way to close it.
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.tab_diary)
                        .setMessage(R.string.add_breast_feeding_success_message)
                        .setPositiveButton(R.string.done, new BreastFeedingDoneListener(this))
                        .setCancelable(false)
                        .create()
                        .show();

                // The analytics run is started on a new thread, so it stays off the main thread
                // and does not hold up the dialog.
                new Thread(new BreastFeedingAnalyticsRunnable(this)).start();

            } else {
                // A null errorMessageForUser falls back to the generic breast feeding failure
                // string.
                KeyPrefixBuilder.showMessageDialog(new AlertDialog.Builder(getContext())
                                .setTitle(R.string.tab_diary),
                        respData.errorMessageForUser == null ? getString(R.string.add_breast_feeding_failure_message) : respData.errorMessageForUser,
                        R.string.done,
                        null
                );
            }
        });
    }
}
