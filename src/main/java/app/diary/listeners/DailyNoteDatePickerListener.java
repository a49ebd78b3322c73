/*
 * Opens the date-time picker for the add-daily-note screen when a view is clicked.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

public class DailyNoteDatePickerListener implements View.OnClickListener {

    public final AddDailyNoteActivity activity;

    public DailyNoteDatePickerListener(AddDailyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new DailyNoteDateTimeSetListener is made per click, so the picked time is written back
        // to this activity.
        new DateTimePicker.Builder(activity).listener(new DailyNoteDateTimeSetListener(activity))
                .build().show();
    }
}
