/*
 * Closes the image viewer when the attached view is clicked, by finishing the viewer activity and
 * returning to the screen below.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.ImageViewerActivity;

public class ImageViewerCloseListener implements View.OnClickListener {

    private final ImageViewerActivity activity;

    public ImageViewerCloseListener(ImageViewerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
