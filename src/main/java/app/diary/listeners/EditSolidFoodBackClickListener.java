/*
 * Routes a tap on the solid-food back control through the activity's own onBackPressed, so any
 * back handling there also applies to this button.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditSolidFoodFeedingActivity;

public class EditSolidFoodBackClickListener implements View.OnClickListener {

    public final EditSolidFoodFeedingActivity activity;

    public EditSolidFoodBackClickListener(EditSolidFoodFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
