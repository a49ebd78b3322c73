/*
 * Shows a check-in duty and gets the device location for the check-in. onCreate builds dutyItem
 * from the inherited dutyListItem, binds the views and fills the reward area. It loads both
 * images, then sends two requests: the duty itself, handled by CheckInDutyObserver, and the
 * share/like status, whose answer reveals the like and share controls. requestLocation checks both
 * location permissions and the location service, then shows the inherited progressDialog and
 * starts fused location updates. A one-minute timer gives up if locationReceived is still false;
 * onDestroy cancels that timer and the updates, and permission results with code 656 call
 * requestLocation again.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareLikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.duty.callbacks.CheckInActionClickListener;
import app.duty.callbacks.CheckInCloseClickListener;
import app.duty.callbacks.CheckInDutyObserver;
import app.duty.callbacks.CheckInLikeClickListener;
import app.duty.callbacks.CheckInLikeStatusObserver;
import app.duty.callbacks.CheckInLocationCallback;
import app.duty.callbacks.CheckInResponseObserver;
import app.duty.callbacks.CheckInShareClickListener;
import app.duty.callbacks.CheckInShareUrlObserver;

public class CheckInDutyActivity extends DutyDetailMasterActivity {

    public static final int defaultFlag = 0;
    public ImageView coverImage;
    public ImageButton backButton;
    public RichDescriptionTextView descriptionText;
    public ImageView sharePointImage;
    // Views
    public ImageView brandImage;
    public TextView titleText;
    public Button actionButton;
    public LinearLayout rewardContainer;
    public TextView rewardText;
    public TextView bonusRewardText;
    public Button likeButton;
    public ImageView shareButton;
    public LinearLayout shareLikeContainer;
    /**
     * Built in onCreate from dutyListItem; the click listeners and observers get this activity and
     * read it from here.
     */
    public DutyItem dutyItem;
    /**
     * Live Data objects
     **/
    public BackendAPILiveData<GetDutyResponse> dutyLiveData;
    public BackendAPILiveData<BackendAPIResponse> checkInLiveData;
    public BackendAPILiveData<ShareLikeStatusResponse> shareLikeStatusLiveData;
    public BackendAPILiveData<ShareURLResponse> shareUrlLiveData;
    public BackendAPILiveData<BackendAPIResponse> shareActionLiveData;
    public BackendAPILiveData<LikeStatusResponse> likeStatusLiveData;
    /**
     * Variables
     **/
    public String[] locationPermissions;
    /**
     * Reset to false at the start of every location request; the timeout runnable reads it to
     * decide whether to give up.
     */
    public boolean locationReceived;
    public Location location;
    /**
     * Kept in a field so the timeout and onDestroy can unregister the same instance that was
     * registered.
     */
    public LocationCallback locationCallback;
    public Boolean likeState;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * activity, the main thread; the timeout runnable can therefore touch the dialog and show
     * toasts.
     */
    private final Handler locationTimeoutHandler = new Handler();

    /**
     * Needs both coarse and fine permission; if either is missing, it asks for both with request
     * code 656 and does nothing else until onRequestPermissionsResult calls it again.
     */
    public final void requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // With the location service off, it only offers a shortcut to the system location
            // settings and returns, so the user has to start the check-in again after turning it
            // on.
            if(!Utils.isLocationServiceEnabled(this)) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.error)
                        .setMessage(R.string.location_servies_disabled_message)
                        .setPositiveButton(R.string.go_to_location_setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                        .setNegativeButton(R.string.close, null)
                        .create();
                // The dialog buttons can only be fetched once the dialog is shown, so the all-caps
                // styling is turned off in the show listener rather than right after create().
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog1) {
                        AlertDialog realDialog = (AlertDialog) dialog1;
                        realDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                        realDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
                    }
                });
                dialog.show();
                return;
            }
            // Covers the wait for a fix; the timeout below dismisses it if no location arrives.
            progressDialog = ProgressDialog.show(this, "",
                    getString(R.string.location_progress_message));
            locationReceived = false;
            locationCallback = new CheckInLocationCallback(this);
            // Asks for high-accuracy fixes every 2000 ms, accepting them as often as every 1000
            // ms; a null looper delivers the callbacks on the calling thread.
            LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(
                    new LocationRequest()
                            .setInterval(2000)
                            .setFastestInterval(1000)
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY),
                    locationCallback,
                    null
            );
            // Give up if no location has arrived within a minute
            locationTimeoutHandler.removeCallbacksAndMessages(null);
            // The line above clears older timers, so calling requestLocation twice leaves just one
            // 60000 ms (one-minute) deadline, counted from the latest call.
            locationTimeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If a location came in time, nothing happens here; otherwise the wait dialog
                    // is closed, the updates are stopped and a failure toast is shown.
                    if(!locationReceived) {
                        progressDialog.dismiss();
                        LocationServices.getFusedLocationProviderClient(CheckInDutyActivity.this)
                                .removeLocationUpdates(locationCallback);
                        Toast.makeText(CheckInDutyActivity.this, R.string.location_failure_message, Toast.LENGTH_SHORT).show();
                    }
                }
            }, 60000);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, 656);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first, because the base onCreate reads dutyListItem from the intent and the
        // next lines depend on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_duty);
        // Made from the DutyListItem that the base class read from the intent.
        dutyItem = dutyListItem.toDutyItem();
        ((Prima) getApplicationContext()).getMainUser();

        // Closes the "please wait" dialog of CheckInVenueDialogListener; a refusal shows the
        // server's message, or the general error when that is null.
        checkInLiveData = BackendAPILiveData.create(this, response -> {
            progressDialog.dismiss();
            // A successful check-in shows nothing here; only the dialog is closed.
            if (!response.success) {
                String message = response.errorMessageForUser;
                Toast.makeText(this, message == null ? getString(R.string.general_error_message) : message, Toast.LENGTH_SHORT).show();
            }
        });

        coverImage = findViewById(R.id.check_in_cover_iv);
        backButton = findViewById(R.id.check_in_back_btn);
        brandImage = findViewById(R.id.check_in_brand_iv);
        titleText = findViewById(R.id.check_in_title_txt);
        actionButton = findViewById(R.id.check_in_btn);
        rewardContainer = findViewById(R.id.check_in_reward_container);
        rewardText = findViewById(R.id.check_in_reward_txt);
        bonusRewardText = findViewById(R.id.check_in_bonus_reward_txt);
        descriptionText = findViewById(R.id.check_in_description_txt);
        shareLikeContainer = findViewById(R.id.check_in_share_like_container);
        shareButton = findViewById(R.id.check_in_share_btn);
        sharePointImage = findViewById(R.id.check_in_share_point_iv);
        likeButton = findViewById(R.id.check_in_like_btn);

        // Update views
        titleText.setText(dutyItem.title);
        descriptionText.setRichText(dutyItem.description);
        backButton.setOnClickListener(new CheckInCloseClickListener(this));
        // An empty action_text keeps the label set in the layout.
        if (dutyItem.action_text.length() > 0) {
            actionButton.setText(dutyItem.action_text);
        }

        // Four cases: reward 0 with empty bonus hides the whole area; reward 50 with empty bonus
        // shows "50" on the rounded background; reward 0 with bonus "x2" shows "x2" in the reward
        // slot; both set shows the two texts side by side with the non-rounded reward background.
        if (dutyItem.reward == 0 &&
                dutyItem.bonus_reward.isEmpty()) {
            rewardContainer.setVisibility(View.GONE);
        } else if (dutyItem.bonus_reward.isEmpty()) {
            bonusRewardText.setVisibility(View.GONE);
            rewardText.setBackgroundResource(R.drawable.reward_text_bg_rounded);
            rewardText.setText(String.valueOf(dutyItem.reward));
        } else if (dutyItem.reward == 0) {
            bonusRewardText.setVisibility(View.GONE);
            rewardText.setBackgroundResource(R.drawable.reward_text_bg_rounded);
            rewardText.setText(dutyItem.bonus_reward);
        } else {
            bonusRewardText.setText(dutyItem.bonus_reward);
            rewardText.setText(String.valueOf(dutyItem.reward));
            rewardText.setBackgroundResource(R.drawable.reward_text_bg);
        }

        // RESOURCE caches the decoded, transformed image on disk, so reopening the duty skips the
        // download and resize.
        GlideApp.with(this)
                .load(dutyItem.image_url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder)
                .into(coverImage);
        // 54 dp in pixels: with density 3.0 that is 162 px, and the corner radius of 81 px (half
        // the size) makes a circle matching circleCrop below.
        float brandImagePlaceholderSize = (getResources().getDisplayMetrics().density * 54);
        int brandImagePlaceholderColor = ContextCompat.getColor(this, R.color.imgPlaceholderLight);
        Drawable brandImagePlaceholder = Utils.createPlaceholder(
        		brandImagePlaceholderColor,
		        (int) (brandImagePlaceholderSize),
		        (int) (brandImagePlaceholderSize),
		        brandImagePlaceholderSize / 2f,
                getResources());

        GlideApp.with(this)
                .load(dutyItem.brand_logo_url)
                .placeholder(brandImagePlaceholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .circleCrop()
                .into(brandImage);
        actionButton.setOnClickListener(new CheckInActionClickListener(this));

        // Nothing changes unless the request succeeds and at least one of like or share is
        // enabled; the container then becomes visible and each enabled control is set up on its
        // own.
        shareLikeStatusLiveData = BackendAPILiveData.create(CheckInDutyActivity.this, api -> {
            if (api.success) {
                if(api.likeEnabled || api.shareEnabled) {
                    CheckInDutyActivity.this.shareLikeContainer.setVisibility(View.VISIBLE);
                    // Like setup creates the share-action and like-status live data and at once
                    // asks for the current like status, which CheckInLikeStatusObserver receives.
                    if (api.likeEnabled) {
                        CheckInDutyActivity.this.likeButton.setVisibility(View.VISIBLE);
                        likeButton.setOnClickListener(new CheckInLikeClickListener(CheckInDutyActivity.this));
                        CheckInDutyActivity.this.shareActionLiveData = BackendAPILiveData.create(CheckInDutyActivity.this, new CheckInResponseObserver(CheckInDutyActivity.this));
                        CheckInDutyActivity.this.likeStatusLiveData = BackendAPILiveData.create(CheckInDutyActivity.this, new CheckInLikeStatusObserver(CheckInDutyActivity.this));
                        API.get().getDutyLikeStatus(CheckInDutyActivity.this.dutyItem.dutyId, CheckInDutyActivity.this.likeStatusLiveData);
                    }
                    if (api.shareEnabled) {
                        CheckInDutyActivity.this.shareButton.setVisibility(View.VISIBLE);
                        shareButton.setOnClickListener(new CheckInShareClickListener(CheckInDutyActivity.this));
                        // When sharing earns points, the share icon changes to the reward version
                        // and the point badge appears.
                        if (api.canEarnPointFromShare) {
                            CheckInDutyActivity.this.shareButton.setImageResource(R.drawable.ic_share_reward_btn);
                            CheckInDutyActivity.this.sharePointImage.setVisibility(View.VISIBLE);
                        }
                        // Prepared here for the share URL response; the request is not sent in
                        // this method.
                        CheckInDutyActivity.this.shareUrlLiveData = BackendAPILiveData.create(CheckInDutyActivity.this, new CheckInShareUrlObserver(CheckInDutyActivity.this));
                    }
                }
            }
        });

        // Both requests go out only after every live data object above exists.
        dutyLiveData = BackendAPILiveData.create(this, new CheckInDutyObserver(this));
        API.get().getDuty(dutyItem.dutyId, dutyLiveData);
        API.get().getDutyShareLikeStatus(dutyItem.dutyId, shareLikeStatusLiveData);
    }

    @Override
    public void onDestroy() {
        // Stops a pending timeout and any running location updates, so nothing touches the dialog
        // or location service after the activity is gone.
        locationTimeoutHandler.removeCallbacksAndMessages(null);
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 656:
                // Both entries must be granted, in the order requested; granting only coarse
                // location ends in the denied toast.
                if(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                } else {
                    Toast.makeText(this, R.string.location_permission_denied_message, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
