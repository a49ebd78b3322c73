/*
 * Dialog button handler that ends the body-measurement edit screen. Half a second after any button
 * of the dialog is pressed, it sets RESULT_OK and finishes the activity.
 */
package app.diary.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.pg.pampers.primakulubu.activity.diary.EditBabyBodyInformationActivity;

public class EditBabyBodyDialogClickListener implements DialogInterface.OnClickListener {
    public final EditBabyBodyInformationActivity activity;

    public EditBabyBodyDialogClickListener(EditBabyBodyInformationActivity editBabyBodyInformationActivity) {
        activity = editBabyBodyInformationActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The no-argument Handler binds to the calling thread's Looper, so this click must arrive
        // on a thread that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }, 500);
    }
}
