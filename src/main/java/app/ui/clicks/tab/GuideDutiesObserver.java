package app.ui.clicks.tab;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.adapter.VideoDutiesAdapter;
import com.pg.pampers.primakulubu.fragment.tab.GuideFragment;
import com.pg.pampers.primakulubu.helper.DeepLinkHelper;
import com.pg.pampers.primakulubu.model.api.response.DutiesResponse;

import java.util.List;

/**
 * Shows the guide's duties whenever the observed data emits. Any emitted value must be a
 * DutiesResponse, or the cast throws.
 */
public final class GuideDutiesObserver implements Observer {
    public final GuideFragment fragment;

    public GuideDutiesObserver(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object arg) {
        DutiesResponse response = (DutiesResponse) arg;
        // The fragment keeps the same list that the new adapter shows.
        List list = fragment.duties = response.dutyItems;
        fragment.contentRecyclerView.setAdapter(new VideoDutiesAdapter(list));
        // A duty deep link switched to this tab; now that the duties are here, the duty it names is opened.
        DeepLinkHelper.getInstance().handleDynamicLinkIfAvailable(fragment, fragment.getActivity().getIntent());
    }
}
