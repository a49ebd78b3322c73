/*
 * Fills the watch-and-share duty screen when a duty load arrives. It saves the item on the
 * activity, shows the description, title and cover image, and connects the back and start buttons.
 * The button label changes only when the duty has a non-empty action text.
 */
package app.duty.callbacks;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.WatchShareDutyActivity;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;

import java.util.Objects;

public final class WatchShareDutyObserver implements Observer {
	public final WatchShareDutyActivity activity;
	public WatchShareDutyObserver(WatchShareDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onChanged(Object obj) {
		WatchShareDutyActivity activity = this.activity;
		GetDutyResponse response = (GetDutyResponse) obj;
		Objects.requireNonNull(activity);
		DutyItem item = response.dutyItem;
		// Saved before anything else since the following lines and the listeners created below
		// read activity.dutyItem.
		activity.dutyItem = item;
		activity.receiptDutyDescription.setRichText(item.description);
		activity.titleText.setText(activity.dutyItem.title);
		activity.backButton.setOnClickListener(new WatchShareCloseListener(activity));
		// action_text must be non-null; an empty value leaves the button's current text unchanged.
		if (activity.dutyItem.action_text.length() > 0) {
			activity.receiptDutyButton.setText(activity.dutyItem.action_text);
		}
		// The cover loads through Glide with a placeholder and a disk cache of the decoded
		// resource.
		GlideApp.with(activity).load(activity.dutyItem.image_url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_placeholder).into(activity.inviteFriendCoverImage);
		// The start listener is bound last, once the duty item is in place.
		activity.receiptDutyButton.setOnClickListener(new WatchShareStartListener(activity));
	}
}
