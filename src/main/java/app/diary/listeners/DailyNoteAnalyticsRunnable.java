/*
 * Task that reports a newly added daily note to analytics. It first drops the running thread to
 * background priority, so running it on the UI thread would lower that thread's priority too.
 */
package app.diary.listeners;

import com.pg.pampers.primakulubu.activity.diary.EditDailyNoteActivity;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

public class DailyNoteAnalyticsRunnable implements Runnable {
    public DailyNoteAnalyticsRunnable(EditDailyNoteActivity editDailyNoteActivity) {
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        AnalyticsHelper.getInstance().sendDailyNoteAdded();
    }
}
