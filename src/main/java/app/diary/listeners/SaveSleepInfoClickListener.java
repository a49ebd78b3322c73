/*
 * Forwards a tap on the sleep edit screen's save control to the activity's saveSleepInfo, which
 * does the saving.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBabySleepInfoActivity;

public class SaveSleepInfoClickListener implements View.OnClickListener {

    public final EditBabySleepInfoActivity activity;

    public SaveSleepInfoClickListener(EditBabySleepInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSleepInfo();
    }

}
