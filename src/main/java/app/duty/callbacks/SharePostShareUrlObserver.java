/*
 * Turns the fetched share URL for a shared post into a send intent. The waiting dialog closes
 * first, and a missing URL ends with an error toast. Otherwise a chooser offers plain-text share
 * targets.
 */
package app.duty.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.SharePostActivity;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;

public class SharePostShareUrlObserver implements Observer {
    public final SharePostActivity activity;

    public SharePostShareUrlObserver(SharePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        ShareURLResponse response = (ShareURLResponse) obj;

        // Dismissed before the null check, so the dialog closes on both paths; progressDialog must
        // have been set by the share click first.
        activity.progressDialog.dismiss();
        if (response.shareUrl == null) {
            Toast.makeText(activity, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.duty_share_text) + " " + response.shareUrl);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_duty)));
    }
}
