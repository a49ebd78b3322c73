/*
 * Displays a share-post task built from the base class's DutyListItem: it fills in the title,
 * description, reward badges, cover and brand logo, and sets up the back and action buttons. A
 * short link is kept per duty. A link cached in Hawk is reused; otherwise one is fetched in the
 * background with shareAfterLink false, so the reply is only stored. A separate share/like status
 * request decides whether the like and share buttons appear, and each enabled feature gets its own
 * click listener and BackendAPILiveData. shareText passes any string to the system share chooser.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.DutyShortLinkResponse;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareLikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;
import com.pg.pampers.primakulubu.model.data.Duty;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.duty.callbacks.SharePostLikeStatusObserver;
import app.duty.callbacks.SharePostShareClickListener;
import app.duty.callbacks.SharePostShareUrlObserver;
import app.duty.callbacks.ShareCloseListener;
import app.duty.callbacks.SharePostActionClickListener;
import app.duty.callbacks.LikeClickListener;
import app.duty.callbacks.LikeResponseObserver;

public class SharePostActivity extends DutyDetailMasterActivity {

    public static final int initialCode = 0;

    public ImageView coverImage;
    public ImageButton backButton;
    public ImageView brandLogo;
    public TextView titleText;
    public LinearLayout rewardContainer;
    public Button actionButton;
    public RichDescriptionTextView descriptionText;
    public ImageView shareButton;
    public Button likeButton;
    public ImageView sharePointImage;

    public Duty duty;
    public TextView rewardText;
    public TextView bonusRewardText;
    public LinearLayout shareLikeContainer;
    public BackendAPILiveData<ShareLikeStatusResponse> shareLikeStatusData;
    public BackendAPILiveData<LikeStatusResponse> likeStatusData;
    public BackendAPILiveData<BackendAPIResponse> likeActionData;
    public BackendAPILiveData<ShareURLResponse> shareUrlData;
    public BackendAPILiveData<DutyShortLinkResponse> shortLinkData;
    /**
     * Short link for this duty, taken from the Hawk cache or from the short-link response; it
     * stays null until one of them provides it.
     */
    public String shortUrl;
    /**
     * Prevents onCreate from sending a second short-link request.
     */
    public boolean shortLinkRequested;
    /**
     * When true, a short-link reply opens the share chooser on success or shows an error on
     * failure. When false, a successful reply is only stored and a failed one is dropped without a
     * message.
     */
    public boolean shareAfterLink;
    public Boolean likeState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_post);
        // The duty is made from the DutyListItem that the base class read from the intent.
        duty = dutyListItem.toDuty();

        coverImage = (ImageView)findViewById(R.id.share_post_cover_iv);
        backButton = (ImageButton)findViewById(R.id.share_post_back_btn);
        brandLogo = (ImageView)findViewById(R.id.share_post_brand_iv);
        titleText = (TextView)findViewById(R.id.share_post_title_txt);
        rewardText = (TextView)findViewById(R.id.share_post_reward_txt);
        bonusRewardText = (TextView)findViewById(R.id.share_post_bonus_reward_txt);
        actionButton = (Button)findViewById(R.id.share_post_btn);
        descriptionText = (RichDescriptionTextView)findViewById(R.id.share_post_description_txt);
        rewardContainer = (LinearLayout)findViewById(R.id.share_post_reward_container);
        shareLikeContainer = (LinearLayout)findViewById(R.id.share_post_share_like_container);
        shareButton = (ImageView)findViewById(R.id.share_post_share_btn);
        sharePointImage = (ImageView)findViewById(R.id.share_post_share_point_iv);
        likeButton = (Button)findViewById(R.id.share_post_like_btn);

        titleText.setText(duty.title);
        descriptionText.setRichText(duty.description);

        backButton.setOnClickListener(new ShareCloseListener(this));
        // An empty action_text keeps the button text set in the layout.
        if(duty.action_text.length() > 0) {
            actionButton.setText(duty.action_text);
        }
        // There are four reward layouts. Reward 0 with an empty bonus_reward hides the container.
        // Reward 5 with an empty bonus shows "5" on the rounded background. Reward 0 with a bonus
        // shows the bonus text alone on the rounded background. When both are set, both are shown,
        // with the reward on the plain background.
        if(duty.reward == 0 && duty.bonus_reward.isEmpty()) {
            rewardContainer.setVisibility(View.GONE);
        }
        else {
            if(duty.bonus_reward.isEmpty()) {
                bonusRewardText.setVisibility(View.GONE);
                rewardText.setBackgroundResource(R.drawable.reward_text_bg_rounded);
                rewardText.setText(String.valueOf(duty.reward));
            }
            else if(duty.reward == 0) {
                bonusRewardText.setVisibility(View.GONE);
                rewardText.setBackgroundResource(R.drawable.reward_text_bg_rounded);
                rewardText.setText(duty.bonus_reward);
            }
            else {
                bonusRewardText.setText(duty.bonus_reward);
                rewardText.setText(String.valueOf(duty.reward));
                rewardText.setBackgroundResource(R.drawable.reward_text_bg);
            }
        }
        // DiskCacheStrategy.RESOURCE makes Glide cache the decoded, transformed image on disk, so
        // later visits reuse it.
        GlideApp.with(this).load(duty.image_url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_placeholder).into(coverImage);
        // 54 dp converted to pixels. At density 2.0 this is 108, which is passed as both integer
        // sizes, with 54 as the float argument.
        float radius = getResources().getDisplayMetrics().density * 54;
        int color = ContextCompat.getColor(this, R.color.imgPlaceholderLight);
        Drawable placeholder = Utils.createPlaceholder(color, (int)radius, (int)radius, radius / 2, getResources());
        GlideApp.with(this).load(duty.brand_logo_url).placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop().into(brandLogo);

        actionButton.setOnClickListener(new SharePostActionClickListener(this));
        shortLinkData = BackendAPILiveData.create(this, new Observer<DutyShortLinkResponse>() {
            @Override
            public void onChanged(@Nullable DutyShortLinkResponse response) {
                // The dialog is dismissed before the result is checked, on success and on failure
                // alike.
                progressDialog.dismiss();
                if(response.success) {
                    shortUrl = response.shortLink;
                    // Cached under the duty id, so opening this duty again skips the request.
                    Hawk.put("dutyShortUrl_" + duty.id, shortUrl);
                    if(shareAfterLink) {
                        shareText(shortUrl);
                    }
                }
                else if(shareAfterLink) {
                    String msg = response.errorMessageForUser;
                    if(msg == null) {
                        msg = getString(R.string.share_post_url_failure_message);
                    }
                    Toast.makeText(SharePostActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // With a cached link, no request is sent and no progress dialog is shown.
        if(Hawk.contains("dutyShortUrl_" + duty.id)) {
            shortUrl = Hawk.get("dutyShortUrl_" + duty.id);
        }
        else if(!shortLinkRequested) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
            shortLinkRequested = true;
            // Background fetch: the reply is stored without opening the share chooser.
            shareAfterLink = false;
            API.get().getDutyShortLink(duty.id, shortLinkData);
        }
        shareLikeStatusData = BackendAPILiveData.create(this, new Observer<ShareLikeStatusResponse>() {
            @Override
            public void onChanged(@Nullable ShareLikeStatusResponse response) {
                // A failed call, or one with both likeEnabled and shareEnabled false, leaves the
                // container as the layout set it.
                if(response.success) {
                    if(response.likeEnabled || response.shareEnabled) {
                        shareLikeContainer.setVisibility(View.VISIBLE);
                        if(response.likeEnabled) {
                            likeButton.setVisibility(View.VISIBLE);
                            likeButton.setOnClickListener(new LikeClickListener(SharePostActivity.this));
                            // The like action and the like status get separate live data. The
                            // status request is sent right away, but no request in this method
                            // uses likeActionData.
                            likeActionData = BackendAPILiveData.create(SharePostActivity.this, new LikeResponseObserver(SharePostActivity.this));
                            likeStatusData = BackendAPILiveData.create(SharePostActivity.this, new SharePostLikeStatusObserver(SharePostActivity.this));

                            API.get().getDutyLikeStatus(duty.id, likeStatusData);

                        }
                        if(response.shareEnabled) {
                            shareButton.setVisibility(View.VISIBLE);
                            shareButton.setOnClickListener(new SharePostShareClickListener(SharePostActivity.this));
                            // A share that can earn points swaps in the reward icon and shows the
                            // point image.
                            if(response.canEarnPointFromShare) {
                                shareButton.setImageResource(R.drawable.ic_share_reward_btn);
                                sharePointImage.setVisibility(View.VISIBLE);
                            }
                            // Created here, but this method sends no share URL request.
                            shareUrlData = BackendAPILiveData.create(SharePostActivity.this, new SharePostShareUrlObserver(SharePostActivity.this));
                        }
                    }
                }
            }
        });
        // Sent after shareLikeStatusData exists, so the reply has its observer.
        API.get().getDutyShareLikeStatus(duty.id, shareLikeStatusData);
    }
    /**
     * Wraps an ACTION_SEND text/plain intent in a chooser, so the user picks the target app each
     * time; the subject comes from a string resource.
     */
    public final void shareText(String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_screen_title));
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share));
        startActivity(shareIntent);
    }
}
