/*
 * Receives the date chosen for a breast feeding being edited and writes it to the activity's
 * diaryItem. It then relabels the date button from that stored value, which
 * EditBreastFeedingSaveClickListener later sends to the API.
 */
package app.diary.listeners;

import com.pg.pampers.primakulubu.activity.diary.EditBreastFeedingActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

import java.util.Date;

public class EditBreastFeedingDateTimeListener implements DateTimePicker.OnDateTimeSetListener {
    public final EditBreastFeedingActivity activity;

    public EditBreastFeedingDateTimeListener(EditBreastFeedingActivity editBreastFeedingActivity) {
        activity = editBreastFeedingActivity;
    }

    @Override
    public void onDateTimeSet(long date) {
        activity.diaryItem.date = date;
        activity.dateButton.setText(Utils.formatBabyDiaryEntityDateTime(activity, new Date(activity.diaryItem.date)));
    }
}
