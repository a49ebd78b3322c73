/*
 * Reacts to the end of an intro animation by swapping the skip button for the continue button,
 * which then fades to full opacity over 125 ms.
 */
package app.ui.listeners;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.pg.pampers.primakulubu.activity.ReceiptCameraIntroActivity;

public class ReceiptCameraIntroAnimationListener implements ViewPropertyAnimatorListener { public final ReceiptCameraIntroActivity activity;
    public ReceiptCameraIntroAnimationListener(ReceiptCameraIntroActivity receiptCameraIntroActivity) { this.activity = receiptCameraIntroActivity;
    }
    @Override
    public void onAnimationCancel(View view) {
    }
    /**
     * INVISIBLE keeps the skip button's space in the layout; the fade only shows if
     * continueButton's alpha was set below 1 before this runs.
     */
    @Override
    public void onAnimationEnd(View view) { this.activity.skipCameraIntroButton.setVisibility(View.INVISIBLE); this.activity.continueButton.setVisibility(View.VISIBLE); ViewCompat.animate(this.activity.continueButton).alpha(1.0f).setDuration(125).start();
    }
    @Override
    public void onAnimationStart(View view) {
    }
}
