/*
 * Opens a DateTimePicker each time the bottle-feeding date control is tapped. A
 * BottleFeedingDateTimeListener bound to the same activity receives the picked time.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBottleFeedingActivity;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

public class EditBottleFeedingDatePickerClickListener implements View.OnClickListener {

    public final EditBottleFeedingActivity activity;

    public EditBottleFeedingDatePickerClickListener(EditBottleFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new picker and listener are built on each click, so no picker state carries over
        // between taps.
        new DateTimePicker
                .Builder(activity)
                .listener(new BottleFeedingDateTimeListener(activity))
                .build()
                .show();
    }

}
