/*
 * Observes the homepage body-items response, stores its list on the home fragment and shows it
 * through a new HomepageBodyAdapter.
 */
package app.ui.clicks.tab;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.adapter.HomepageBodyAdapter;
import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;
import com.pg.pampers.primakulubu.model.api.response.BodyItemsResponse;

import java.util.List;

public final class BodyItemsObserver implements Observer {
    public final HomeFragment fragment;

    public BodyItemsObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object arg) {
        BodyItemsResponse response = (BodyItemsResponse) arg;
        // The fragment field and the adapter share one list object, and each emission replaces the
        // adapter rather than updating the old one.
        List list = fragment.bodyItems = response.headerItems;
        fragment.bodyRecyclerView.setAdapter(new HomepageBodyAdapter(list, fragment));
    }
}
