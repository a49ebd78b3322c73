/*
 * Action button handler for the photo contest screen: it opens the camera through the activity,
 * then sends action tracking if the activity decides it is needed.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.PhotoContestActivity;

public class PhotoContestActionListener implements View.OnClickListener {
    public final PhotoContestActivity activity;

    public PhotoContestActionListener(PhotoContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCamera();
        activity.sendActionTrackingRequestIfNeeded();
    }
}
