/*
 * Click handler for the daily note edit screen's back control. Each click calls the activity's
 * onBackPressed, so the button follows that activity's back handling.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditDailyNoteActivity;

public class EditDailyNoteBackListener implements View.OnClickListener {
    public final EditDailyNoteActivity activity;

    public EditDailyNoteBackListener(EditDailyNoteActivity editDailyNoteActivity) {
        activity = editDailyNoteActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
