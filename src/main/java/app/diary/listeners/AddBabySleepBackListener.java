/*
 * Click handler that forwards each click on the sleep screen's back control to that activity's
 * onBackPressed, so the button follows the activity's back handling.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.AddBabySleepInfoActivity;

public class AddBabySleepBackListener implements View.OnClickListener {
    public final AddBabySleepInfoActivity activity;

    public AddBabySleepBackListener(AddBabySleepInfoActivity addBabySleepInfoActivity) {
        activity = addBabySleepInfoActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
