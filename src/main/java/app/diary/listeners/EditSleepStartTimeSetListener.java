package app.diary.listeners;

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
        // EditSleepEndTimeSetListener rejects end times earlier than this value, so changing the
        // start here changes which ends it accepts.
        activity.entity.sleepStart = timestamp;
        activity.startTimeText.setText(Utils.formatBabyDiaryEntityDate(activity, new Date(timestamp)));

        // Same HH:mm format as the end button: 24-hour, default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        activity.startTimeButton.setText(sdf.format(timestamp));
    }

}
