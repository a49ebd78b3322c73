/*
 * Leaves the first-time receipt intro for the main screen on a tap. Finishing the intro afterwards
 * takes it off the back stack, so Back from the main screen does not return to it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.activity.ReceiptFirstTimeIntroActivity;

public class ReceiptIntroContinueListener implements View.OnClickListener {

    private final ReceiptFirstTimeIntroActivity activity;

    public ReceiptIntroContinueListener(ReceiptFirstTimeIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

}
