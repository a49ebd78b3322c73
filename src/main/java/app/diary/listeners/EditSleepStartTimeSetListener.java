package app.diary.listeners;

import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.EditBabySleepInfoActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditSleepStartTimeSetListener implements DateTimePicker.OnDateTimeSetListener {


    public final EditBabySleepInfoActivity activity;


    public EditSleepStartTimeSetListener(EditBabySleepInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long timestamp) {
        // A start after the entry's end is refused, as EditSleepEndTimeSetListener refuses an end
        // before the start. A start equal to the end passes because the test is strict.
        if (timestamp > activity.entity.sleepEnd) {
            Toast.makeText(activity, R.string.add_sleeping_invalid_start_time_message, Toast.LENGTH_SHORT).show();
            return;
        }

        activity.entity.sleepStart = timestamp;
        activity.startTimeText.setText(Utils.formatBabyDiaryEntityDate(activity, new Date(timestamp)));

        // Same HH:mm format as the end button: 24-hour, default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        activity.startTimeButton.setText(sdf.format(timestamp));
    }

}
