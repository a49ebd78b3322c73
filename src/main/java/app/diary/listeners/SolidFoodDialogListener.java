/*
 * Dialog button handler that ends the solid-food editor with a success result after a short pause.
 */
package app.diary.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.pg.pampers.primakulubu.activity.diary.EditSolidFoodFeedingActivity;

public class SolidFoodDialogListener implements DialogInterface.OnClickListener {

    public final EditSolidFoodFeedingActivity activity;

    public SolidFoodDialogListener(EditSolidFoodFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The result and finish() run together in the task posted 500 ms after the click,
                // on the clicking thread's Handler.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }, 500);
    }
}
