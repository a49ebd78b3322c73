/*
 * When the watch-share dialog is dismissed, marks the duty completed on the Prima application
 * object and finishes the activity.
 */
package app.duty.callbacks;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.activity.duty.WatchShareDutyActivity;

public class WatchShareDismissListener implements DialogInterface.OnDismissListener {
    public final WatchShareDutyActivity activity;
    public WatchShareDismissListener(WatchShareDutyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        WatchShareDutyActivity activity = this.activity;

        ((Prima) activity.getApplicationContext()).setDutyCompleted(true);
        // Dismissal also follows a cancel, so this path closes the activity in that case as well.
        activity.finish();
    }
}
