/*
 * Closes the how-to-win screen on click by finishing its activity, which returns to whatever
 * screen is below it.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.HowToWinActivity;

public class HowToWinCloseListener implements View.OnClickListener {

    private final HowToWinActivity activity;

    public HowToWinCloseListener(HowToWinActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
