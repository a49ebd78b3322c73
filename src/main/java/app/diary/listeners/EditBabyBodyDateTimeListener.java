/*
 * Receives the date chosen in the picker for a body measurement, stores it on the activity's
 * entity and shows it formatted on the date button.
 */
package app.diary.listeners;

import com.pg.pampers.primakulubu.activity.diary.EditBabyBodyInformationActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

import java.util.Date;

public class EditBabyBodyDateTimeListener implements DateTimePicker.OnDateTimeSetListener {
    public final EditBabyBodyInformationActivity activity;

    public EditBabyBodyDateTimeListener(EditBabyBodyInformationActivity editBabyBodyInformationActivity) {
        activity = editBabyBodyInformationActivity;
    }

    @Override
    public void onDateTimeSet(long date) {
        // A nonzero date here is what lets the save click pass its check that entity.date is not
        // 0.
        activity.entity.date = date;
        // The label is built from the stored field rather than the argument, so the button shows
        // the value that will be saved.
        activity.dateButton.setText(Utils.formatBabyDiaryEntityDateTime(activity, new Date(activity.entity.date)));
    }
}
