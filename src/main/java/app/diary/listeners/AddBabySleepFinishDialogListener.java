/*
 * Sets the new sleep entry's result to RESULT_OK when a dialog button is pressed, then closes the
 * screen half a second later.
 */
package app.diary.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.pg.pampers.primakulubu.activity.diary.AddBabySleepInfoActivity;

public class AddBabySleepFinishDialogListener implements DialogInterface.OnClickListener {

    public final AddBabySleepInfoActivity activity;

    public AddBabySleepFinishDialogListener(AddBabySleepInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);

        // The Handler binds to the looper of the thread that runs onClick. setResult runs first,
        // so the result is already set when the delayed finish() closes the activity.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        activity.finish();
                    }
                },
                500);
    }
}
