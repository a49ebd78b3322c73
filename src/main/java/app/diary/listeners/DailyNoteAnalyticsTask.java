/*
 * Background job that reports one "daily note added" analytics event.
 */
package app.diary.listeners;

import android.os.Process;

import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

public class DailyNoteAnalyticsTask implements Runnable {

    /**
     * The activity argument is neither stored nor used.
     */
    public DailyNoteAnalyticsTask(AddDailyNoteActivity activity) {
    }

    @Override
    public void run() {
        // This lowers the priority of whichever thread runs it, before the event is sent.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        AnalyticsHelper.getInstance().sendDailyNoteAdded();
    }
}
