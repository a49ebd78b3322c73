/*
 * When the dialog it is attached to is dismissed, marks a duty as completed on the application
 * object and finishes the photo check-in screen.
 */
package app.duty.callbacks;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.activity.duty.PhotoCheckInDuty;

public class PhotoCheckInDismissListener implements DialogInterface.OnDismissListener {
    public final PhotoCheckInDuty duty;

    public PhotoCheckInDismissListener(PhotoCheckInDuty duty) {
        this.duty = duty;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The cast requires the application class to be Prima.
        Prima app = (Prima)duty.getApplicationContext();
        app.setDutyCompleted(true);
        duty.finish();
    }
}
