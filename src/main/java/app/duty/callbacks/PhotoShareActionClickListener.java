/*
 * On a tap, opens the camera through the photo share duty activity, then lets it send its action
 * tracking request if needed.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.PhotoShareDuty;

public class PhotoShareActionClickListener implements View.OnClickListener {
    public final PhotoShareDuty duty;
    public PhotoShareActionClickListener(PhotoShareDuty duty) {
        this.duty = duty;
    }
    @Override
    public void onClick(View v) {
        PhotoShareDuty duty = this.duty;

        duty.openCamera();

        duty.sendActionTrackingRequestIfNeeded();
    }
}
