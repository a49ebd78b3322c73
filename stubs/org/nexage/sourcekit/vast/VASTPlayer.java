// Stand-in for org.nexage.sourcekit.vast.VASTPlayer (nexage VAST source kit, not served here).
// An ad-player stand-in: no ad is fetched or shown. Loading reports the video ready, and play
// reports it watched to the end and closed, so the caller's flow goes on. Listener calls arrive
// on the main thread.
package org.nexage.sourcekit.vast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VASTPlayer {

    public interface VASTPlayerListener {
        void vastReady();

        void vastError(int errorCode);

        void vastClick();

        void vastComplete();

        void vastDismiss();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final VASTPlayerListener listener;

    public VASTPlayer(Context context, VASTPlayerListener listener) {
        this.listener = listener;
    }

    public void loadVideoWithUrl(String url) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.vastReady();
            }
        });
    }

    public void play() {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.vastComplete();
                listener.vastDismiss();
            }
        });
    }
}
