/*
 * Shows a discount coupon duty and lets the user fetch, keep and copy its code. onCreate reads the
 * DutyListItem again into dutyListItem2, asks for the duty with DiscountCouponObserver as
 * receiver, and prepares couponLiveData. A click through redeemClickListener runs fetchCoupon,
 * which shows a wait dialog and requests the coupon. The answer closes that dialog and either
 * passes the code to showCoupon or shows an error toast. showCoupon stores the code in Hawk, shows
 * it, and makes it tap-to-copy.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.DiscountCouponResponse;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.duty.callbacks.DiscountCouponObserver;

public class DiscountCouponActivity extends DutyDetailMasterActivity {

    public static final int defaultFlag = 0;
    public DutyItem dutyItem;
    /**
     * Read from the same intent extra the base class already read into dutyListItem.
     */
    public DutyListItem dutyListItem2;

    // Views.
    public ImageView coverImage;
    public ImageButton backButton;
    public Button redirectButton;
    public TextView couponText;
    public RichDescriptionTextView descriptionText;
    public TextView titleText;

    public BackendAPILiveData<GetDutyResponse> dutyLiveData;
    public BackendAPILiveData<DiscountCouponResponse> couponLiveData;

    public boolean couponShown;
    /**
     * Set only by showCoupon; copyClickListener copies this value.
     */
    public String couponCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_discount_coupon);

        dutyListItem2 = (DutyListItem) getIntent().getSerializableExtra(DutyListItem.INTENT_KEY);
        dutyLiveData = BackendAPILiveData.create(this, new DiscountCouponObserver(this));
        API.get().getDuty(dutyListItem2.dutyId.toString(), dutyLiveData);

        // Closes the dialog opened by fetchCoupon; a failure shows the server's message, or the
        // coupon failure text when that is null.
        couponLiveData = BackendAPILiveData.create(this, api -> {
            progressDialog.dismiss();
            if (api.success) {
                showCoupon(api.discountCoupon);
            } else {
                String errorMessageForUser = api.errorMessageForUser != null ?
                        api.errorMessageForUser :
                        getString(R.string.discount_coupon_failure_message);
                Toast.makeText(this, errorMessageForUser, Toast.LENGTH_SHORT).show();
            }
        });

        coverImage = findViewById(R.id.dynamic_discount_duty_cover_iv);
        backButton = findViewById(R.id.dynamic_discount_duty_back_btn);
        titleText = findViewById(R.id.title);
        redirectButton = findViewById(R.id.dynamic_discount_duty_redirect_btn);
        couponText = findViewById(R.id.dynamic_discount_duty_coupon_txt);
        descriptionText = findViewById(R.id.dynamic_discount_duty_description_txt);

        LinearLayout shareLikeContainer = findViewById(R.id.dynamic_discount_duty_share_like_container);
    }

    /**
     * Closes any open dialog before opening a new one, so repeated redeem taps never stack
     * dialogs; the result comes back through couponLiveData.
     */
    public static void fetchCoupon(DiscountCouponActivity activity) {

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.progressDialog = ProgressDialog.show(activity, "",
                activity.getString(R.string.please_wait));

        API.get().getDiscountCoupon(activity.dutyListItem2.dutyId.toString(), activity.couponLiveData);
    }

    /**
     * Stores the code under "discountCoupon_" plus the duty id, for example "discountCoupon_42"
     * for duty 42; the copy listener is attached only once a code exists.
     */
    public final void showCoupon(String coupon) {
        Hawk.put("discountCoupon_" + dutyListItem2.dutyId.toString(), coupon);
        couponText.setText(coupon);
        couponText.setOnClickListener(copyClickListener);
        couponCode = coupon;
    }

    /**
     * Fetches the coupon first, then calls the tracking hook, which does nothing in the base
     * class.
     */
    public final View.OnClickListener redeemClickListener = view -> {
        fetchCoupon(DiscountCouponActivity.this);
        sendActionTrackingRequestIfNeeded();
    };

    /**
     * Copies couponCode to the clipboard and confirms with a toast.
     */
    public final View.OnClickListener copyClickListener = view -> {
        Utils.copyToClipboard(DiscountCouponActivity.this, couponCode);
        Toast.makeText(DiscountCouponActivity.this, R.string.discount_coupon_copied_to_clipboard, Toast.LENGTH_SHORT).show();
    };
}
