/*
 * Finishes the photo share duty activity when the view this listener is attached to is clicked.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.PhotoShareDuty;

public class PhotoShareCloseClickListener implements View.OnClickListener {
    public final PhotoShareDuty duty;
    public PhotoShareCloseClickListener(PhotoShareDuty duty) {
        this.duty = duty;
    }
    @Override
    public void onClick(View v) {
        duty.finish();
    }
}
