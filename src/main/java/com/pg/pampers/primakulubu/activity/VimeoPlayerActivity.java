/*
 * Plays one video, from the URL in the KEY_VIDEO_URL extra, full screen with ExoPlayer and no
 * playback controls, and finishes with RESULT_OK once playback ends. The player is built and
 * prepared in onCreate, resumed in onStart, paused in onStop and released in onDestroy, so
 * onCreate must run before any of the other three touch it.
 */
package com.pg.pampers.primakulubu.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pg.pampers.primakulubu.R;

public class VimeoPlayerActivity extends BaseActivity {

    public static final String KEY_VIDEO_URL = "videoURL";

    public String videoUrl;
    public SimpleExoPlayer player;
    public PlayerView playerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Setup Navigation bar color
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, android.R.color.black));

        setContentView(R.layout.activity_vimeo_player);

        // Callers must supply KEY_VIDEO_URL; there is no fallback when it is absent.
        videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);

        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);

        player = builder.build();
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Only STATE_ENDED is acted on; idle, buffering and ready changes are ignored.
                // Ending reports RESULT_OK to the caller and closes the screen.
                switch (playbackState) {
                    case Player.STATE_ENDED:
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
            }
        });
        playerView = (PlayerView) findViewById(R.id.vimeo_playerview);
        playerView.setPlayer(player);
        // With the controller off, the viewer cannot pause or seek.
        playerView.setUseController(false);

        // Util.getUserAgent builds the HTTP user agent from the name PrimaKulubu and the library
        // version.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "PrimaKulubu"));
        Uri videoURI = Uri.parse(videoUrl);

        // A progressive source plays a single media file rather than an adaptive stream manifest.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoURI);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs right after onCreate, so the first call repeats the one there; later
        // starts resume what onStop paused.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
