/*
 * Validates the add-daily-note form and starts the save. Both the note text and a picked date are
 * required. Otherwise a progress dialog is shown, and the API call reports back through the
 * activity's addNoteLiveData.
 */
package app.diary.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;
import com.pg.pampers.primakulubu.api.API;

public class DailyNoteSaveListener implements View.OnClickListener {

    public final AddDailyNoteActivity activity;

    public DailyNoteSaveListener(AddDailyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A noteDateMillis of 0 means no date has been picked through DailyNoteDateTimeSetListener
        // yet.
        if (activity.noteField.getText().length() == 0 || activity.noteDateMillis == 0) {
            Toast.makeText(activity, R.string.add_daily_note_fields_required_message,
                    Toast.LENGTH_SHORT).show();
        } else {
            // The dialog goes into the activity's field, not a local, so it stays reachable after
            // this method returns.
            activity.progressDialog = ProgressDialog.show(activity, null,
                    activity.getString(R.string.please_wait));

            // The note text is read at click time and sent as-is, untrimmed.
            API.get().saveDaily(activity.babyId, activity.noteField.getText().toString(),
                    activity.noteDateMillis, activity.addNoteLiveData);
        }
    }
}
