/*
 * Starts the player on the watch and share screen. The receipt button is disabled, dimmed to half
 * opacity and made unclickable, then the activity's static starter runs and action tracking is
 * sent if needed.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.WatchShareDutyActivity;

public class WatchShareStartListener implements View.OnClickListener {
    public final WatchShareDutyActivity activity;

    public WatchShareStartListener(WatchShareDutyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Disabling the button first blocks repeat taps while the player opens.
        activity.receiptDutyButton.setEnabled(false);
        activity.receiptDutyButton.setAlpha(0.5f);
        activity.receiptDutyButton.setClickable(false);
        WatchShareDutyActivity.startYoutubePlayer(activity);
        activity.sendActionTrackingRequestIfNeeded();
    }
}
