/*
 * A runnable that tells the analytics helper singleton that a breast feeding was added.
 */
package app.feeding.listeners;

import com.pg.pampers.primakulubu.fragment.feeding.AddBreastFeedingFragment;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

public class BreastFeedingAnalyticsRunnable implements Runnable {

    public BreastFeedingAnalyticsRunnable(AddBreastFeedingFragment fragment) {
    }

    @Override
    public void run() {
        // This sets the current thread to background priority before the analytics call runs on
        // it.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        AnalyticsHelper.getInstance().sendBreastFeedingAdded();
    }
}
