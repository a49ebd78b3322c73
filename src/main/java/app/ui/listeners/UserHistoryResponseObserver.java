/*
 * Builds the user history screen from a history response. HistoryCluster.createClusters groups the
 * entries into a UserHistoryAdapter, and the toolbar is set up with an up button. The list gets a
 * 250 ms item animator and a linear layout, and an endless scroll listener is attached and stored
 * on the activity. It also wires the Intercom button.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.activity.UserHistoryActivity;
import com.pg.pampers.primakulubu.adapter.UserHistoryAdapter;
import com.pg.pampers.primakulubu.helper.UserHistoryItemAnimator;
import com.pg.pampers.primakulubu.model.api.response.UserHistoryResponse;
import com.pg.pampers.primakulubu.model.data.HistoryCluster;

import java.util.List;
import java.util.Objects;

/**
 * Builds the history screen when the response arrives. historyList and historyItems both
 * refer to the response's histories list.
 */
public final class UserHistoryResponseObserver implements Observer { public final UserHistoryActivity activity;

    /**
     * Order matters: getSupportActionBar returns the bar only after setSupportActionBar, and the
     * scroll listener takes its LinearLayoutManager from getLayoutManager, which is null before
     * any setLayoutManager call. All of this runs again on each LiveData emission.
     */
    @Override
    public final void onChanged(Object obj) { UserHistoryActivity userHistoryActivity = this.activity; UserHistoryResponse userHistoryResponse = (UserHistoryResponse) obj; Objects.requireNonNull(userHistoryActivity); List list = userHistoryActivity.historyList = userHistoryResponse.histories; userHistoryActivity.historyRecyclerView.setAdapter(new UserHistoryAdapter(HistoryCluster.createClusters(list), userHistoryActivity)); userHistoryActivity.setSupportActionBar(userHistoryActivity.toolbar); userHistoryActivity.toolbar.setContentInsetStartWithNavigation(0); userHistoryActivity.getSupportActionBar().setHomeButtonEnabled(true); userHistoryActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true); RecyclerView.ItemAnimator itemAnimator = new UserHistoryItemAnimator(); itemAnimator.setAddDuration(250); itemAnimator.setChangeDuration(250); itemAnimator.setMoveDuration(250); itemAnimator.setRemoveDuration(250); userHistoryActivity.historyRecyclerView.setItemAnimator(itemAnimator); userHistoryActivity.historyRecyclerView.setLayoutManager(new LinearLayoutManager(userHistoryActivity)); userHistoryActivity.intercomButton.setOnClickListener(new UserHistoryMessengerClickListener(userHistoryActivity)); UserHistoryEndlessScrollListener scrollListener = (UserHistoryEndlessScrollListener) (userHistoryActivity.endlessScrollListener = new UserHistoryEndlessScrollListener(userHistoryActivity, (LinearLayoutManager) userHistoryActivity.historyRecyclerView.getLayoutManager())); userHistoryActivity.historyRecyclerView.addOnScrollListener(scrollListener); userHistoryActivity.historyItems = userHistoryResponse.histories;
    }

    /**
     * Keeps the activity whose views and fields onChanged fills in.
     */
    public UserHistoryResponseObserver(UserHistoryActivity userHistoryActivity) {this.activity = userHistoryActivity;
    }
}
