/*
 * Opens a duration picker for the left breast when editing a feeding. Each click creates a new
 * DurationPicker whose LeftBreastDurationListener writes the picked value into the diary item and
 * updates the left button.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBreastFeedingActivity;
import com.pg.pampers.primakulubu.ui.DurationPicker;

public class EditBreastFeedingLeftDurationClickListener implements View.OnClickListener {
    public final EditBreastFeedingActivity activity;

    public EditBreastFeedingLeftDurationClickListener(EditBreastFeedingActivity editBreastFeedingActivity) {
        activity = editBreastFeedingActivity;
    }

    @Override
    public void onClick(View view) {
        new DurationPicker.Builder(activity)
                .listener(new LeftBreastDurationListener(activity))
                .create()
                .show();
    }
}
