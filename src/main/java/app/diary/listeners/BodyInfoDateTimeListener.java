/*
 * Opens the date-time picker for the body-information screen when a view is clicked.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.AddBabyBodyInformationActivity;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

public class BodyInfoDateTimeListener implements View.OnClickListener {

    public final AddBabyBodyInformationActivity activity;

    public BodyInfoDateTimeListener(AddBabyBodyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity itself is registered as the picker's listener, so the picked time is
        // delivered straight to it.
        new DateTimePicker.Builder(activity).listener(activity).build().show();
    }
}
