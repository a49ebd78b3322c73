/*
 * Swipe-to-refresh handler for the gifts tab that hands reloading to the fragment's loadGifts
 * method.
 */
package app.ui.clicks.tab;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pg.pampers.primakulubu.fragment.tab.GiftsFragment;

public class GiftsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final GiftsFragment fragment;

    public GiftsRefreshListener(GiftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadGifts();
    }
}
