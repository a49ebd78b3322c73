/*
 * Click handler for the history screen's back control. Each click calls that activity's
 * onBackPressed, so any back handling it defines also runs for the on-screen button.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.BabyDiaryHistoryActivity;

public class BabyDiaryHistoryBackListener implements View.OnClickListener {
    public final BabyDiaryHistoryActivity activity;

    public BabyDiaryHistoryBackListener(BabyDiaryHistoryActivity babyDiaryHistoryActivity) {
        activity = babyDiaryHistoryActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
