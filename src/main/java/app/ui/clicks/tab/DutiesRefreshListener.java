/*
 * Swipe-to-refresh handler for the duties tab that asks the API for the duty list again,
 * delivering the response into the fragment's dutiesLiveData.
 */
package app.ui.clicks.tab;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.tab.DutiesFragment;

public class DutiesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DutiesFragment fragment;

    public DutiesRefreshListener(DutiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        API.get().getDuties(fragment.dutiesLiveData);
    }
}
