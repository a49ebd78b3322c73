/*
 * Routes a tap on the bottle-feeding back control through the activity's own onBackPressed, so any
 * back handling there also applies to this button.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBottleFeedingActivity;

public class EditBottleFeedingBackClickListener implements View.OnClickListener {

    public final EditBottleFeedingActivity activity;

    public EditBottleFeedingBackClickListener(EditBottleFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
