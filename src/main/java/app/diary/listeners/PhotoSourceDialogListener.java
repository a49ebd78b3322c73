/*
 * Acts on the row chosen in the photo-source dialog of the add-daily-note screen, either opening
 * the camera or launching a gallery-only image picker.
 */
package app.diary.listeners;

import android.content.DialogInterface;

import com.github.drjacky.imagepicker.ImagePicker;
import com.pg.pampers.primakulubu.activity.diary.AddDailyNoteActivity;

public class PhotoSourceDialogListener implements DialogInterface.OnClickListener {

    public final AddDailyNoteActivity activity;

    public PhotoSourceDialogListener(AddDailyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Row 0 is the camera and row 1 is the gallery, matching the order of
        // DailyNotePhotoSourceListener's options. Any other index does nothing.
        if (i == 0) {
            activity.openCamera();
        } else if (i == 1) {
            // The picker intent goes through the activity's imagePickerLauncher, so its result
            // arrives at the callback registered for that launcher.
            activity.imagePickerLauncher.launch(ImagePicker.Companion.with(activity)
                    .galleryOnly()
                    .createIntent());
        }
    }
}
