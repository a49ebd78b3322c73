/*
 * Swipe-to-refresh handler for the video duties screen; it sends a new request and leaves stopping
 * the spinner to whatever observes dutiesLiveData.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pg.pampers.primakulubu.activity.VideoDutiesActivity;
import com.pg.pampers.primakulubu.api.API;

public class VideoDutiesRefreshListener implements SwipeRefreshLayout.OnRefreshListener { public final VideoDutiesActivity activity;
    public VideoDutiesRefreshListener(VideoDutiesActivity videoDutiesActivity) { this.activity = videoDutiesActivity;
    }
    /**
     * Pull-to-refresh requests the video duties again into the activity's dutiesLiveData.
     */
    @Override
    public void onRefresh() { API.get().getVideoDuties(this.activity.dutiesLiveData);
    }
}
