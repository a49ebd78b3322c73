/*
 * A runnable that reports a solid food feeding through the analytics helper singleton.
 */
package app.feeding.listeners;

import com.pg.pampers.primakulubu.fragment.feeding.AddSolidFoodFeedingFragment;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

public class SolidFoodAnalyticsRunnable implements Runnable {

    public SolidFoodAnalyticsRunnable(AddSolidFoodFeedingFragment fragment) {
    }

    @Override
    public void run() {
        // The thread running this is dropped to background priority before the report is made.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        AnalyticsHelper.getInstance().sendSolidFoodFeeding();
    }
}
