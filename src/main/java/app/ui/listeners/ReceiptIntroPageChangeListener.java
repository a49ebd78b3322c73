/*
 * Watches the receipt camera intro pager and fades out the skip button once the last page is
 * reached; the scroll callbacks are unused.
 */
package app.ui.listeners;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.pg.pampers.primakulubu.activity.ReceiptCameraIntroActivity;

public class ReceiptIntroPageChangeListener implements ViewPager.OnPageChangeListener {

    private final ReceiptCameraIntroActivity activity;

    public ReceiptIntroPageChangeListener(ReceiptCameraIntroActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With 4 pages the last index is 3; the introSeen flag limits the fade to the first
        // arrival, so swiping back and forth does not restart it.
        if (position == activity.introPager.getAdapter().getCount() - 1) {
            if (!activity.introSeen) {
                // A 125 ms fade to zero opacity; the animation listener handles what follows.
                ViewCompat.animate(activity.skipCameraIntroButton)
                        .alpha(0)
                        .setDuration(125)
                        .setListener(new ReceiptCameraIntroAnimationListener(activity))
                        .start();
                activity.introSeen = true;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
