/*
 * Takes the start time picked for a new sleep entry. It refuses a start later than an already
 * chosen end; otherwise it stores the start on the activity and shows it as a date label and as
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

public class AddSleepStartTimeSetListener implements DateTimePicker.OnDateTimeSetListener {


    public final AddBabySleepInfoActivity activity;


    public AddSleepStartTimeSetListener(AddBabySleepInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long timestamp) {
        // An end of 0 means no end is chosen yet, so any start passes. With end 1000, a start of
        // 1001 is refused with a toast and nothing is stored; a start of 1000 passes because the
        // test is strict.
        if (timestamp > activity.sleepEndMillis && activity.sleepEndMillis > 0) {
            Toast.makeText(activity, R.string.add_sleeping_invalid_start_time_message, Toast.LENGTH_SHORT).show();
            return;
        }

        activity.sleepStartMillis = timestamp;
        activity.startTimeText.setText(Utils.formatBabyDiaryEntityDate(activity, new Date(timestamp)));

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        activity.startTimeButton.setText(sdf.format(timestamp));
    }

}
