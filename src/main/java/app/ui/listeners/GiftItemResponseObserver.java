/*
 * Fills the gift detail screen when the gift lookup arrives. It stores the item on the activity
 * and writes its title, type, rich-text description and price into the views. It also attaches the
 * back button handler and loads the cover image.
 */
package app.ui.listeners;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.GetGiftResponse;

public final class GiftItemResponseObserver implements Observer {
    private final GiftActivity activity;

    public GiftItemResponseObserver(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        // Every later line reads from activity.giftItem, so it must be assigned first.
        this.activity.giftItem =
                ((GetGiftResponse) it).giftItem;
        this.activity.titleText.setText(this.activity.giftItem.title);
        this.activity.typeText.setText(this.activity.giftItem.giftItemTypeForDisplay);
        this.activity.descriptionText.setRichText(this.activity.giftItem.description);
        // The back button gets its close handler only here, once the gift data has loaded.
        this.activity.backButton.setOnClickListener(new GiftCloseClickListener(activity));
        // The redeem button keeps its layout text unless action_text is non-null and non-empty; an
        // empty string counts the same as null.
        if (this.activity.giftItem.action_text != null && this.activity.giftItem.action_text.length() > 0) {
            this.activity.redeemButton.setText(this.activity.giftItem.action_text);
        }
        // String.valueOf turns the price into a plain number with no currency or grouping format.
        this.activity.priceText.setText(String.valueOf(this.activity.giftItem.price));
        // Glide shows img_placeholder while loading, and with RESOURCE it caches the decoded,
        // transformed image on disk rather than the original download.
        GlideApp.with(this.activity)
                .load(this.activity.giftItem.image_url)
                .placeholder(R.drawable.img_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(this.activity.coverImage);
        float cornerRadius =
                this.activity.getResources().getDisplayMetrics().density * 54.0F;
        Utils.createPlaceholder(ContextCompat.getColor(this.activity, R.color.imgPlaceholderLight),
                (int) cornerRadius, (int) cornerRadius, cornerRadius / (float) 2, this.activity.getResources());
    }
}
