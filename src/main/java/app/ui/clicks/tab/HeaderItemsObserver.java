/*
 * Observes the homepage header items response, keeps its list on the home fragment and shows it in
 * the header recycler view through a new HomepageHeaderAdapter, which also receives the fragment.
 */
package app.ui.clicks.tab;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.adapter.HomepageHeaderAdapter;
import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;
import com.pg.pampers.primakulubu.model.api.response.gethomepageHeaderItemsResponse;

import java.util.List;

public final class HeaderItemsObserver implements Observer {
    public final HomeFragment fragment;

    public HeaderItemsObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object arg) {
        gethomepageHeaderItemsResponse response = (gethomepageHeaderItemsResponse) arg;
        // The fragment field and the adapter share one list object, and each emission replaces the
        // adapter outright.
        List list = fragment.headerItems = response.headerItems;
        fragment.headerRecyclerView.setAdapter(new HomepageHeaderAdapter(list, fragment));
    }
}
