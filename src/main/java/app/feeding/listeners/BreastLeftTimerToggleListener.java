/*
 * Toggles the left breast timer on click. The fragment's leftTimerRunning flag decides the action:
 * when the timer is running, it is stopped and the button shows the start icon. Otherwise the
 * timer is started and the button shows the pause icon.
 */
package app.feeding.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.fragment.feeding.AddBreastFeedingFragment;

public class BreastLeftTimerToggleListener implements View.OnClickListener {

    public final AddBreastFeedingFragment fragment;

    public BreastLeftTimerToggleListener(AddBreastFeedingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.leftTimerRunning) {
            // The flag is changed together with the timer call, so the save handler's check of
            // leftTimerRunning matches the timer's real state.
            fragment.leftTimerRunning = false;
            fragment.leftTimer.stop();

            fragment.leftTimerButton.setBackgroundResource(R.drawable.timer_start_btn);
            fragment.leftTimerButton.setImageResource(R.drawable.icn_timer_start);

        } else {
            fragment.leftTimerRunning = true;
            fragment.leftTimer.start();

            fragment.leftTimerButton.setBackgroundResource(R.drawable.timer_pause_btn);
            fragment.leftTimerButton.setImageResource(R.drawable.icn_timer_pause);
        }
    }
}
