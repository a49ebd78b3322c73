/*
 * Click listener that closes the URL navigation duty screen by calling finish on the activity it
 * was built with.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.UrlNavigationDutyActivity;

public class UrlNavigationCloseListener implements View.OnClickListener {
    public final UrlNavigationDutyActivity activity;

    public UrlNavigationCloseListener(UrlNavigationDutyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
