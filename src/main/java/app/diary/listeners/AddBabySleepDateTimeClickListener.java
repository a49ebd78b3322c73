/*
 * Opens a date-and-time picker for the start of a sleep. Each click builds a fresh DateTimePicker
 * on the sleep activity, attaches an AddSleepStartTimeSetListener to receive the chosen value, and
 * shows it at once.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.AddBabySleepInfoActivity;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

public class AddBabySleepDateTimeClickListener implements View.OnClickListener {
    public final AddBabySleepInfoActivity activity;

    public AddBabySleepDateTimeClickListener(AddBabySleepInfoActivity addBabySleepInfoActivity) {
        activity = addBabySleepInfoActivity;
    }

    @Override
    public void onClick(View view) {
        new DateTimePicker.Builder(activity)
                .listener(new AddSleepStartTimeSetListener(activity))
                .build()
                .show();
    }
}
