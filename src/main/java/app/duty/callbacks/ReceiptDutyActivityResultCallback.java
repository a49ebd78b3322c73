/*
 * Handles the result of an activity launched for the receipt duty. When it returned RESULT_OK, it
 * passes the returned data URI, as a string, to loadPhotos in a one-element array.
 */
package app.duty.callbacks;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pg.pampers.primakulubu.activity.duty.ReceiptDutyActivity;

public final class ReceiptDutyActivityResultCallback implements ActivityResultCallback {
    public final ReceiptDutyActivity activity;

    public final void onActivityResult(Object obj) {
        ReceiptDutyActivity activity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;

        // Any result code other than RESULT_OK, such as a cancel, is ignored and no photo is
        // loaded.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            activity.loadPhotos(new String[]{activityResult.getData().getDataString()});
        }
    }

    public ReceiptDutyActivityResultCallback(ReceiptDutyActivity activity) {
        this.activity = activity;
    }
}
