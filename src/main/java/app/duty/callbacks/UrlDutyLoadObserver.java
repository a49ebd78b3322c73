/*
 * Fills the URL-navigation duty screen when a duty load arrives. It stores the loaded item on the
 * activity, sets the description, title and cover image, and wires the back and submit buttons.
 * The submit label is replaced only by a non-empty action text.
 */
package app.duty.callbacks;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.UrlNavigationDutyActivity;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;

import java.util.Objects;

public final class UrlDutyLoadObserver implements Observer {
	public final UrlNavigationDutyActivity activity;
	public UrlDutyLoadObserver(UrlNavigationDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onChanged(Object obj) {
		UrlNavigationDutyActivity activity = this.activity;
		GetDutyResponse response = (GetDutyResponse) obj;
		Objects.requireNonNull(activity);
		DutyItem item = response.dutyItem;
		// Stored first because every later line and both new listeners read activity.dutyItem.
		activity.dutyItem = item;
		activity.descriptionText.setRichText(item.description);
		activity.titleText.setText(activity.dutyItem.title);
		activity.backButton.setOnClickListener(new UrlNavigationCloseListener(activity));
		// Glide shows img_placeholder while loading and keeps the decoded resource in its disk
		// cache.
		GlideApp.with(activity).load(activity.dutyItem.image_url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_placeholder).into(activity.coverImage);
		// action_text must be non-null; when it is empty the button keeps its existing label.
		if (activity.dutyItem.action_text.length() > 0) {
			activity.submitButton.setText(activity.dutyItem.action_text);
		}
		// The open listener is attached only after dutyItem is set, so a tap always sees the
		// loaded item.
		activity.submitButton.setOnClickListener(new UrlNavigationOpenListener(activity));
	}
}
