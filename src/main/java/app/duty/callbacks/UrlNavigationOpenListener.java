/*
 * Opens the duty item's navigation URL through the activity, then sends action tracking if it is
 * needed; dutyItem must be loaded before this button is tapped.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.UrlNavigationDutyActivity;

public class UrlNavigationOpenListener implements View.OnClickListener {
    public final UrlNavigationDutyActivity activity;

    public UrlNavigationOpenListener(UrlNavigationDutyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl(activity.dutyItem.url_to_navigate);
        activity.sendActionTrackingRequestIfNeeded();
    }
}
