/*
 * Fetches a duty, lets the user watch its video through a YouTube, VAST or Vimeo player, and
 * reports the finished watch to the backend. The duty list entry comes from the launching intent,
 * and its id is used to load the full duty. The watch prompt picks a player by the duty's video
 * type. When a player reports that the video was watched to the end, completeDuty posts
 * completion, and completeDutyLiveData passes the reply to showCompletionResult. That method shows
 * a dialog or a toast, or, while the activity is stopped, stores the result in the pending fields
 * for onStart to show. dutyItem must be non-null before the prompt, the YouTube launch or
 * completeDuty run, since each of them reads it.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.YTPlayerActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.VimeoHelper;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.data.VideoType;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.duty.callbacks.WatchShareCancelListener;
import app.duty.callbacks.WatchShareDismissListener;
import app.duty.callbacks.WatchShareDutyObserver;
import app.duty.callbacks.WatchShareVimeoCallback;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.nexage.sourcekit.vast.VASTPlayer;

public class WatchShareDutyActivity extends DutyDetailMasterActivity implements VASTPlayer.VASTPlayerListener {

    // Set when a completion result arrives while the activity is stopped; shown again in onStart
    public AtomicBoolean hasPendingResult;
    /**
     * These hold the arguments of a deferred showCompletionResult call and are read only while
     * hasPendingResult is true.
     */
    public boolean pendingSuccess;
    public String pendingMessage;

    /**
     * dutyListItem only supplies the id for the fetch; dutyItem is the full duty, whose video
     * fields, reward and action text are read later.
     */
    public DutyListItem dutyListItem;
    public DutyItem dutyItem;

    /**
     * The fetched duty goes to a WatchShareDutyObserver, which is given this activity. Completion
     * replies are handled by the inline observer in onCreate.
     */
    public BackendAPILiveData<GetDutyResponse>       getDutyLiveData;
    public BackendAPILiveData<BackendAPIResponse>    completeDutyLiveData;

    public ImageView               inviteFriendCoverImage;
    public ImageButton             backButton;
    public Button                  receiptDutyButton;
    public RichDescriptionTextView receiptDutyDescription;
    public TextView                titleText;

    /**
     * The player is reused across plays. vastPlaying stops a repeated vastReady from starting play
     * twice, and vastCompleted records whether the ad ran to its end before it was dismissed.
     */
    public VASTPlayer          vastPlayer;
    public AtomicBoolean       vastCompleted;
    public AtomicBoolean       vastPlaying;

    public static final int NO_RESULT_CODE = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the getDuty call at the end of onCreate, which reads dutyId from
        // it.
        dutyListItem = (DutyListItem) getIntent().getSerializableExtra(DutyListItem.INTENT_KEY);
        // The flag is created here so that onStart and showCompletionResult never read it as null.
        hasPendingResult = new AtomicBoolean(false);

        setContentView(R.layout.activity_watch_share);

        // On success the dialog is shown before the success is reported. On failure, if
        // errorMessageForUser is null, the generic watch_share_failure_message is used instead.
        completeDutyLiveData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>() {
            @Override
            public void onChanged(@Nullable BackendAPIResponse response) {

                if (response.success) {
                    showCompletionResult(true, null);
                    sendDutyCompleted();
                } else {
                    String errorMessage = response.errorMessageForUser;
                    if (errorMessage == null) errorMessage = getString(R.string.watch_share_failure_message);
                    showCompletionResult(false, errorMessage);
                    sendDutyFailed();
                }
            }
        });

        inviteFriendCoverImage = findViewById(R.id.invite_friend_cover_iv);
        backButton             = findViewById(R.id.invite_friend_back_btn);
        receiptDutyButton      = findViewById(R.id.receipt_duty_btn);
        receiptDutyDescription = findViewById(R.id.receipt_duty_description_txt);
        titleText              = findViewById(R.id.title);

        getDutyLiveData = BackendAPILiveData.create(this, new WatchShareDutyObserver(this));

        // The fetch is issued last, after the views are looked up and both live data objects
        // exist.
        API.get().getDuty(dutyListItem.dutyId.toString(), getDutyLiveData);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before the replay, so the stored result is shown only once.
        if (hasPendingResult.get()) {
            hasPendingResult.set(false);
            showCompletionResult(pendingSuccess, pendingMessage);
        }
    }

    @Override
    public void vastReady() {
        // This dismisses the loading dialog that the prompt opened. getAndSet(true) lets only the
        // first ready callback start playback, until vastComplete or vastDismiss sets the flag
        // back to false.
        progressDialog.dismiss();
        if (!vastPlaying.getAndSet(true)) vastPlayer.play();
    }

    @Override
    public void vastError(int errorCode) {
        // The duty button is re-enabled so the user can try again after the failed load.
        progressDialog.dismiss();
        enableDutyButton();
        Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void vastClick() { }

    /**
     * Completion is only recorded here; the backend call waits for vastDismiss.
     */
    @Override public void vastComplete() {
        vastCompleted.set(true);
        vastPlaying.set(false);
    }

    @Override
    public void vastDismiss() {
        // The decision runs on the main thread because both branches create dialogs, whatever
        // thread calls the listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vastPlaying.set(false);
                if (vastCompleted.get()) {
                    completeDuty();
                } else {
                    showWatchPromptDialog();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 765 is the request code that startYoutubePlayer uses. The player's videoReachedEnd extra
        // decides between completing and prompting again. No dialog is started on an activity that
        // is finishing or destroyed. Results other than RESULT_OK are ignored.
        if (requestCode == 765) {
            if (resultCode == Activity.RESULT_OK) {
                boolean videoReachedEnd = data.getBooleanExtra("videoReachedEnd", false);
                if (!isFinishing() && !isDestroyed()) {
                    if (videoReachedEnd) completeDuty();
                    else showWatchPromptDialog();
                }
            }

        } else if (requestCode == 766) {
            // For request 766, RESULT_OK completes the duty and any other result shows the prompt
            // again.
            if (resultCode == Activity.RESULT_OK) {
                completeDuty();
            } else {
                showWatchPromptDialog();
            }
        }
    }

    /**
     * Sends the duty's yt_video_id as "videoId"; the outcome returns to onActivityResult under
     * request 765.
     */
    public static void startYoutubePlayer(WatchShareDutyActivity activity) {
        final Intent intent = new Intent(activity, YTPlayerActivity.class);
        intent.putExtra("videoId", activity.dutyItem.yt_video_id);
        activity.startActivityForResult(intent, 765);
    }

    public final void completeDuty() {

        // Each call replaces the inherited progressDialog reference, which is the one
        // showCompletionResult later dismisses.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));

        API.get().completeWatchShareDuty(dutyItem.dutyId, completeDutyLiveData);
    }


    /**
     * Opacity and clickability are restored along with the enabled state.
     */
    public final void enableDutyButton(){
        receiptDutyButton.setEnabled(true);
        receiptDutyButton.setAlpha(1.0f);
        receiptDutyButton.setClickable(true);
    }


    public final void showCompletionResult(boolean success, String message) {

        // Results that arrive after the activity is finished are dropped.
        if (isFinished.get()) return;

        // While stopped, the result is kept for onStart; a second result in that time overwrites
        // the first.
        if (isStopped.get()) {
            hasPendingResult.set(true);
            pendingSuccess = success;
            pendingMessage = message;
        } else if (success) {

            progressDialog.dismiss();

            // The reward is formatted into the message as text, so a reward of 50 fills the
            // placeholder with "50".
            Dialog dutyResultDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.congratulations)
                    .setMessage(String.format(getString(R.string.watch_share_success_message), String.valueOf(dutyItem.reward)))
                    .setPositiveButton(R.string.close, null)
                    .create();

            // Neither an outside touch nor the back key closes this dialog, so it closes only
            // through its button and then reaches the dismiss listener.
            dutyResultDialog.setCanceledOnTouchOutside(false);
            dutyResultDialog.setCancelable(false);
            dutyResultDialog.setOnDismissListener(new WatchShareDismissListener(this));
            dutyResultDialog.setOnCancelListener(new WatchShareCancelListener(this));

            dutyResultDialog.show();
        } else {

            // On failure a toast shows the message, or the generic text when it is null, and the
            // button is re-enabled for a retry.
            progressDialog.dismiss();

            Toast.makeText(this,
                    message == null ? getString(R.string.watch_share_failure_message) : message,
                    Toast.LENGTH_SHORT).show();

            enableDutyButton();
        }
    }


    /**
     * The positive button, labelled with the duty's action_text, starts the player that matches
     * the video type. Video types other than the three handled here do nothing, and "maybe later"
     * only closes the dialog.
     */
    public final void showWatchPromptDialog() {

        AlertDialog watchPromptDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.yt_not_reached_end_message)
                .setPositiveButton(dutyItem.action_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        VideoType videoType = dutyItem.getVideoType();

                        if (videoType == VideoType.YOUTUBE) {
                            startYoutubePlayer(WatchShareDutyActivity.this);
                        }
                        else if (videoType == VideoType.VAST) {

                            progressDialog = ProgressDialog.show(
                                    WatchShareDutyActivity.this,
                                    null,
                                    getString(R.string.please_wait)
                            );

                            // The player and playing flag are created only on the first VAST play.
                            if (vastPlayer == null) {
                                vastPlayer = new VASTPlayer(WatchShareDutyActivity.this, WatchShareDutyActivity.this);
                            }
                            if (vastPlaying == null) {
                                vastPlaying = new AtomicBoolean(false);
                            }

                            // vastCompleted is reset before each load, so an earlier finished ad
                            // does not count for this one.
                            if (vastCompleted == null) {
                                vastCompleted = new AtomicBoolean(false);
                            }
                            else {
                                vastCompleted.set(false);
                            }

                            // Every "[timestamp]" token is replaced with the current time in
                            // milliseconds, so each load gets a fresh value.
                            String vastUrl = dutyItem.vast_url.replace("[timestamp]", String.valueOf((new Date()).getTime()));

                            vastPlayer.loadVideoWithUrl(vastUrl);

                        } else if (videoType == VideoType.VIMEO) {

                            progressDialog = ProgressDialog.show(
                                    WatchShareDutyActivity.this,
                                    null,
                                    getString(R.string.please_wait)
                            );

                            // The Vimeo stream address is resolved asynchronously, and the
                            // callback receives this activity.
                            VimeoHelper.getInstance().getVideoUrl(dutyItem.vimeo_video_id, new WatchShareVimeoCallback(WatchShareDutyActivity.this));
                        }
                    }
                })
                .setNegativeButton(R.string.maybe_later, null)
                .create();

        // Once the prompt is visible, its button labels keep their own case, and the duty button
        // is re-enabled behind it.
        watchPromptDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                watchPromptDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                watchPromptDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
                enableDutyButton();
            }
        });

        watchPromptDialog.show();
    }

}
