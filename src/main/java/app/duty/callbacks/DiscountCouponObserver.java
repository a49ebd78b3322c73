/*
 * Fills the discount coupon screen once the duty fetch delivers its response. It stores the duty
 * item on the activity, sets the title and description from the activity's list item, loads the
 * cover image with Glide and wires the back button. The redirect button gets
 * DiscountCouponRedirectListener only when the item has a non-empty redirect URL. A Hawk key built
 * from the duty id decides the coupon state: a stored coupon is shown at once, and otherwise the
 * coupon text invites a redeem tap.
 */
package app.duty.callbacks;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.DiscountCouponActivity;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;

import app.util.KeyPrefixBuilder;

public final class DiscountCouponObserver implements Observer {
    public final DiscountCouponActivity activity;

    public DiscountCouponObserver(DiscountCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        GetDutyResponse response = (GetDutyResponse) obj;
        // Stored first because the lines below and the redirect listeners read activity.dutyItem,
        // not the response.
        activity.dutyItem = response.dutyItem;
        activity.titleText.setText(activity.dutyListItem2.title);
        activity.descriptionText.setRichText(activity.dutyListItem2.description);
        activity.backButton.setOnClickListener(new DiscountCouponCloseListener(activity));
        GlideApp.with(activity).load(activity.dutyItem.image_url).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder).into(activity.coverImage);
        // 54 dp converted to pixels; at density 2.0 this is 108.0, so sizePx is 108 and the last
        // argument below is 54.0.
        float size = activity.getResources().getDisplayMetrics().density * 54.0F;
        int color = ContextCompat.getColor(activity, R.color.imgPlaceholderLight);
        int sizePx = (int) size;
        Utils.createPlaceholder(color, sizePx, sizePx, size / 2.0F, activity.getResources());
        activity.redirectButton.setText(activity.dutyItem.action_text);
        String redirectUrl = activity.dutyItem.discount_redirect_url;
        if (redirectUrl != null && redirectUrl.length() != 0) {
            activity.redirectButton.setOnClickListener(new DiscountCouponRedirectListener(activity));
        } else {
            // No redirect URL: collapse the action button and the gap below the coupon button
            ViewGroup.LayoutParams actionParams = activity.redirectButton.getLayoutParams();
            actionParams.height = 0;
            activity.redirectButton.setLayoutParams(actionParams);
            ViewGroup.MarginLayoutParams couponParams = (ViewGroup.MarginLayoutParams) activity.couponText.getLayoutParams();
            couponParams.bottomMargin = 0;
            activity.couponText.setLayoutParams(couponParams);
        }
        // The key is "discountCoupon_" followed by the list item's duty id, so duty id 17 gives
        // "discountCoupon_17"; the same key is read in the else branch.
        if (!Hawk.contains(KeyPrefixBuilder.newBuilder("discountCoupon_").append(activity.dutyListItem2.dutyId.toString()).toString())) {
            activity.couponText.setText(R.string.discount_coupon_message);
            activity.couponText.setOnClickListener(activity.redeemClickListener);
        } else {
            activity.showCoupon(Hawk.get(KeyPrefixBuilder.newBuilder("discountCoupon_").append(activity.dutyListItem2.dutyId.toString()).toString()));
        }
    }
}
