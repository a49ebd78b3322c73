/*
 * Click listener whose handler does nothing; its constructor accepts the photo comment activity
 * but keeps no reference to it.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.PhotoCommentActivity;

public class PhotoCommentClickListener implements View.OnClickListener {

    public PhotoCommentClickListener(PhotoCommentActivity photoCommentActivity) {
    }

    @Override
    public void onClick(View view) {

    }
}
