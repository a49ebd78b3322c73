/*
 * Flips flashEnabled on each click and keeps the camera view and the flash button icon in step
 * with it: flash mode 1 with the on icon when true, 0 with the off icon when false.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.CameraActivity;

public class CameraFlashToggleListener implements View.OnClickListener { public final CameraActivity activity;
    public CameraFlashToggleListener(CameraActivity cameraActivity) { this.activity = cameraActivity;
    }
    @Override
    public void onClick(View view) { boolean z = this.activity.flashEnabled ^ true; this.activity.flashEnabled = z; if (z) { this.activity.cameraKitView.setFlash(1); this.activity.flashButton.setImageResource(R.drawable.icn_flash_on);
        } else { this.activity.cameraKitView.setFlash(0); this.activity.flashButton.setImageResource(R.drawable.icn_flash_off);
        }
    }
}
