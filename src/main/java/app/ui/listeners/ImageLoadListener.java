/*
 * Reacts to image loads in the image viewer; a failed load shows a general error toast and closes
 * the viewer.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ImageViewerActivity;

public class ImageLoadListener implements RequestListener<Drawable> {

    private final ImageViewerActivity activity;

    public ImageLoadListener(ImageViewerActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Toast.makeText(activity, R.string.general_error_message, Toast.LENGTH_SHORT).show();
        activity.finish();
        // Returning false lets the image library go on with its normal failure handling for the
        // target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // False keeps the default behavior, so the loaded image is set on the target as usual.
        return false;
    }
}
