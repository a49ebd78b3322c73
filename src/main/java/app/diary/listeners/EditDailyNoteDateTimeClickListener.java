/*
 * Opens a date-and-time picker when the daily note's date control is clicked. Each click builds a
 * new DateTimePicker with an EditDailyNoteDateSetListener to receive the chosen value.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditDailyNoteActivity;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

public class EditDailyNoteDateTimeClickListener implements View.OnClickListener {
    public final EditDailyNoteActivity activity;

    public EditDailyNoteDateTimeClickListener(EditDailyNoteActivity editDailyNoteActivity) {
        activity = editDailyNoteActivity;
    }

    @Override
    public void onClick(View view) {
        new DateTimePicker.Builder(activity)
                .listener(new EditDailyNoteDateSetListener(activity))
                .build()
                .show();
    }
}
