/*
 * Opens a date-and-time picker for the end of a sleep. Each click builds a new DateTimePicker on
 * the sleep activity, and an AddSleepEndTimeSetListener receives the chosen value.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.AddBabySleepInfoActivity;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

public class AddBabySleepTimeClickListener implements View.OnClickListener {
    public final AddBabySleepInfoActivity activity;

    public AddBabySleepTimeClickListener(AddBabySleepInfoActivity addBabySleepInfoActivity) {
        activity = addBabySleepInfoActivity;
    }

    @Override
    public void onClick(View view) {
        new DateTimePicker.Builder(activity)
                .listener(new AddSleepEndTimeSetListener(activity))
                .build()
                .show();
    }
}
