/*
 * Dialog button handler that closes the daily note edit screen. Whichever button is pressed, it
 * waits 500 ms, then sets RESULT_OK and finishes the activity.
 */
package app.diary.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.pg.pampers.primakulubu.activity.diary.EditDailyNoteActivity;

public class EditDailyNoteDialogClickListener implements DialogInterface.OnClickListener {
    public final EditDailyNoteActivity activity;

    public EditDailyNoteDialogClickListener(EditDailyNoteActivity editDailyNoteActivity) {
        activity = editDailyNoteActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The Handler uses the current thread's Looper, so this click must arrive on a Looper
        // thread such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }, 500);
    }
}
