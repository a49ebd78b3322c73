/*
 * Player listener that RichDescriptionParser attaches to each inline YouTube view. When the player
 * is ready, it loads the video named by the ytvideo element's text and leaves it paused.
 */
package app.melteren;

import androidx.annotation.NonNull;

import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class YouTubeReadyListener extends AbstractYouTubePlayerListener {

    public final String videoId;

    public YouTubeReadyListener(RichDescriptionTextView view, String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
        // Cues from 0 seconds without starting playback.
        youTubePlayer.cueVideo(videoId, 0f);
        youTubePlayer.pause(); // Otomatik oynatmayı engelle
    }
}
