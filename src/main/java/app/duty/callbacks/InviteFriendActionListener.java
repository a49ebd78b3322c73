/*
 * Click handler on the invite screen that opens the campaign QR reader, asking for the camera
 * permission first when it is missing.
 */
package app.duty.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pg.pampers.primakulubu.activity.CampaignQrReaderActivity;
import com.pg.pampers.primakulubu.activity.duty.InviteFriendActivity;

import java.util.Objects;

public class InviteFriendActionListener implements View.OnClickListener {
	public final InviteFriendActivity activity;
	public InviteFriendActionListener(InviteFriendActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Activity activity = this.activity;
		Objects.requireNonNull(activity);
		// checkSelfPermission returns 0 (PERMISSION_GRANTED) only when granted, so without the
		// permission this tap just requests it and a later tap opens the reader.
		if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
			activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 766);
		} else {
			activity.startActivity(new Intent(activity, CampaignQrReaderActivity.class));
		}
	}
}
