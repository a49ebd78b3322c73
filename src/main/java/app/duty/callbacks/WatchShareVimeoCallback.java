/*
 * Receives the outcome of fetching a Vimeo video URL for the watch-share duty. In both cases it
 * closes the activity's progress dialog first. It then shows a generic error on failure, or starts
 * the player screen with the URL on success.
 */
package app.duty.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.VimeoPlayerActivity;
import com.pg.pampers.primakulubu.activity.duty.WatchShareDutyActivity;
import com.pg.pampers.primakulubu.helper.VimeoHelper;

public class WatchShareVimeoCallback implements VimeoHelper.Callback {
    public final WatchShareDutyActivity activity;
    public WatchShareVimeoCallback(WatchShareDutyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onVideoUrlFetchFailed() {
        WatchShareDutyActivity activity = this.activity;

        activity.progressDialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onVideoUrlFetched(String url) {
        WatchShareDutyActivity activity = this.activity;

        activity.progressDialog.dismiss();

        Intent intent = new Intent(activity, VimeoPlayerActivity.class);
        // The URL travels to the player in the videoURL extra.
        intent.putExtra("videoURL", url);
        // Request code 766 lets the activity recognize the player's result in onActivityResult.
        activity.startActivityForResult(intent, 766);
    }
}
