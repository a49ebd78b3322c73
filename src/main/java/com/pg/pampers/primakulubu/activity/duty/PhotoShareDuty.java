/*
 * Shows a photo-sharing duty built from the intent's duty: it fills the title, description and
 * reward badges, and loads the cover image and a circular brand logo with Glide. A backend
 * share/like status request decides whether the like and share controls appear, and it creates the
 * LiveData objects that the callback classes observe. openCamera asks for camera and storage
 * permission, or starts CameraActivity. The photo that comes back is written into a subfolder of
 * the public Pictures directory and announced to the media scanner. Its path is kept in photoPath,
 * which showShareDialog then reads to offer an ACTION_SEND chooser.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.CameraActivity;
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

import app.duty.callbacks.PhotoShareCloseClickListener;
import app.duty.callbacks.PhotoShareActionClickListener;
import app.duty.callbacks.PhotoShareLikeClickListener;
import app.duty.callbacks.PhotoShareLikeFailureObserver;
import app.duty.callbacks.PhotoShareLikeObserver;
import app.duty.callbacks.PhotoShareClickListener;
import app.duty.callbacks.PhotoShareUrlObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoShareDuty extends DutyDetailMasterActivity {
    /**
     * Zero marker compared against duty.reward to decide which reward badges to show.
     */
    public static final int EMPTY_INT = 0;
    public ImageView coverImage;
    public ImageButton backButton;
    public ImageView brandImage;
    public TextView titleText;
    public Button actionButton;
    public TextView rewardText;
    public TextView bonusRewardText;
    public RichDescriptionTextView descriptionText;
    public LinearLayout rewardContainer;
    public LinearLayout shareLikeContainer;
    public ImageView shareButton;
    public ImageView sharePointImage;
    public Button likeButton;

    /**
     * Created and requested in onCreate; its observer decides which of the share and like controls
     * appear.
     */
    public BackendAPILiveData<ShareLikeStatusResponse> likeStatusLiveData;
    /**
     * This and likeLiveData are created only when the status response enables liking, so they stay
     * null otherwise.
     */
    public BackendAPILiveData<BackendAPIResponse> likeResultLiveData;
    public BackendAPILiveData<LikeStatusResponse> likeLiveData;
    /**
     * Created only when sharing is enabled; this class makes no request on it, so it is filled
     * from elsewhere.
     */
    public BackendAPILiveData<ShareURLResponse> shareUrlLiveData;

    public Duty duty;
    public Boolean likeState;

    /**
     * Null until onActivityResult has written a photo; it is assigned only after a successful
     * write, and showShareDialog builds its share URI from it.
     */
    public String photoPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every step below reads the duty made from the DutyListItem the intent carries.
        duty = dutyListItem.toDuty();

        // Must run before the findViewById calls below, or they would find no views and return
        // null.
        setContentView(R.layout.activity_photo_share);

        //find view
        coverImage = findViewById(R.id.photo_share_cover_iv);
        backButton = findViewById(R.id.photo_share_back_btn);
        brandImage = findViewById(R.id.photo_share_brand_iv);
        titleText = findViewById(R.id.photo_share_title_txt);
        actionButton = findViewById(R.id.photo_share_btn);
        rewardText = findViewById(R.id.photo_share_reward_txt);
        bonusRewardText = findViewById(R.id.photo_share_bonus_reward_txt);
        descriptionText = findViewById(R.id.photo_share_description_txt);
        rewardContainer = findViewById(R.id.photo_share_reward_container);
        shareLikeContainer = findViewById(R.id.photo_share_share_like_container);
        shareButton = findViewById(R.id.photo_share_share_btn);
        sharePointImage = findViewById(R.id.photo_share_share_point_iv);
        likeButton = findViewById(R.id.photo_share_like_btn);

        //setup navbar
        titleText.setText(duty.title);
        descriptionText.setRichText(duty.description);
        backButton.setOnClickListener(new PhotoShareCloseClickListener(this));

        //setup action btn
        if (duty.action_text.length() > 0) {
            // With empty action text the button keeps the label from the layout.
            actionButton.setText(duty.action_text);
        }
        // Picks one of four badge layouts. Reward 0 with no bonus hides the whole container.
        // Reward 50 with no bonus shows "50" alone on the rounded background. Reward 0 with bonus
        // text shows that text in rewardText on the rounded background. Both present show two
        // badges, and the reward uses the non-rounded reward_text_bg.
        if (duty.reward == EMPTY_INT && duty.bonus_reward.isEmpty()) {
            rewardContainer.setVisibility(View.GONE);
        } else if (duty.bonus_reward.isEmpty()) {
            bonusRewardText.setVisibility(View.GONE);
            rewardText.setBackgroundResource(R.drawable.reward_text_bg_rounded);
            rewardText.setText(String.valueOf(duty.reward));
        } else if (duty.reward == EMPTY_INT) {
            bonusRewardText.setVisibility(View.GONE);
            rewardText.setBackgroundResource(R.drawable.reward_text_bg_rounded);
            rewardText.setText(duty.bonus_reward);
        } else {
            bonusRewardText.setText(duty.bonus_reward);
            rewardText.setText(String.valueOf(duty.reward));
            rewardText.setBackgroundResource(R.drawable.reward_text_bg);
        }

        //fetch cover image
        GlideApp.with(this)
                .load(duty.image_url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder)
                .into(coverImage);

        //fetch brand image
        Resources r = getResources();
        // Converts 54 dp to pixels; at density 2.0 this gives 108 px, passed as width and height
        // with 54 px as the radius argument, sized for the circle-cropped logo.
        float size = r.getDisplayMetrics().density * 54;
        int placeholderColor = ContextCompat.getColor(PhotoShareDuty.this, R.color.imgPlaceholderLight);
        Drawable placeholderDrawable = Utils.createPlaceholder(placeholderColor,
                (int) size,
                (int) size,
                size / 2,
                r);
        // The placeholder shows until the logo loads; RESOURCE caches the decoded, transformed
        // image on disk rather than the raw download.
        GlideApp.with(this)
                .load(duty.brand_logo_url)
                .placeholder(placeholderDrawable)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .circleCrop()
                .into(brandImage);

        actionButton.setOnClickListener(new PhotoShareActionClickListener(this));

        // Nothing changes on screen if the request fails or if both likeEnabled and shareEnabled
        // are false, so the container keeps its layout visibility.
        likeStatusLiveData = BackendAPILiveData.create(this, new Observer<ShareLikeStatusResponse>() {
            @Override
            public void onChanged(ShareLikeStatusResponse response) {
                if (response.success && (response.likeEnabled || response.shareEnabled)) {
                    shareLikeContainer.setVisibility(View.VISIBLE);
                    if (response.likeEnabled) {
                        likeButton.setVisibility(View.VISIBLE);
                        likeButton.setOnClickListener(new PhotoShareLikeClickListener(PhotoShareDuty.this));

                        // Both like LiveData objects exist before the status request below, so the
                        // observer is attached when the answer arrives.
                        likeResultLiveData = BackendAPILiveData.create(PhotoShareDuty.this, new PhotoShareLikeFailureObserver(PhotoShareDuty.this));
                        likeLiveData = BackendAPILiveData.create(PhotoShareDuty.this, new PhotoShareLikeObserver(PhotoShareDuty.this));
                        // Fetches this duty's current like status into likeLiveData.
                        API.get().getDutyLikeStatus(PhotoShareDuty.this.duty.id, likeLiveData);
                    }

                    if (response.shareEnabled) {
                        shareButton.setVisibility(View.VISIBLE);
                        shareButton.setOnClickListener(new PhotoShareClickListener(PhotoShareDuty.this));
                        // The reward share icon and the point marker appear only when sharing can
                        // earn points; otherwise the share button keeps its layout image.
                        if (response.canEarnPointFromShare) {
                            shareButton.setImageResource(R.drawable.ic_share_reward_btn);
                            sharePointImage.setVisibility(View.VISIBLE);
                        }
                        shareUrlLiveData = BackendAPILiveData.create(PhotoShareDuty.this, new PhotoShareUrlObserver(PhotoShareDuty.this));
                    }
                }
            }
        });
        // Issued after the LiveData and its observer exist, so the response always has a receiver.
        API.get().getDutyShareLikeStatus(duty.id, likeStatusLiveData);

    }

    /**
     * Only CAMERA is checked, but CAMERA and WRITE_EXTERNAL_STORAGE are requested together. After
     * both are granted, onRequestPermissionsResult calls this method again, so the check passes
     * and the camera opens.
     */
    public final void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // the result arrives in onRequestPermissionsResult with request code 765
            ActivityCompat.requestPermissions(PhotoShareDuty.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    765);
        } else {
            Intent intent = new Intent(this, CameraActivity.class);
            // Only the exact value "front" selects the front camera; any other value gives false.
            intent.putExtra("openFrontCamera", duty.initial_camera.equals("front"));
            // Request code 654 is the one onActivityResult checks before handling the photo.
            startActivityForResult(intent, 654);
        }
    }

    /**
     * photoPath must already be set. Sharing starts only when the positive button is tapped, and
     * dismissing the dialog does nothing.
     */
    public final void showShareDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.photo_share_info_title)
                .setMessage(R.string.photo_share_info_message)
                .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("image/*");
                        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photoPath)));
                        startActivity(Intent.createChooser(i, getString(R.string.photo_share_info_title)));
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored. A "photoPath" extra takes
        // precedence over a "photo" bitmap extra.
        if (requestCode == 654 && resultCode == RESULT_OK) {
            if (data.hasExtra("photoPath")) {
                boolean isSuccessful = true;

                //prepare source file and destination file
                String filename = data.getStringExtra("photoPath");
                File srcFile = new File(filename);
                File directory = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "Prima");
                if (!directory.exists()) {
                    // The mkdirs result is not checked; if the folder can't be made, the copy
                    // below throws and the failure toast appears.
                    directory.mkdirs();
                }
                long timestamp = System.currentTimeMillis();
                // Timestamp naming keeps each copy distinct; a timestamp of 123456 gives
                // PRIMA_KULUBU_123456.jpg.
                File destFile = new File(directory, "PRIMA_KULUBU_" + String.valueOf(timestamp) + ".jpg");

                try {
                    Utils.copyFile(srcFile, destFile);
                    // The scan broadcast makes the new file visible to gallery apps.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(Uri.fromFile(destFile));
                    this.sendBroadcast(scanIntent);
                    // Assigned only after the copy returned, so a failed copy leaves the previous
                    // value and shows the toast instead of the dialog.
                    photoPath = destFile.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccessful = false;
                }

                if (isSuccessful) {
                    showShareDialog();
                } else {
                    Toast.makeText(this, R.string.photo_share_failure_message, Toast.LENGTH_SHORT).show();
                }
            } else if (data.hasExtra("photo")) {
                // Bitmap branch: the image is encoded here instead of copied, using a different
                // file name prefix.
                Bitmap photo = (Bitmap) data.getParcelableExtra("photo");

                boolean isSuccessful = true;
                File directory = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "Prima");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                long timestamp = System.currentTimeMillis();
                File file = new File(directory, "BNBK_IMG_" + String.valueOf(timestamp) + ".jpg");
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        // JPEG at quality 100; the finally block closes the stream even if
                        // compress or flush throws.
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                    } finally {
                        stream.close();
                    }
                    // The scan and the photoPath update run only when writing and closing
                    // succeeded; any IOException skips them.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(Uri.fromFile(file));
                    this.sendBroadcast(scanIntent);
                    photoPath = file.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccessful = false;
                }

                if (isSuccessful) {
                    showShareDialog();
                } else {
                    Toast.makeText(this, R.string.photo_share_failure_message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the permission request made by openCamera is handled; other codes fall through
            // with no action.
            case 765: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Both results must be granted; denying only storage still leads to the denial
                    // toast.
                    openCamera();
                } else {
                    Toast.makeText(this, R.string.camera_permission_denied_message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
