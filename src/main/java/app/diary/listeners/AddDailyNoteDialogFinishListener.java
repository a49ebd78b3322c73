/*
 * Sets the add-daily-note screen's result to RESULT_OK when a dialog button is pressed, then
 * closes that screen after a delay.
 */
package app.diary.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;

public class AddDailyNoteDialogFinishListener implements DialogInterface.OnClickListener {

    public final AddDailyNoteActivity activity;

    public AddDailyNoteDialogFinishListener(AddDailyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);

        // finish() is posted 500 ms later, not called at once. setResult has already run, so the
        // closing activity returns RESULT_OK.
        new Handler().postDelayed(
            new Runnable() {
                public void run() {
                    activity.finish();
                }
            },
        500);
    }

}
