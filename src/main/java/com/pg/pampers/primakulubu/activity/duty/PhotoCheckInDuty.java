/*
 * Shows a photo check-in duty built from the launching DutyListItem and completes it once three
 * things are held: a captured photo, a device location and a comment returned by the editor
 * screen. Permission requests, the camera and the editor are tied together by fixed request codes:
 * 765 for camera permission, 656 for location permission, 654 for the camera and 123 for the
 * editor. Their results come back through onRequestPermissionsResult and onActivityResult, and the
 * public fields carry the state between those steps. Location updates run under a 60-second
 * timeout, and both are torn down in onDestroy. Share and like controls are set up only after the
 * backend reports them enabled.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.CameraActivity;
import com.pg.pampers.primakulubu.activity.PhotoCommentActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareLikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;
import com.pg.pampers.primakulubu.model.data.Duty;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.duty.callbacks.PhotoCheckInCloseListener;
import app.duty.callbacks.PhotoCheckInClickListener;
import app.duty.callbacks.PhotoCheckInCompletionHandler;
import app.duty.callbacks.PhotoCheckInDismissListener;
import app.duty.callbacks.PhotoCheckInLikeListener;
import app.duty.callbacks.PhotoCheckInLikeStatusObserver;
import app.duty.callbacks.PhotoCheckInResponseObserver;
import app.duty.callbacks.PhotoCheckInShareClickListener;
import app.duty.callbacks.PhotoLocationCallback;
import app.duty.callbacks.ShareUrlObserver;

public class PhotoCheckInDuty extends DutyDetailMasterActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Built from dutyListItem in onCreate, before any view setup reads it.
     */
    public Duty duty;
    /**
     * Set from the camera result, either decoded from a file path or taken as a parcelable bitmap.
     * It is cleared to null when the camera is cancelled and must be non-null when the editor
     * returns for the upload to start.
     */
    public Bitmap photo;

    /**
     * Reset to false each time location updates start. The 60-second timeout reports a failure
     * only while this is still false.
     */
    public boolean locationFound;
    /**
     * Must be non-null when the editor returns with RESULT_OK, otherwise the upload is skipped and
     * a general error is shown.
     */
    public Location location;
    /**
     * Taken from the editor result under "comment". A null value blocks the upload the same way a
     * missing photo or location does.
     */
    public String comment;

    /**
     * Observer for a duty completion response. On success it shows a congratulations dialog,
     * otherwise it shows a toast.
     */
    public BackendAPILiveData<BackendAPIResponse> dutyCompleteData;
    public BackendAPILiveData<ShareURLResponse> shareUrlData;
    public BackendAPILiveData<ShareLikeStatusResponse> shareLikeStatusData;

    // Views
    public ImageView coverImage, brandImage;
    public ImageButton backButton;
    public TextView titleText, rewardText, bonusRewardText;
    public Button actionButton;
    public RichDescriptionTextView descriptionText;

    public LinearLayout rewardContainer;
    public LinearLayout shareLikeContainer;
    public ImageView shareButton;
    public ImageView sharePointIcon;
    public Button likeButton;

    /**
     * Kept as a field so the same instance can be passed to removeLocationUpdates from the timeout
     * and from onDestroy. It stays null until location updates first start.
     */
    public LocationCallback locationCallback;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, so the
     * timeout runnable runs on that thread.
     */
    private final Handler locationTimeoutHandler = new Handler();
    public Boolean likeState;
    public BackendAPILiveData<BackendAPIResponse> likeActionData;
    public BackendAPILiveData<LikeStatusResponse> likeStatusData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything below dereferences duty, made from the DutyListItem that the launching
        // intent carries under DutyListItem.INTENT_KEY.
        duty = dutyListItem.toDuty();

        setContentView(R.layout.activity_photo_check_in_duty);

        dutyCompleteData = BackendAPILiveData.create(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                BackendAPIResponse response = (BackendAPIResponse) data;
                // Assumes progressDialog was shown before the response arrives, since it is
                // dismissed unconditionally.
                progressDialog.dismiss();

                if (response.success) {
                    sendDutyCompleted();

                    Dialog dialog = new AlertDialog
                            .Builder(PhotoCheckInDuty.this)
                            .setTitle(R.string.congratulations)
                            .setMessage(R.string.photo_check_in_duty_success_message)
                            .setPositiveButton(R.string.done, null)
                            .create();
                    dialog.setOnDismissListener(new PhotoCheckInDismissListener(PhotoCheckInDuty.this));
                    dialog.show();
                }
                else {
                    sendDutyFailed();

                    // A message from the server takes precedence, and the generic failure string
                    // is used only when it is null.
                    String message = response.errorMessageForUser;
                    if (message == null) {
                        message = getString(R.string.photo_check_in_duty_failure_message);
                    }
                    Toast.makeText(PhotoCheckInDuty.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        coverImage = findViewById(R.id.photo_check_in_cover_iv);
        backButton = findViewById(R.id.photo_check_in_back_btn);
        brandImage = findViewById(R.id.photo_check_in_brand_iv);
        titleText = findViewById(R.id.photo_check_in_title_txt);
        rewardText = findViewById(R.id.photo_check_in_reward_txt);
        bonusRewardText = findViewById(R.id.photo_check_in_bonus_reward_txt);
        descriptionText = findViewById(R.id.photo_check_in_description_txt);
        actionButton = findViewById(R.id.photo_check_in_action_btn);
        rewardContainer = findViewById(R.id.photo_check_in_reward_container);
        shareLikeContainer = findViewById(R.id.photo_check_in_share_like_container);
        shareButton = findViewById(R.id.photo_check_in_share_btn);
        sharePointIcon = findViewById(R.id.photo_check_in_share_point_iv);
        likeButton = findViewById(R.id.photo_check_in_like_btn);

        titleText.setText(duty.title);
        descriptionText.setRichText(duty.description);
        backButton.setOnClickListener(new PhotoCheckInCloseListener(this));

        // Four layouts. With reward 0 and empty bonus, the whole container hides. With reward 50
        // and empty bonus, only "50" shows, on the rounded background. With reward 0 and bonus
        // "+10", rewardText shows "+10" alone. With both set, both texts show and rewardText takes
        // the non-rounded background. bonus_reward must be non-null for isEmpty().
        if (duty.reward == 0 && duty.bonus_reward.isEmpty()) {
            rewardContainer.setVisibility(View.GONE);
        }
        else if (duty.bonus_reward.isEmpty()) {
            bonusRewardText.setVisibility(View.GONE);
            rewardText.setBackgroundResource(R.drawable.reward_text_bg_rounded);
            rewardText.setText(String.valueOf(duty.reward));
        }
        else if (duty.reward == 0) {
            bonusRewardText.setVisibility(View.GONE);
            rewardText.setBackgroundResource(R.drawable.reward_text_bg_rounded);
            rewardText.setText(duty.bonus_reward);
        }
        else {
            bonusRewardText.setText(duty.bonus_reward);
            rewardText.setText(String.valueOf(duty.reward));
            rewardText.setBackgroundResource(R.drawable.reward_text_bg);
        }

        // DiskCacheStrategy.RESOURCE stores the decoded and transformed image on disk rather than
        // the original download.
        GlideApp
                .with(this)
                .load(duty.image_url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder)
                .into(coverImage);

        // Load the image brand logo
        float logoSize = getResources().getDisplayMetrics().density * 54f;
        // The logo is 54 dp converted to pixels and truncated; at density 2.0 that is 108f, so 108
        // px. Half of the unrounded size, 54f here, is passed to the placeholder as its fourth
        // argument.
        int logoSizePx = (int) logoSize;
        Drawable placeholder = Utils.createPlaceholder(ContextCompat.getColor(this, R.color.imgPlaceholderLight), logoSizePx,
                logoSizePx, logoSize / 2f, getResources());
        GlideApp
                .with(this)
                .load(duty.brand_logo_url)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .circleCrop()
                .into(brandImage);

        // An empty action_text keeps whatever label the layout gives the button. A null
        // action_text would throw here.
        if (duty.action_text.length() > 0) {
            actionButton.setText(duty.action_text);
        }
        actionButton.setOnClickListener(new PhotoCheckInClickListener(this));

        // Share and like
        shareLikeStatusData = BackendAPILiveData.create(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                // The observer is raw-typed, so the response is cast back to the type this live
                // data was created for.
                ShareLikeStatusResponse response = (ShareLikeStatusResponse) data;

                // A failed status changes nothing, so the share and like controls keep the
                // visibility set by the layout.
                if (!response.success) return;

                if (response.likeEnabled || response.shareEnabled) {
                    shareLikeContainer.setVisibility(View.VISIBLE);

                    if (response.likeEnabled) {
                        likeButton.setVisibility(View.VISIBLE);
                        likeButton.setOnClickListener(new PhotoCheckInLikeListener(PhotoCheckInDuty.this));
                        // Both like live data objects exist only when liking is enabled, so they
                        // stay null otherwise.
                        likeActionData = BackendAPILiveData.create(PhotoCheckInDuty.this, new PhotoCheckInResponseObserver(PhotoCheckInDuty.this));
                        likeStatusData = BackendAPILiveData.create(PhotoCheckInDuty.this, new PhotoCheckInLikeStatusObserver(PhotoCheckInDuty.this));
                        // This is requested only after likeStatusData exists, so the status
                        // response has an observer to reach.
                        API.get().getDutyLikeStatus(duty.id, likeStatusData);
                    }

                    if (response.shareEnabled) {
                        shareButton.setVisibility(View.VISIBLE);
                        shareButton.setOnClickListener(new PhotoCheckInShareClickListener(PhotoCheckInDuty.this));
                        // When a share can earn points, the share button swaps to the reward icon
                        // and the point badge appears. Otherwise the default icon stays.
                        if (response.canEarnPointFromShare) {
                            shareButton.setImageResource(R.drawable.ic_share_reward_btn);
                            sharePointIcon.setVisibility(View.VISIBLE);
                        }
                        // Created only when sharing is enabled, so shareUrlData stays null
                        // otherwise.
                        shareUrlData = BackendAPILiveData.create(PhotoCheckInDuty.this, new ShareUrlObserver(PhotoCheckInDuty.this));
                    }
                }
            }
        });

        // Starts the share and like chain. Everything in the observer above waits on this single
        // request.
        API.get().getDutyShareLikeStatus(duty.id, shareLikeStatusData);
    }

    /**
     * If either location permission is missing, this asks for both under code 656 and returns;
     * onRequestPermissionsResult calls it again once both are granted. Otherwise it shows a
     * progress dialog and starts high-accuracy updates, capped by the timeout.
     */
    public final void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 656);
            return;
        }

        // This dialog is dismissed by the timeout on failure, and is replaced by the upload dialog
        // later.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.location_progress_message));
        locationFound = false;

        locationCallback = new PhotoLocationCallback(this);

        // Updates are requested every 2000 ms, but are accepted as often as every 1000 ms if
        // another client gets them sooner.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(2000)
                       .setFastestInterval(1000)
                       .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        FusedLocationProviderClient locationProvider = LocationServices.getFusedLocationProviderClient(this);
        // With a null Looper, callbacks are delivered on the calling thread's looper.
        locationProvider.requestLocationUpdates(locationRequest, locationCallback, null);

        // Trigger a timeout after 60 seconds
        locationTimeoutHandler.removeCallbacksAndMessages(null);
        // Any pending timeout from an earlier call is cleared first, so repeated calls never stack
        // timeouts. The runnable fires after 60000 ms. If no location was found by then, it
        // dismisses the dialog, stops updates and shows a failure toast.
        locationTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            if (!locationFound) {
                progressDialog.dismiss();
                FusedLocationProviderClient locationProvider = LocationServices.getFusedLocationProviderClient(PhotoCheckInDuty.this);
                locationProvider.removeLocationUpdates(locationCallback);
                Toast.makeText(PhotoCheckInDuty.this, R.string.location_failure_message, Toast.LENGTH_SHORT).show();
            }
            }
        }, 60000);
    }

    /**
     * Requests camera permission under code 765 if it is missing and returns; a grant re-enters
     * this method. Otherwise it opens CameraActivity under code 654.
     */
    public final void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 765);
            return;
        }

        Intent intent = new Intent(this, CameraActivity.class);
        // Only the exact string "front" selects the front camera, and any other value selects the
        // back one. initial_camera must be non-null.
        intent.putExtra("openFrontCamera", duty.initial_camera.equals("front"));
        startActivityForResult(intent, 654);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 654 is the camera result, and code 123 is the comment editor result that may
        // trigger the upload.
        if (requestCode == 654) {
            if (resultCode == RESULT_OK) {
                // A file path takes precedence over a bitmap extra. decodeFile returns null if the
                // file cannot be decoded, which would later block the upload. With RESULT_OK, data
                // must be non-null.
                if (data.hasExtra("photoPath")) {
                    String photoPath = data.getStringExtra("photoPath");
                    photo = BitmapFactory.decodeFile(photoPath);

                    Intent editorIntent = new Intent(this, PhotoCommentActivity.class);
                    editorIntent.putExtra("photoPath", photoPath);
                    startActivityForResult(editorIntent, 123);
                }
                else if (data.hasExtra("photo")) {
                    // The bitmap itself travels to the editor, unlike the path branch, which sends
                    // only the path.
                    photo = data.getParcelableExtra("photo");

                    Intent editorIntent = new Intent(this, PhotoCommentActivity.class);
                    editorIntent.putExtra("photoBitmap", photo);
                    startActivityForResult(editorIntent, 123);
                }
            }
            else {
                // A cancelled capture drops any earlier photo, so a stale image cannot be
                // uploaded.
                photo = null;
            }
        }
        else if (requestCode == 123) {
            // A cancelled editor leaves comment, photo and location untouched and does nothing.
            if (resultCode == RESULT_OK) {
                comment = data.getStringExtra("comment");

                // If user captured the photo and location data then we are ready to upload
                if (comment != null && photo != null && location != null) {
                    // Replaces any earlier dialog reference before the upload begins.
                    progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));

                    API.get().uploadDutyPhoto(photo, duty.id, "photo", new PhotoCheckInCompletionHandler(PhotoCheckInDuty.this));
                }
                else {
                    Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For 765 only grantResults[0] is checked. For 656 both coarse and fine location must be
        // granted.
        if (requestCode == 765) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
            else {
                Toast.makeText(this, R.string.camera_permission_denied_message, Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == 656) {
            // Requires at least two results, in the order requested in startLocationUpdates:
            // coarse, then fine.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            }
            else {
                Toast.makeText(this, R.string.location_permission_denied_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops a pending timeout so it cannot run against a destroyed activity.
        locationTimeoutHandler.removeCallbacksAndMessages(null);
        // Null means location updates never started, so there is nothing to remove.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }
}
