/*
 * Receives the share URL for a photo contest duty. After closing the progress dialog opened by the
 * share click, it shows an error toast if no URL came back. Otherwise it opens a system chooser to
 * share plain text.
 */
package app.duty.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.PhotoContestActivity;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;

public class PhotoContestShareUrlObserver implements Observer {
    public final PhotoContestActivity activity;

    public PhotoContestShareUrlObserver(PhotoContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        ShareURLResponse response = (ShareURLResponse) obj;

        // The progress dialog is dismissed before the chooser opens. Without a share URL an error
        // is shown instead of the chooser.
        activity.progressDialog.dismiss();
        if (response.shareUrl == null) {
            Toast.makeText(activity, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the share message, a space, then the URL; for example, message "Look"
        // and URL "u" give "Look u".
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.duty_share_text) + " " + response.shareUrl);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_duty)));
    }
}
