/*
 * Click listener that closes the watch and share duty screen by finishing the activity it was
 * constructed with.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.WatchShareDutyActivity;

public class WatchShareCloseListener implements View.OnClickListener {
    public final WatchShareDutyActivity activity;

    public WatchShareCloseListener(WatchShareDutyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
