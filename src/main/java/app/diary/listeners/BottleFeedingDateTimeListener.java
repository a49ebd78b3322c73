/*
 * Receives the time picked for a bottle feeding, stores it on the entity being edited and
 * refreshes the date button's label.
 */
package app.diary.listeners;

import com.pg.pampers.primakulubu.activity.diary.EditBottleFeedingActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

import java.util.Date;

public class BottleFeedingDateTimeListener implements DateTimePicker.OnDateTimeSetListener {

    public final EditBottleFeedingActivity activity;

    public BottleFeedingDateTimeListener(EditBottleFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long millis) {
        // The entity's date is set first, so the label and a later save both use the same picked
        // value.
        activity.entity.date = millis;
        activity.dateButton.setText(Utils.formatBabyDiaryEntityDateTime(activity,
                new Date(activity.entity.date)));
    }
}
