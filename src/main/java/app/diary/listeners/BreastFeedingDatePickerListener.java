/*
 * Opens the date-time picker for the breast-feeding editor when a view is clicked.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBreastFeedingActivity;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

public class BreastFeedingDatePickerListener implements View.OnClickListener {

    public final EditBreastFeedingActivity activity;

    public BreastFeedingDatePickerListener(EditBreastFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A fresh EditBreastFeedingDateTimeListener bound to this activity is created for each
        // picker opened.
        new DateTimePicker.Builder(activity).listener(new EditBreastFeedingDateTimeListener(activity))
                .build().show();
    }
}
