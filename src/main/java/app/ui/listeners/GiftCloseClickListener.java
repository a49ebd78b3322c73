/*
 * Closes the gift screen when clicked by finishing the activity, returning to the screen below it
 * in the back stack.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.GiftActivity;

public class GiftCloseClickListener implements View.OnClickListener {
    public final GiftActivity activity;

    public GiftCloseClickListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
