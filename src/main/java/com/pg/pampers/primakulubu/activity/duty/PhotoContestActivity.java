/*
 * Shows a photo contest duty from the launching DutyListItem and completes it in two backend
 * calls. The captured photo is uploaded first, and the id returned for it is then sent with the
 * duty id to complete the duty. Camera permission (code 765) and capture (code 654) results arrive
 * through onRequestPermissionsResult and onActivityResult, which lead into uploadPhoto, then
 * completeDuty, then the completeDutyData observer. On success the duty is removed from LocalCache
 * and a dialog is shown. Dismissing it flags completion on the application object and closes the
 * screen. Share and like controls are set up only once the backend reports them enabled.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.CameraActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.helper.LocalCache;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareLikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;
import com.pg.pampers.primakulubu.model.data.Duty;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.duty.callbacks.PhotoContestActionListener;
import app.duty.callbacks.PhotoContestCloseListener;
import app.duty.callbacks.PhotoContestLikeClickListener;
import app.duty.callbacks.PhotoContestLikeFailureObserver;
import app.duty.callbacks.PhotoContestLikeStatusObserver;
import app.duty.callbacks.PhotoContestShareClickListener;
import app.duty.callbacks.PhotoContestShareUrlObserver;

public class PhotoContestActivity extends DutyDetailMasterActivity {
    public Duty duty;
    /**
     * Set from the data of a successful upload. completeDuty sends it, so it must be assigned
     * before that call.
     */
    public String photoId;
    public Boolean likeState;
    /**
     * Receives the completion response requested by completeDuty. Its observer dismisses the
     * dialog that completeDuty shows.
     */
    public BackendAPILiveData<BackendAPIResponse> completeDutyData;
    public BackendAPILiveData<ShareURLResponse> shareUrlData;
    public BackendAPILiveData<BackendAPIResponse> likeActionData;
    public BackendAPILiveData<LikeStatusResponse> likeStatusData;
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        duty = dutyListItem.toDuty();

        completeDutyData = BackendAPILiveData.create(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                BackendAPIResponse response = (BackendAPIResponse) data;
                progressDialog.dismiss();

                if (response.success) {
                    // On success the duty is removed from the local cache first, then the dialog
                    // is shown and completion is reported.
                    LocalCache.get().deleteDuty(duty);

                    showSuccessDialog();
                    sendDutyCompleted();
                }
                else {
                    // Show error message
                    String message = response.errorMessageForUser;
                    // A message from the server takes precedence, and the contest-specific failure
                    // string is the fallback.
                    if (message == null) {
                        message = getString(R.string.contest_photo_complete_failed_message);
                    }
                    Toast.makeText(PhotoContestActivity.this, message, Toast.LENGTH_SHORT).show();
                    sendDutyFailed();
                }
            }
        });

        setContentView(R.layout.activity_photo_contest);

        coverImage = findViewById(R.id.photo_contest_cover_iv);
        backButton = findViewById(R.id.photo_contest_back_btn);
        brandImage = findViewById(R.id.photo_contest_brand_iv);
        titleText = findViewById(R.id.photo_contest_title_txt);
        actionButton = findViewById(R.id.photo_contest_btn);
        descriptionText = findViewById(R.id.photo_contest_description_txt);
        rewardText = findViewById(R.id.photo_contest_reward_txt);
        bonusRewardText = findViewById(R.id.photo_contest_bonus_reward_txt);
        rewardContainer = findViewById(R.id.photo_contest_reward_container);
        shareLikeContainer = findViewById(R.id.photo_contest_share_like_container);
        shareButton = findViewById(R.id.photo_contest_share_btn);
        sharePointIcon = findViewById(R.id.photo_contest_share_point_iv);
        likeButton = findViewById(R.id.photo_contest_like_btn);

        titleText.setText(duty.title);
        descriptionText.setRichText(duty.description);
        backButton.setOnClickListener(new PhotoContestCloseListener(this));

        if (duty.action_text.length() > 0) {
            actionButton.setText(duty.action_text);
        }

        // Show or hide the reward container
        if (duty.reward == 0 && duty.bonus_reward.isEmpty()) {
            // Same four cases as elsewhere. With reward 0 and empty bonus, the container hides.
            // With reward 30 and no bonus, only "30" shows on the rounded background. With a bonus
            // only, the bonus text shows on the rounded background. With both, both texts show.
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

        GlideApp
                .with(this)
                .load(duty.image_url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder)
                .into(coverImage);

        // Load the image brand logo
        float logoSize = getResources().getDisplayMetrics().density * 54f;
        // At density 3.0 this gives 162f, so the placeholder is 162 px square with 81f passed as
        // its fourth argument.
        int logoSizePx = (int) logoSize;
        Drawable placeholder = Utils.createPlaceholder(ContextCompat.getColor(this, R.color.imgPlaceholderLight), logoSizePx, logoSizePx, logoSize / 2f, getResources());
        GlideApp
                .with(this)
                .load(duty.brand_logo_url)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .circleCrop()
                .into(brandImage);

        actionButton.setOnClickListener(new PhotoContestActionListener(this));

        // Share and like
        shareLikeStatusData = BackendAPILiveData.create(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                ShareLikeStatusResponse response = (ShareLikeStatusResponse) data;

                // A failed status leaves the share and like controls as the layout sets them.
                if (!response.success) return;

                if (response.likeEnabled || response.shareEnabled) {
                    shareLikeContainer.setVisibility(View.VISIBLE);

                    if (response.likeEnabled) {
                        likeButton.setVisibility(View.VISIBLE);
                        likeButton.setOnClickListener(new PhotoContestLikeClickListener(PhotoContestActivity.this));
                        // Both like live data objects exist only when liking is enabled and stay
                        // null otherwise.
                        likeActionData = BackendAPILiveData.create(PhotoContestActivity.this, new PhotoContestLikeFailureObserver(PhotoContestActivity.this));
                        likeStatusData = BackendAPILiveData.create(PhotoContestActivity.this, new PhotoContestLikeStatusObserver(PhotoContestActivity.this));
                        // The like status is requested only after its live data and observer
                        // exist.
                        API.get().getDutyLikeStatus(duty.id, likeStatusData);
                    }

                    if (response.shareEnabled) {
                        shareButton.setVisibility(View.VISIBLE);
                        shareButton.setOnClickListener(new PhotoContestShareClickListener(PhotoContestActivity.this));
                        // A shareable reward swaps in the reward icon and shows the point badge.
                        if (response.canEarnPointFromShare) {
                            shareButton.setImageResource(R.drawable.ic_share_reward_btn);
                            sharePointIcon.setVisibility(View.VISIBLE);
                        }
                        // Created only when sharing is enabled, so shareUrlData is null otherwise.
                        shareUrlData = BackendAPILiveData.create(PhotoContestActivity.this, new PhotoContestShareUrlObserver(PhotoContestActivity.this));
                    }
                }
            }
        });

        // Starts the share and like chain, and all of the observer above waits on this response.
        API.get().getDutyShareLikeStatus(duty.id, shareLikeStatusData);
    }

    /**
     * Missing camera permission triggers a request under code 765 and returns, and a grant calls
     * this again. Otherwise CameraActivity opens under code 654.
     */
    public final void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.CAMERA }, 765);
            return;
        }

        Intent intent = new Intent(this, CameraActivity.class);
        // Only the exact string "front" opens the front camera. initial_camera must be non-null.
        intent.putExtra("openFrontCamera", duty.initial_camera.equals("front"));
        startActivityForResult(intent, 654);
    }

    /**
     * Second step of completion. It needs photoId from a successful upload, and its response goes
     * to completeDutyData.
     */
    public void completeDuty() {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));

        API.get().completePhotoContestDuty(duty.id, photoId, completeDutyData);
    }

    /**
     * First step of completion. The upload dialog is dismissed before any result is handled. On
     * success, the returned data is cast to String as the photo id and completion follows. On
     * failure, only a toast is shown and no completion is attempted.
     */
    public final void uploadPhoto(Bitmap bitmap) {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.contest_photo_upload_progress_message));

        API.get().uploadDutyPhoto(bitmap, duty.id, "photo", new CompletionHandler() {
            @Override
            public void onCompleted(boolean success, Object data) {
                // Dismissed before completeDuty shows its own dialog, so this dialog is not left
                // on screen once progressDialog points at the new one.
                progressDialog.dismiss();

                if (success) {
                    photoId = (String) data;
                    completeDuty();
                }
                else {
                    Toast.makeText(PhotoContestActivity.this, R.string.contest_photo_upload_failed_message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful camera result is handled. A cancel does nothing, and a result with
        // neither extra uploads nothing.
        if (requestCode == 654) {
            if (resultCode == RESULT_OK) {
                // A file path takes precedence over a bitmap extra. With RESULT_OK, data must be
                // non-null.
                if (data.hasExtra("photoPath")) {
                    uploadPhoto(BitmapFactory.decodeFile(data.getStringExtra("photoPath")));
                }
                else if(data.hasExtra("photo")) {
                    uploadPhoto((Bitmap) data.getParcelableExtra("photo"));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera code is handled. An empty result array counts as a denial.
        if (requestCode == 765) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
            else {
                Toast.makeText(this, R.string.camera_permission_denied_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dismissing the dialog in any way, including the Done button, marks the duty completed on the
     * application object and finishes the activity.
     */
    public void showSuccessDialog() {
        Dialog alertDialog = new AlertDialog
                .Builder(this)
                .setTitle(R.string.congratulations)
                .setMessage(R.string.contest_photo_upload_success_message)
                .setPositiveButton(R.string.done, null)
                .create();

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((Prima)getApplicationContext()).setDutyCompleted(true);
                finish();
            }
        });

        alertDialog.show();
    }
}
