/*
 * Saves a breast feeding on click. Any running side timer is stopped first, then the two elapsed
 * times are checked. If either is nonzero, a progress dialog is shown and both durations, in
 * seconds, are sent with the current timestamp to the API. The result is reported through the
 * fragment's backend live data.
 */
package app.feeding.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.util.KeyPrefixBuilder;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.feeding.AddBreastFeedingFragment;

public class BreastFeedingSaveListener implements View.OnClickListener {

    public final AddBreastFeedingFragment fragment;

    public BreastFeedingSaveListener(AddBreastFeedingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Stop any running timer before reading the elapsed times
        if (fragment.leftTimerRunning) {
            // This goes through the button's own click handler instead of stopping the timer
            // directly.
            fragment.leftTimerButton.performClick();
        }
        if (fragment.rightTimerRunning) {
            fragment.rightTimerButton.performClick();
        }

        fragment.leftTimer.getElapsedTime();
        fragment.rightTimer.getElapsedTime();

        // A save is rejected only when both sides read zero; one side alone is enough.
        if (fragment.leftTimer.getElapsedTime() == 0 && fragment.rightTimer.getElapsedTime() == 0) {
            Toast.makeText(fragment.getContext(), R.string.add_breast_feeding_missing_data_message, Toast.LENGTH_SHORT).show();
        } else {
            fragment.progressDialog = ProgressDialog.show(fragment.getContext(), null, fragment.getString(R.string.please_wait));
            // Milliseconds are cut to whole seconds by integer division, so 90,999 ms sends 90.
            // The timestamp is the moment save is pressed, not a picked date.
            API.get().addBreastFeeding(fragment.viewModel.babyId, KeyPrefixBuilder.currentTimestamp(), (int)(fragment.leftTimer.getElapsedTime() / 1000), (int)(fragment.rightTimer.getElapsedTime() / 1000), fragment.backendLiveData);
        }
    }
}
