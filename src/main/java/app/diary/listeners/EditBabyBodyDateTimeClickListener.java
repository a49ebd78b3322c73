/*
 * Opens a date-and-time picker for the body-measurement edit screen. Every click builds a fresh
 * DateTimePicker on the activity and attaches an EditBabyBodyDateTimeListener, which writes the
 * chosen value into the entity and refreshes the date button.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBabyBodyInformationActivity;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

public class EditBabyBodyDateTimeClickListener implements View.OnClickListener {
    public final EditBabyBodyInformationActivity activity;

    public EditBabyBodyDateTimeClickListener(EditBabyBodyInformationActivity editBabyBodyInformationActivity) {
        activity = editBabyBodyInformationActivity;
    }

    @Override
    public void onClick(View view) {
        new DateTimePicker.Builder(activity)
                .listener(new EditBabyBodyDateTimeListener(activity))
                .build()
                .show();
    }
}
