/*
 * Shows the duty list tab. A duty request is sent on creation and answered through
 * DutiesResponseObserver. The request is repeated on pull-to-refresh via DutiesRefreshListener,
 * after the application status check while the list is still empty, and on resume when the
 * application flags a completed duty. navigateToDuty opens a duty from the loaded list by its id.
 */
package com.pg.pampers.primakulubu.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ApplicationStatusControllerActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.BaseFragment;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.NavigationHelper;
import com.pg.pampers.primakulubu.model.api.response.GetDutyListResponse;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.clicks.tab.DutiesRefreshListener;
import app.ui.clicks.tab.DutiesResponseObserver;

import java.util.List;

/**
 * Receives onApplicationStatusControlled as the FragmentListener of
 * ApplicationStatusControllerActivity.
 */
public class DutiesFragment extends BaseFragment implements ApplicationStatusControllerActivity.FragmentListener {
    public Prima prima;
    public RecyclerView dutiesRecyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ViewGroup rootView;
    public List<DutyListItem> duties;
    public BackendAPILiveData<GetDutyListResponse> dutiesLiveData;
    public boolean featuredDutyShown;
    /**
     * Set to true when navigateToDuty opens a duty; nothing in this class sets it back to false.
     */
    public boolean dutyOpened;

    @Override
    public void onApplicationStatusControlled() {
        // Refetches only when no adapter is attached yet or it has no rows, so a list already on
        // screen is not requested again.
        if (dutiesRecyclerView.getAdapter() == null || dutiesRecyclerView.getAdapter().getItemCount() == 0)
            API.get().getDuties(dutiesLiveData);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object holds the duty-completed flag that onResume checks and clears.
        prima = (Prima) getContext().getApplicationContext();

        dutiesLiveData = BackendAPILiveData.create(this, new DutiesResponseObserver(this));
        API.get().getDuties(dutiesLiveData);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tab_duties, container, false);

        dutiesRecyclerView = rootView.findViewById(R.id.duties_rv);
        refreshLayout = rootView.findViewById(R.id.duties_refresh_layout);

        dutiesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setColorSchemeResources(R.color.themeBlue, R.color.themeDarkBlue, R.color.themeGreen, R.color.themeYellow, R.color.themeRed);
        // Pull-to-refresh is handled by DutiesRefreshListener, which is built with this fragment.
        refreshLayout.setOnRefreshListener(new DutiesRefreshListener(this));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        new Thread(new Runnable() {
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                AnalyticsHelper.getInstance().sendDutiesTabViewed();
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A completed-duty flag set on the application triggers one refetch; clearing it right
        // after prevents repeats on later resumes.
        if (prima.isDutyCompleted()) {
            API.get().getDuties(dutiesLiveData);
            prima.setDutyCompleted(false);
        }
    }

    /**
     * Compares the toString form of each dutyId with the given id and opens the first match; with
     * no loaded list or no match, nothing opens.
     */
    public void navigateToDuty(String dutyId) {
        if (duties != null) {
            for (DutyListItem duty : duties)
                if (duty.dutyId.toString().equals(dutyId)) {
                    NavigationHelper.startDutyActivity(getContext(), duty);
                    dutyOpened = true;
                    break;
                }
        }
    }
}
