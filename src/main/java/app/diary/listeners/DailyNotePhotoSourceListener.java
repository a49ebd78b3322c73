/*
 * Shows a list dialog offering two photo sources for a daily note and hands the chosen row to
 * PhotoSourceDialogListener.
 */
package app.diary.listeners;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;

public class DailyNotePhotoSourceListener implements View.OnClickListener {

    public final AddDailyNoteActivity activity;

    public DailyNotePhotoSourceListener(AddDailyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The order here matters: PhotoSourceDialogListener treats index 0 as the camera and index
        // 1 as the gallery, so reordering these strings would swap the actions.
        String[] options = {activity.getString(R.string.take_photo),
                activity.getString(R.string.pick_from_gallery)};
        new AlertDialog.Builder(activity)
                .setAdapter(new ArrayAdapter<>(activity, R.layout.layout_select_list_item, options),
                        new PhotoSourceDialogListener(activity))
                .create().show();
    }
}
