/*
 * Shows a duty in which the user picks a coupon from a provider, then shows the chosen provider
 * and code. onCreate requests the duty, handled by MultipleCouponDutyObserver, and separately
 * checks whether a coupon was already chosen. An existing choice goes straight to showCoupon;
 * otherwise the receipt button gets MultipleCouponClickListener. A later choice arrives as a local
 * broadcast on KEY_MULTIPLECOUPON_BROADCAST carrying "couponCode" and "providerName", which also
 * ends in showCoupon. The receiver lives from onCreate to onDestroy.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.api.response.MultipleCouponResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.duty.callbacks.CouponCodeCopyClickListener;
import app.duty.callbacks.MultipleCouponClickListener;
import app.duty.callbacks.MultipleCouponDutyObserver;

public class MultipleCouponSelectionDutyActivity extends DutyDetailMasterActivity  {

    /**
     * A sender of this broadcast must supply "couponCode" and "providerName" extras.
     */
    public static String KEY_MULTIPLECOUPON_BROADCAST = "multipleCouponReceiver";
    public ImageView coverImage;
    public ImageButton backButton;

    public DutyItem dutyItem;
    public DutyListItem dutyListItem;
    public BackendAPILiveData<GetDutyResponse> dutyLiveData;
    public BackendAPILiveData<MultipleCouponResponse> couponLiveData;
    public TextView receiptButton;
    public RichDescriptionTextView descriptionText;
    public TextView titleText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dutyListItem = (DutyListItem) getIntent().getSerializableExtra(DutyListItem.INTENT_KEY);

        setContentView(R.layout.activity_multiple_coupon_duty);

        coverImage = findViewById(R.id.invite_friend_cover_iv);
        backButton = findViewById(R.id.invite_friend_back_btn);
        receiptButton = findViewById(R.id.receipt_duty_btn);
        descriptionText = findViewById(R.id.receipt_duty_description_txt);
        titleText = findViewById(R.id.title);

        // The duty request and the coupon check below are independent, and their responses may
        // arrive in either order.
        dutyLiveData = BackendAPILiveData.create(this, new MultipleCouponDutyObserver(this));
        API.get().getDuty(dutyListItem.dutyId.toString(), dutyLiveData);

        // Only a failed check makes the button start a selection. After a success its click copies
        // the code instead.
        couponLiveData = BackendAPILiveData.create(this, multipleCouponResponse -> {

            if (multipleCouponResponse.success) {
                showCoupon(multipleCouponResponse.providerName, multipleCouponResponse.couponCode);
            }
            else {
                receiptButton.setOnClickListener(new MultipleCouponClickListener(this));
            }
        });
        API.get().checkMultipleCouponSelection(dutyListItem.dutyId.toString(), couponLiveData);

        // Whichever of the check handler and a broadcast runs last decides the button's text and
        // click listener.
        LocalBroadcastManager.getInstance(this).registerReceiver(couponReceiver, new IntentFilter(KEY_MULTIPLECOUPON_BROADCAST));
    }

    public BroadcastReceiver couponReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra gives null, which String.format then prints as "null".
            String couponCode = intent.getStringExtra("couponCode");
            String providerName =  intent.getStringExtra("providerName");

            showCoupon(providerName, couponCode);

        }
    };

    /**
     * Takes the provider name first and the code second, the order both callers use. The two are
     * joined with no separator, so "Shop" and "A1" give "ShopA1". The button is then restyled with
     * a bordered background and grey text, and a click copies the code alone.
     */
    public final void showCoupon(String distributerName, String couponCode) {
        receiptButton.setText(String.format("%s%s", distributerName, couponCode));
        receiptButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.white_bordered_rounded_btn));
        receiptButton.setTextColor(Color.parseColor("#969696"));
        receiptButton.setOnClickListener(new CouponCodeCopyClickListener(this, couponCode));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate, so the manager stops holding the receiver and the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(couponReceiver);
    }
}
