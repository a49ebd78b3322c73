/*
 * On a tap of the daily-note photo control, shows a dialog listing two sources and passes the
 * chosen position to DailyNotePhotoSourceDialogListener.
 */
package app.diary.listeners;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.EditDailyNoteActivity;

public class EditDailyNotePhotoClickListener implements View.OnClickListener {

    public final EditDailyNoteActivity activity;

    public EditDailyNotePhotoClickListener(EditDailyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This array's order fixes positions 0 and 1, which DailyNotePhotoSourceDialogListener
        // maps to camera and gallery. Reordering the array needs the same change there.
        String[] items = {activity.getString(R.string.take_photo), activity.getString(R.string.pick_from_gallery)};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, R.layout.layout_select_list_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setAdapter(arrayAdapter, new DailyNotePhotoSourceDialogListener(activity));
        builder.create().show();
    }

}
