/*
 * Fills the multiple-coupon screen when the duty response arrives. It stores the duty item on the
 * activity, shows the rich-text description and the title, enables the back button, and loads the
 * cover image with Glide.
 */
package app.duty.callbacks;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.MultipleCouponSelectionDutyActivity;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;

public final class MultipleCouponDutyObserver implements Observer {
    public final MultipleCouponSelectionDutyActivity activity;

    public final void onChanged(Object obj) {
        MultipleCouponSelectionDutyActivity activity = this.activity;
        // The observer is raw, so the value is cast; anything other than a GetDutyResponse throws
        // ClassCastException here.
        GetDutyResponse getDutyResponse = (GetDutyResponse) obj;
        activity.dutyItem = getDutyResponse.dutyItem;
        activity.descriptionText.setRichText(activity.dutyItem.description);
        activity.titleText.setText(activity.dutyItem.title);
        // The back button gets its listener here, after dutyItem is stored.
        activity.backButton.setOnClickListener(new MultipleCouponCloseClickListener(activity));
        // RESOURCE keeps the decoded, transformed image in the disk cache, and img_placeholder
        // shows until loading finishes.
        GlideApp.with(activity).load(activity.dutyItem.image_url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_placeholder).into(activity.coverImage);
    }

    public MultipleCouponDutyObserver(MultipleCouponSelectionDutyActivity activity) {
        this.activity = activity;
    }
}
