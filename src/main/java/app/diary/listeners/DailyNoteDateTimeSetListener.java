/*
 * Stores the date and time picked for a daily note on the activity and shows it, formatted, on the
 * date button.
 */
package app.diary.listeners;

import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

import java.util.Date;

public class DailyNoteDateTimeSetListener implements DateTimePicker.OnDateTimeSetListener {

    public final AddDailyNoteActivity activity;

    public DailyNoteDateTimeSetListener(AddDailyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long millis) {
        // Once this is non-zero, DailyNoteSaveListener's "no date chosen" check passes.
        activity.noteDateMillis = millis;

        activity.dateButton.setText(Utils.formatBabyDiaryEntityDateTime(activity, new Date(millis)));
    }
}
