/*
 * Runs off the UI thread and holds no state of its own; the shared AnalyticsHelper instance does
 * the sending.
 */
package app.diary.listeners;

import android.os.Process;

import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

/**
 * Sends the daily-note-added analytics event at background thread priority.
 */
public class DailyNoteOnlyAnalyticsRunnable implements Runnable {


    public DailyNoteOnlyAnalyticsRunnable(AddDailyNoteActivity activity) {
    }

    @Override
    public void run() {
        // With no thread id, setThreadPriority changes the calling thread. Run this on a worker
        // thread, or the thread that calls run() is demoted.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // log analytics
        AnalyticsHelper.getInstance().sendDailyNoteAdded();
    }

}
