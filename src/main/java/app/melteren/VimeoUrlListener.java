/*
 * Loads a resolved Vimeo stream URL into one inline player created by RichDescriptionParser. It
 * builds a progressive media source read through a DefaultDataSourceFactory that uses the view's
 * context and an app-specific user agent.
 */
package app.melteren;

import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pg.pampers.primakulubu.helper.VimeoHelper;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

public class VimeoUrlListener implements VimeoHelper.Callback {

    public final RichDescriptionTextView view;
    public final SimpleExoPlayer player;

    public VimeoUrlListener(RichDescriptionTextView view, SimpleExoPlayer player) {
        this.view = view;
        this.player = player;
    }

    @Override
    public void onVideoUrlFetched(String url) {
        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(view.getContext(),
                        Util.getUserAgent(view.getContext(), "PrimaKulubu"));

        MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(url));

        // Preparing loads the source; nothing here sets playWhenReady, so playback waits for the
        // user.
        player.prepare(videoSource);
    }

    /**
     * On failure this listener gives the player no source, so its view stays empty.
     */
    @Override
    public void onVideoUrlFetchFailed() {
        // nothing
    }
}
