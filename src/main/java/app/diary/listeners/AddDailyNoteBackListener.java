/*
 * Forwards a click on any view it is attached to into the daily-note screen's back handling, as
 * the system Back key would.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;

public class AddDailyNoteBackListener implements View.OnClickListener {

    public final AddDailyNoteActivity activity;

    public AddDailyNoteBackListener(AddDailyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
