/*
 * Closes the video duties screen by finishing its activity when the bound view is tapped.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.VideoDutiesActivity;

public class VideoDutiesFinishListener implements View.OnClickListener {

    private final VideoDutiesActivity activity;

    public VideoDutiesFinishListener(VideoDutiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
