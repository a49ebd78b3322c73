/*
 * Forwards a click on the attached view into the breast-feeding editor's back handling, like
 * pressing the system Back key.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBreastFeedingActivity;

public class BreastFeedingBackListener implements View.OnClickListener {

    public final EditBreastFeedingActivity activity;

    public BreastFeedingBackListener(EditBreastFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
