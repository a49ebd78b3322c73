/*
 * Completion callback for a photo check-in upload. On success the returned object is taken as the
 * image URL, and the check-in is completed through the API with the duty's comment and location.
 * On failure the progress dialog closes and an error toast appears.
 */
package app.duty.callbacks;

import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoCheckInDuty;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.api.CompletionHandler;

public class PhotoCheckInCompletionHandler implements CompletionHandler {
    public final PhotoCheckInDuty duty;

    public PhotoCheckInCompletionHandler(PhotoCheckInDuty duty) {
        this.duty = duty;
    }

    @Override
    public void onCompleted(boolean success, Object obj) {
        // The cast runs before the success check, so a failing call must still pass a String or
        // null.
        String imageUrl = (String) obj;
        if (success) {
            API.get().completePhotoCheckInDuty(duty.duty.id, duty.comment, imageUrl,
                    duty.location.getLatitude(), duty.location.getLongitude(), duty.dutyCompleteData);
        } else {
            duty.progressDialog.dismiss();
            Toast.makeText(duty, R.string.general_error_message, Toast.LENGTH_SHORT).show();
        }
    }
}
