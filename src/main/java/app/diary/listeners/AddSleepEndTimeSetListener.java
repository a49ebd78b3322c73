/*
 * Takes the end time picked for a new sleep entry. It refuses an end earlier than an already
 * chosen start; otherwise it stores the end on the activity and shows it as a date label and as
 * HH:mm button text.
 */
package app.diary.listeners;

import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.AddBabySleepInfoActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddSleepEndTimeSetListener implements DateTimePicker.OnDateTimeSetListener {

    public final AddBabySleepInfoActivity activity;

    public AddSleepEndTimeSetListener(AddBabySleepInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long timestamp) {
        // A start of 0 means no start is chosen yet, so any end passes. With start 1000, an end of
        // 900 is refused with a toast and nothing is stored; an end of 1000 passes because the
        // test is strict.
        if (timestamp < activity.sleepStartMillis && activity.sleepStartMillis > 0) {
            Toast.makeText(activity, R.string.add_sleeping_invalid_end_time_message, Toast.LENGTH_SHORT).show();
            return;
        }

        activity.sleepEndMillis = timestamp;
        activity.endTimeText.setText(Utils.formatBabyDiaryEntityDate(activity, new Date(timestamp)));

        // With no locale or time zone given, HH:mm uses the defaults, so the button shows only the
        // 24-hour local time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        activity.endTimeButton.setText(sdf.format(timestamp));
    }
}
