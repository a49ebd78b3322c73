/*
 * Acts on the choice made in the daily-note photo source list: position 0 starts the camera, and
 * position 1 opens a gallery-only image picker through the activity's result launcher.
 */
package app.diary.listeners;

import android.content.DialogInterface;

import com.github.drjacky.imagepicker.ImagePicker;
import com.pg.pampers.primakulubu.activity.diary.EditDailyNoteActivity;

public class DailyNotePhotoSourceDialogListener implements DialogInterface.OnClickListener {

    public final EditDailyNoteActivity activity;

    public DailyNotePhotoSourceDialogListener(EditDailyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positions follow the item order built in EditDailyNotePhotoClickListener (take
        // photo, then gallery). Any other position does nothing.
        if (which == 0) {
            activity.startCamera();
        } else if (which == 1) {
            activity.photoPickerLauncher.launch(ImagePicker.Companion.with(activity).galleryOnly().createIntent());
        }
    }

}
