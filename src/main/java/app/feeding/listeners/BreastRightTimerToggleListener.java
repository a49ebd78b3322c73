/*
 * Toggles the right breast timer on click. The fragment's rightTimerRunning flag decides the
 * action: when it is true, the timer is stopped and the start background and icon are shown.
 * Otherwise the timer starts and the pause images are shown.
 */
package app.feeding.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.fragment.feeding.AddBreastFeedingFragment;

public class BreastRightTimerToggleListener implements View.OnClickListener {

    public final AddBreastFeedingFragment fragment;

    public BreastRightTimerToggleListener(AddBreastFeedingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.rightTimerRunning) {
            // Flag and timer change together, which is what lets the save handler stop a running
            // timer by checking rightTimerRunning.
            fragment.rightTimerRunning = false;
            fragment.rightTimer.stop();

            fragment.rightTimerButton.setBackgroundResource(R.drawable.timer_start_btn);
            fragment.rightTimerButton.setImageResource(R.drawable.icn_timer_start);

        } else {
            fragment.rightTimerRunning = true;
            fragment.rightTimer.start();

            fragment.rightTimerButton.setBackgroundResource(R.drawable.timer_pause_btn);
            fragment.rightTimerButton.setImageResource(R.drawable.icn_timer_pause);
        }
    }
}
