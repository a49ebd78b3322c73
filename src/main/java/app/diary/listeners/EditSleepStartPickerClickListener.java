/*
 * Opens a new DateTimePicker when the start-time control of the sleep edit screen is tapped. The
 * picker is wired to EditSleepStartTimeSetListener, which checks the picked start against the
 * entity's end.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBabySleepInfoActivity;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

public class EditSleepStartPickerClickListener implements View.OnClickListener {

    public final EditBabySleepInfoActivity activity;

    public EditSleepStartPickerClickListener(EditBabySleepInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new DateTimePicker
                .Builder(activity)
                .listener(new EditSleepStartTimeSetListener(activity))
                .build()
                .show();
    }

}
