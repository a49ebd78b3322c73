/*
 * When the watch-share dialog is cancelled, marks the duty completed on the Prima application
 * object and finishes the activity.
 */
package app.duty.callbacks;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.activity.duty.WatchShareDutyActivity;

public class WatchShareCancelListener implements DialogInterface.OnCancelListener {
    public final WatchShareDutyActivity activity;
    public WatchShareCancelListener(WatchShareDutyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        WatchShareDutyActivity activity = this.activity;
        ((Prima) activity.getApplicationContext()).setDutyCompleted(true);

        // Android dismisses a dialog after cancelling it, so a dismiss listener on the same dialog
        // also runs.
        activity.finish();
    }
}
