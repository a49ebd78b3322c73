/*
 * Opens a duration picker for the right breast when editing a feeding. Each click creates a new
 * DurationPicker whose RightBreastDurationListener writes the picked value into the diary item and
 * updates the right button.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBreastFeedingActivity;
import com.pg.pampers.primakulubu.ui.DurationPicker;

public class EditBreastFeedingRightDurationClickListener implements View.OnClickListener {
    public final EditBreastFeedingActivity activity;

    public EditBreastFeedingRightDurationClickListener(EditBreastFeedingActivity editBreastFeedingActivity) {
        activity = editBreastFeedingActivity;
    }

    @Override
    public void onClick(View view) {
        new DurationPicker.Builder(activity)
                .listener(new RightBreastDurationListener(activity))
                .create()
                .show();
    }
}
