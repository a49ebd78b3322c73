/*
 * Opens a DateTimePicker each time the solid-food date control is tapped. A new
 * SolidFoodDateTimeListener bound to the activity receives the picked time.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditSolidFoodFeedingActivity;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

public class EditSolidFoodDatePickerClickListener implements View.OnClickListener {

    public final EditSolidFoodFeedingActivity activity;

    public EditSolidFoodDatePickerClickListener(EditSolidFoodFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new DateTimePicker
                .Builder(activity)
                .listener(new SolidFoodDateTimeListener(activity))
                .build()
                .show();
    }

}
