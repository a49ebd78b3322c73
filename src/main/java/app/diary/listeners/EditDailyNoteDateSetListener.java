/*
 * Writes the time picked for a daily note straight into the date of the activity's diary item and
 * shows it on the date button.
 */
package app.diary.listeners;

import com.pg.pampers.primakulubu.activity.diary.EditDailyNoteActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

import java.util.Date;

public class EditDailyNoteDateSetListener implements DateTimePicker.OnDateTimeSetListener {


    public final EditDailyNoteActivity activity;


    public EditDailyNoteDateSetListener(EditDailyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long timestamp) {
        // No range check is made, so any timestamp is accepted. The label uses the date-and-time
        // formatter, not the date-only one the sleep listeners use.
        activity.diaryItem.date = timestamp;
        activity.dateButton.setText(Utils.formatBabyDiaryEntityDateTime(activity, new Date(timestamp)));
    }

}
