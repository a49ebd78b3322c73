/*
 * Background job that reports one "body information added" analytics event.
 */
package app.diary.listeners;

import android.os.Process;

import com.pg.pampers.primakulubu.activity.diary.AddBabyBodyInformationActivity;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

public class BodyInfoAnalyticsTask implements Runnable {

    /**
     * The activity argument is neither stored nor used.
     */
    public BodyInfoAnalyticsTask(AddBabyBodyInformationActivity activity) {
    }

    @Override
    public void run() {
        // This lowers the priority of whichever thread runs the task, before the event is sent.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        AnalyticsHelper.getInstance().sendBodyInformationAdded();
    }
}
