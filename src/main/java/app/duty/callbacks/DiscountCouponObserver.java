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

/**
 * Fills the discount coupon screen once the duty loads and chooses how the action and coupon
 * buttons behave.
 */
public final class DiscountCouponObserver implements Observer {
    public final DiscountCouponActivity activity;

    public DiscountCouponObserver(DiscountCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        GetDutyResponse response = (GetDutyResponse) obj;
        activity.dutyItem = response.dutyItem;
        // The title and description come from the duty info passed to the screen, not from the
        // loaded duty item.
        activity.titleText.setText(activity.dutyInfo.title);
        activity.descriptionText.setRichText(activity.dutyInfo.description);
        activity.closeButton.setOnClickListener(new DiscountCouponCloseListener(activity));
        GlideApp.with(activity).load(activity.dutyItem.image_url).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder).into(activity.dutyImage);
        float size = activity.getResources().getDisplayMetrics().density * 54.0F;
        int color = ContextCompat.getColor(activity, R.color.imgPlaceholderLight);
        int sizePx = (int) size;
        Utils.createPlaceholder(color, sizePx, sizePx, size / 2.0F, activity.getResources());
        activity.actionButton.setText(activity.dutyItem.action_text);
        String redirectUrl = activity.dutyItem.discount_redirect_url;
        // The redirect listener is attached only for a URL that is neither null nor empty.
        if (redirectUrl != null && redirectUrl.length() != 0) {
            activity.actionButton.setOnClickListener(new DiscountCouponRedirectListener(activity));
        } else {
            // No redirect URL: collapse the action button and the gap below the coupon button
            ViewGroup.LayoutParams actionParams = activity.actionButton.getLayoutParams();
            // A zero height keeps the button in the layout but takes up no space.
            actionParams.height = 0;
            activity.actionButton.setLayoutParams(actionParams);
            ViewGroup.MarginLayoutParams couponParams = (ViewGroup.MarginLayoutParams) activity.couponButton.getLayoutParams();
            couponParams.bottomMargin = 0;
            activity.couponButton.setLayoutParams(couponParams);
        }
        if (!Hawk.contains(KeyPrefixBuilder.newBuilder("discountCoupon_").append(activity.dutyInfo.dutyId.toString()).toString())) {
            activity.couponButton.setText(R.string.discount_coupon_message);
            activity.couponButton.setOnClickListener(activity.couponClickListener);
        } else {
            activity.showCoupon(Hawk.get(KeyPrefixBuilder.newBuilder("discountCoupon_").append(activity.dutyInfo.dutyId.toString()).toString()));
        }
    }
}
