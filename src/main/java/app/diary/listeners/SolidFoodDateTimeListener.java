/*
 * Receives the time picked for a solid-food feeding, stores it on the diary item being edited and
 * refreshes the date button's label.
 */
package app.diary.listeners;

import com.pg.pampers.primakulubu.activity.diary.EditSolidFoodFeedingActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

import java.util.Date;

public class SolidFoodDateTimeListener implements DateTimePicker.OnDateTimeSetListener {

    public final EditSolidFoodFeedingActivity activity;

    public SolidFoodDateTimeListener(EditSolidFoodFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long millis) {
        // The item's date is set before the label is drawn, so the shown text and the saved value
        // both come from the same millis.
        activity.diaryItem.date = millis;
        activity.dateButton.setText(Utils
                .formatBabyDiaryEntityDateTime(activity, new Date(millis)));
    }
}
