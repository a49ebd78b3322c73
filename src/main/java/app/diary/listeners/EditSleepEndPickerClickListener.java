/*
 * Opens a new DateTimePicker when the end-time control of the sleep edit screen is tapped. The
 * picker is wired to EditSleepEndTimeSetListener, which checks the picked end and stores it on the
 * activity's entity.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBabySleepInfoActivity;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

public class EditSleepEndPickerClickListener implements View.OnClickListener {

    public final EditBabySleepInfoActivity activity;

    public EditSleepEndPickerClickListener(EditBabySleepInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new DateTimePicker
                .Builder(activity)
                .listener(new EditSleepEndTimeSetListener(activity))
                .build()
                .show();
    }
}
