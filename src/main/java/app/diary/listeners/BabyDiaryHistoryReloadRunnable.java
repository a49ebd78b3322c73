/*
 * Reload step for the history screen: it closes the screen's progress dialog, then loads the
 * history again. The dialog field must be non-null when this runs.
 */
package app.diary.listeners;

import com.pg.pampers.primakulubu.activity.diary.BabyDiaryHistoryActivity;

public class BabyDiaryHistoryReloadRunnable implements Runnable {
    public final BabyDiaryHistoryActivity activity;

    public BabyDiaryHistoryReloadRunnable(BabyDiaryHistoryActivity babyDiaryHistoryActivity) {
        activity = babyDiaryHistoryActivity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        activity.loadHistory();
    }
}
