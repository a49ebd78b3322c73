/*
 * Plays a YouTube video, given by ID in the KEY_VIDEO_ID extra, full screen with the seek bar
 * hidden, and returns a result telling the caller whether the video played to its end. A missing
 * ID shows an error toast and closes at once. Reaching the ENDED state sets videoReachedEnd and
 * then goes through onBackPressed, the same path as a manual back press. Both exits therefore set
 * RESULT_OK with KEY_REACHED_END in the result intent.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pg.pampers.primakulubu.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

public class YTPlayerActivity extends AppCompatActivity {

    public static final String KEY_REACHED_END = "videoReachedEnd";
    public static final String KEY_VIDEO_ID = "videoId";

    public String videoId;
    /**
     * Stays false unless the player reports ENDED; onBackPressed reads it into the result.
     */
    public boolean videoReachedEnd;

    @Override
    public void onBackPressed() {
        Intent result = new Intent();

        // A manual back press before the end reports false here.
        result.putExtra(KEY_REACHED_END, videoReachedEnd);

        // setResult must come before super.onBackPressed, which finishes the activity and delivers
        // the result.
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoId = getIntent().getStringExtra(KEY_VIDEO_ID);

        // Checked before any window or layout setup, so a bad launch ends without building the
        // player view.
        if (videoId == null) {
            Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        videoReachedEnd = false;

        // Full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Setup Navigation bar color
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, android.R.color.black));

        setContentView(R.layout.activity_yt_player);

        YouTubePlayerView youTubePlayerView = findViewById(R.id.yt_playerview);
        youTubePlayerView.enterFullScreen();
        youTubePlayerView.toggleFullScreen();
        // Ties the player view to this activity's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // The UI controller is built only inside onReady because it needs the ready
                // YouTubePlayer instance.
                DefaultPlayerUiController controller = new DefaultPlayerUiController(youTubePlayerView, youTubePlayer);
                controller.showSeekBar(false);
                youTubePlayerView.setCustomPlayerUi(controller.getRootView());
                // Playback starts from 0 seconds.
                youTubePlayer.loadVideo(videoId, 0f);

            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);

                // ENDED is the only state acted on; other states only reach the superclass
                // handler.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    videoReachedEnd = true;
                    onBackPressed();
                }
            }
        });
    }
}
