/*
 * Saves an edited daily note. It refuses empty text, shows a progress dialog, copies the field
 * text into the diary item and sends the whole item to the API; the result comes back through
 * photoUpdateLiveData.
 */
package app.diary.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.EditDailyNoteActivity;
import com.pg.pampers.primakulubu.api.API;

public class SaveDailyNoteClickListener implements View.OnClickListener {

    public final EditDailyNoteActivity activity;

    public SaveDailyNoteClickListener(EditDailyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only zero length is refused, so text made only of spaces passes.
        if (activity.dailyNoteField.getText().length() == 0) {
            Toast.makeText(activity, R.string.add_daily_note_fields_required_message, Toast.LENGTH_SHORT).show();
            return;
        }

        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
        // The text is copied into diaryItem after the check and before the call. The item sent
        // therefore carries the latest text along with any date set by
        // EditDailyNoteDateSetListener.
        activity.diaryItem.dailyNote = activity.dailyNoteField.getText().toString();
        API.get().updateDailyNote(activity.diaryItem, activity.photoUpdateLiveData);
    }

}
