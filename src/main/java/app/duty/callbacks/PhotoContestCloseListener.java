/*
 * Click listener that closes the photo contest screen by finishing the activity it holds; it keeps
 * no other state.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.PhotoContestActivity;

public class PhotoContestCloseListener implements View.OnClickListener {
    public final PhotoContestActivity activity;

    public PhotoContestCloseListener(PhotoContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
