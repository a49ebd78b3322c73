/*
 * Dialog button handler that closes the body-information screen and reports success to the screen
 * that launched it.
 */
package app.diary.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.pg.pampers.primakulubu.activity.diary.AddBabyBodyInformationActivity;

public class BodyInfoDialogListener implements DialogInterface.OnClickListener {

    public final AddBabyBodyInformationActivity activity;

    public BodyInfoDialogListener(AddBabyBodyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The OK result is set at once, and finish() runs 500 ms later on the Handler of the
        // clicking thread.
        activity.setResult(Activity.RESULT_OK);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 500);
    }
}
