/*
 * Checks an edited sleep end against the entry's current start. If the end is not earlier, it is
 * written to the entity and the date label and HH:mm button are refreshed.
 */
package app.diary.listeners;

import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.EditBabySleepInfoActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditSleepEndTimeSetListener implements DateTimePicker.OnDateTimeSetListener {

    public final EditBabySleepInfoActivity activity;

    public EditSleepEndTimeSetListener(EditBabySleepInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long timestamp) {
        BabyDiaryItem entity = activity.entity;
        // There is no zero guard here, unlike the add-screen check, so the entity's start is
        // always compared. With start 1000, an end of 999 is refused with a toast and nothing
        // changes; an end of 1000 is kept.
        if (timestamp < entity.sleepStart) {
            Toast.makeText(activity, R.string.add_sleeping_invalid_end_time_message, Toast.LENGTH_SHORT).show();
            return;
        }

        entity.sleepEnd = timestamp;
        activity.endTimeText.setText(Utils.formatBabyDiaryEntityDate(activity, new Date(timestamp)));

        // With no locale or time zone given, the HH:mm text uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        activity.endTimeButton.setText(sdf.format(timestamp));
    }
}
