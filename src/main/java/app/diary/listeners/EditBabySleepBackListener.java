/*
 * Click handler for the sleep edit screen's back control. Each click calls the activity's
 * onBackPressed, so the button takes the activity's back path.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBabySleepInfoActivity;

public class EditBabySleepBackListener implements View.OnClickListener {
    public final EditBabySleepInfoActivity activity;

    public EditBabySleepBackListener(EditBabySleepInfoActivity editBabySleepInfoActivity) {
        activity = editBabySleepInfoActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
