package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.activity.VideoDutiesActivity;
import com.pg.pampers.primakulubu.adapter.VideoDutiesAdapter;
import com.pg.pampers.primakulubu.model.api.response.VideoDutiesResponse;

import java.util.List;
import java.util.Objects;

public final class VideoDutiesResponseObserver implements Observer { public final VideoDutiesActivity activity;
    /**
     * Each response replaces the adapter with a new one over dutyItems, also stored in duties, and
     * stops the refresh spinner. PREVENT_WHEN_EMPTY holds back scroll-state restoration until the
     * adapter has items.
     */
    @Override
    public final void onChanged(Object obj) { VideoDutiesActivity videoDutiesActivity = this.activity; VideoDutiesResponse videoDutiesResponse = (VideoDutiesResponse) obj; Objects.requireNonNull(videoDutiesActivity); List list = videoDutiesActivity.duties = videoDutiesResponse.dutyItems; RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new VideoDutiesAdapter(list);  adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);

        videoDutiesActivity.dutiesRecyclerView.setAdapter(adapter);
        // Stops a pull-to-refresh spinner, as the duties and gifts tabs do.
        videoDutiesActivity.refreshLayout.setRefreshing(false);
    }
    public VideoDutiesResponseObserver(VideoDutiesActivity videoDutiesActivity) { this.activity = videoDutiesActivity;
    }
}
