/*
 * Flips usingFrontCamera on each click and passes the new value to the camera view as facing 1
 * when true and 0 when false.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.CameraActivity;

public class CameraFacingToggleListener implements View.OnClickListener { public final CameraActivity activity;
    public CameraFacingToggleListener(CameraActivity cameraActivity) { this.activity = cameraActivity;
    }
    @Override
    public void onClick(View view) { boolean z = this.activity.usingFrontCamera ^ true; this.activity.usingFrontCamera = z; if (z) { this.activity.cameraKitView.setFacing(1);
        } else { this.activity.cameraKitView.setFacing(0);
        }
    }
}
