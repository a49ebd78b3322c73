/*
 * Observes the homepage content response, keeps its content items on the home fragment and
 * displays them with a new HomepageContentAdapter on each emission.
 */
package app.ui.clicks.tab;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.adapter.HomepageContentAdapter;
import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;
import com.pg.pampers.primakulubu.model.api.response.HompageContentResponse;

import java.util.List;

public final class ContentItemsObserver implements Observer {
    public final HomeFragment fragment;

    public ContentItemsObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object arg) {
        HompageContentResponse response = (HompageContentResponse) arg;
        // The list stored on the fragment is the same object the adapter gets; unlike the body and
        // header adapters, this adapter receives no fragment reference.
        List list = fragment.contentItems = response.contentItems;
        fragment.contentRecyclerView.setAdapter(new HomepageContentAdapter(list));
    }
}
