/*
 * Shows a coupon duty and lets the user get, see and copy its coupon code, with optional like and
 * share controls. onCreate fills the fixed views from the Duty and then sends two backend
 * requests. The share/like status handler reveals the like and share buttons and creates their
 * LiveData. The coupon status handler either shows an existing code or makes the action button
 * open a dialog. A code obtained later arrives as a local broadcast on KEY_IBBCOUPON_BROADCAST,
 * and both paths end in showCoupon. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.IBBCouponResponse;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareLikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;
import com.pg.pampers.primakulubu.model.data.Duty;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.duty.callbacks.IBBCouponCloseListener;
import app.duty.callbacks.IBBCouponCopyListener;
import app.duty.callbacks.IBBCouponLikeListener;
import app.duty.callbacks.IbbCouponDialogClickListener;
import app.duty.callbacks.IbbCouponLikeFailureObserver;
import app.duty.callbacks.IbbCouponLikeStatusObserver;
import app.duty.callbacks.IbbCouponShareClickListener;
import app.duty.callbacks.IbbCouponShareUrlObserver;

public class IBBCouponDutyActivity extends DutyDetailMasterActivity  {

    /**
     * Action string for the local broadcast. The sender must put "couponCode" and "couponText"
     * extras, which couponReceiver reads.
     */
    public static String KEY_IBBCOUPON_BROADCAST = "ibbCouponReceiver";
    public ImageView coverImage;
    public ImageButton backButton;

    /**
     * Built once in onCreate; every later handler reads its id, reward and action_text from here.
     */
    public Duty duty;
    /**
     * Each LiveData is bound to this activity with a handler and then passed to an API call that
     * fills it. likeActionLiveData, likeStatusLiveData and shareUrlLiveData stay null unless the
     * share/like status response enables that feature.
     */
    public BackendAPILiveData<ShareLikeStatusResponse> shareLikeStatusLiveData;
    public BackendAPILiveData<ShareURLResponse> shareUrlLiveData;
    public BackendAPILiveData<BackendAPIResponse> likeActionLiveData;
    public BackendAPILiveData<LikeStatusResponse> likeStatusLiveData;
    public BackendAPILiveData<IBBCouponResponse> couponLiveData;

    public ImageView brandImage;
    public TextView titleText;
    public TextView rewardText;
    public TextView bonusRewardText;
    public Button actionButton;
     public RichDescriptionTextView descriptionText;
    public LinearLayout rewardContainer;
    public LinearLayout shareLikeContainer;
    public ImageView shareButton;
    public ImageView sharePointImage;
    public Button likeButton;
    public Boolean likeState;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The duty comes from the DutyListItem extra: it is used below without a null check, and
        // its bonus_reward and action_text must also be non-null.
        duty = dutyListItem.toDuty();

        // Must run before the findViewById calls below, or they would all return null.
        setContentView(R.layout.activity_ibb_coupon_duty);

        coverImage = findViewById(R.id.ibb_coupon_cover_iv);
        backButton = findViewById(R.id.ibb_coupon_back_btn);
        brandImage = findViewById(R.id.ibb_coupon_brand_iv);
        titleText = findViewById(R.id.ibb_coupon_title_txt);
        actionButton = findViewById(R.id.ibb_coupon_action_btn);
        rewardText = findViewById(R.id.ibb_coupon_reward_txt);
        bonusRewardText = findViewById(R.id.ibb_coupon_bonus_reward_txt);
        descriptionText = findViewById(R.id.ibb_coupon_description_txt);
        rewardContainer = findViewById(R.id.ibb_coupon_reward_container);
        shareLikeContainer = findViewById(R.id.ibb_coupon_share_like_container);
        shareButton = findViewById(R.id.ibb_coupon_share_btn);
        sharePointImage = findViewById(R.id.ibb_coupon_share_point_iv);
        likeButton = findViewById(R.id.ibb_coupon_like_btn);


        titleText.setText(duty.title);
        descriptionText.setRichText(duty.description);
        backButton.setOnClickListener(new IBBCouponCloseListener(this));


        // Four layouts are possible. With reward 50 and bonus "x2", both texts show and the reward
        // text gets reward_text_bg. With reward 0 and bonus "x2", the bonus view is hidden and the
        // reward view shows "x2" on the rounded background. With reward 50 and an empty bonus, the
        // reward view shows "50" on the rounded background. With reward 0 and an empty bonus, the
        // whole reward container is hidden.
        if (duty.reward != 0 || !duty.bonus_reward.isEmpty()) {
            if(!duty.bonus_reward.isEmpty()){
                if (duty.reward != 0) {
                    rewardText.setText(String.valueOf(duty.reward));
                    bonusRewardText.setText(duty.bonus_reward);
                    rewardText.setBackgroundResource(R.drawable.reward_text_bg);
                }
                else{
                    bonusRewardText.setVisibility(View.GONE);
                    rewardText.setText(duty.bonus_reward);
                    rewardText.setBackgroundResource(R.drawable.reward_text_bg_rounded);
                }

            }
            else{
                bonusRewardText.setVisibility(View.GONE);
                rewardText.setBackgroundResource(R.drawable.reward_text_bg_rounded);
                rewardText.setText(String.valueOf(duty.reward));
            }
        } else rewardContainer.setVisibility(View.GONE);


        // cover
        GlideApp.with(this)
                .load(duty.image_url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder)
                .into(coverImage);

        // Converts 54 dp to pixels; at density 2.0 this is 108. The placeholder is 108 by 108 and
        // gets 54, half the side, as its fourth argument, while the loaded logo itself is
        // circle-cropped.
        float iconDim = getResources().getDisplayMetrics().density * 54.0f;

        int placeholderColor = ContextCompat.getColor(this, R.color.imgPlaceholderLight);
        Drawable placeholder = Utils.createPlaceholder(placeholderColor, (int)iconDim, (int)iconDim, iconDim / 2.0f, this.getResources());

        // brand icon
        GlideApp.with(this)
                .load(duty.brand_logo_url)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .circleCrop()
                .into(brandImage);

        // An empty action_text keeps the text the layout gives the button.
        if (duty.action_text.length() > 0)
            actionButton.setText(duty.action_text);

        // A failed status response changes nothing, so the share and like views keep the state set
        // by the layout.
        shareLikeStatusLiveData = BackendAPILiveData.create(this, shareLikeStatusResponse -> {

            if (shareLikeStatusResponse.success == false) {
                return;
            }



            if (shareLikeStatusResponse.likeEnabled
                    || shareLikeStatusResponse.shareEnabled) {
                IBBCouponDutyActivity.this.shareLikeContainer.setVisibility(View.VISIBLE);

                if(shareLikeStatusResponse.likeEnabled){
                    IBBCouponDutyActivity.this.likeButton.setVisibility(View.VISIBLE);
                    // Inside this lambda, this is the activity itself, the same object as
                    // IBBCouponDutyActivity.this.
                    IBBCouponDutyActivity.this.likeButton.setOnClickListener(new IBBCouponLikeListener(this));
                    // The like status request is sent only after its LiveData exists.
                    // likeActionLiveData is also created only here, so it stays null whenever
                    // liking is disabled.
                    IBBCouponDutyActivity.this.likeActionLiveData = BackendAPILiveData.create(IBBCouponDutyActivity.this, new IbbCouponLikeFailureObserver(this));
                    IBBCouponDutyActivity.this.likeStatusLiveData = BackendAPILiveData.create(IBBCouponDutyActivity.this, new IbbCouponLikeStatusObserver(this));
                    API.get().getDutyLikeStatus(duty.id, likeStatusLiveData);

                }
                if(shareLikeStatusResponse.shareEnabled){
                    IBBCouponDutyActivity.this.shareButton.setVisibility(View.VISIBLE);
                    IBBCouponDutyActivity.this.shareButton.setOnClickListener(new IbbCouponShareClickListener(this));
                    // When sharing earns points, the button gets the reward icon and the point
                    // badge is shown. Otherwise the default share icon stays.
                    if(shareLikeStatusResponse.canEarnPointFromShare ){
                        IBBCouponDutyActivity.this.shareButton.setImageResource(R.drawable.ic_share_reward_btn);
                        IBBCouponDutyActivity.this.sharePointImage.setVisibility(View.VISIBLE);
                    }
                    // Only the LiveData for the share URL is prepared here; no share URL request
                    // is sent in this method.
                    IBBCouponDutyActivity.this.shareUrlLiveData = BackendAPILiveData.create(IBBCouponDutyActivity.this, new IbbCouponShareUrlObserver(this));

                }

            }


        });

        // On success the existing code is shown at once. On failure the action text is set again
        // and a tap opens the coupon dialog instead of copying.
        couponLiveData = BackendAPILiveData.create(this, ibbCouponResponse -> {

            if (ibbCouponResponse.success) {
                showCoupon(ibbCouponResponse.couponCode, ibbCouponResponse.couponText);
            }
            else {
                if (duty.action_text.length() > 0)
                    actionButton.setText(duty.action_text);
                actionButton.setOnClickListener(new IbbCouponDialogClickListener(this));

            }
        });


    // Both requests go out only after both LiveData exist. Their handlers may run in either order
    // because they touch separate views.
    API.get().getDutyShareLikeStatus(duty.id,shareLikeStatusLiveData);
    API.get().checkIBBCouponCodeStatus(duty.id, couponLiveData);

        // Whichever of the coupon handler and showCoupon runs last decides the action button's
        // text and its click listener.
        LocalBroadcastManager.getInstance(this).registerReceiver(couponReceiver, new IntentFilter(KEY_IBBCOUPON_BROADCAST));
    }

    /**
     * Initialised when the activity is constructed, so it already exists when onCreate registers
     * it.
     */
    public BroadcastReceiver couponReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra gives null, which String.format in showCoupon prints as "null".
            String couponCode = intent.getStringExtra("couponCode");
            String couponText =  intent.getStringExtra("couponText");

            showCoupon(couponCode, couponText);

        }
    };

    public final void showCoupon(String couponCode, String couponText) {
        // The label and code are joined with no separator, so "Code: " and "X1" give "Code: X1".
        // The copy listener is given only the code, not the label.
        actionButton.setText(String.format("%s%s", couponText, couponCode));
        actionButton.setOnClickListener(new IBBCouponCopyListener(this,couponCode));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate. Without it the broadcast manager would keep
        // holding the receiver, and through it the activity, after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(couponReceiver);
    }
}
