/*
 * Undoes the switch made by CameraPhotoDisplayRunnable: the camera container becomes visible again
 * and the photo container is removed from layout with GONE.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.CameraActivity;

public class CameraResultVisibilityClickListener implements View.OnClickListener { public final CameraActivity activity;
    public CameraResultVisibilityClickListener(CameraActivity cameraActivity) { this.activity = cameraActivity;
    }
    @Override
    public void onClick(View view) { this.activity.cameraContainer.setVisibility(View.VISIBLE); this.activity.photoViewContainer.setVisibility(View.GONE);
    }
}
