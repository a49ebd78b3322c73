/*
 * Fills the discount redirect screen when the duty fetch result arrives. It stores the duty item
 * on the activity, sets the description and title, loads the cover image with Glide, and attaches
 * the back and receipt button listeners.
 */
package app.duty.callbacks;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.DiscountRedirectActivity;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;

public final class DiscountRedirectObserver implements Observer {
    public final DiscountRedirectActivity activity;

    public DiscountRedirectObserver(DiscountRedirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object result) {
        GetDutyResponse response = (GetDutyResponse) result;
        DutyItem item = activity.dutyItem = response.dutyItem;
        activity.descriptionText.setRichText(item.description);
        activity.titleText.setText(activity.dutyItem.title);
        activity.backButton.setOnClickListener(new DiscountRedirectCloseListener(activity));
        // An empty action text leaves the receipt button's existing label in place.
        if (activity.dutyItem.action_text.length() > 0) {
            activity.receiptButton.setText(activity.dutyItem.action_text);
        }
        GlideApp.with(activity).load(activity.dutyItem.image_url).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder).into(activity.coverImage);
        // Attached last, after dutyItem is set, because the click listener reads the redirect URL
        // and the duty id from that field.
        activity.receiptButton.setOnClickListener(new DiscountRedirectClickListener(activity));
    }
}
