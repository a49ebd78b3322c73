/*
 * Hosts the receipts tab. It keeps the application object from onCreate, logs a tab view on each
 * start, and builds a vertical receipts list inside a pull-to-refresh layout whose listener is
 * built from this fragment. On resume it clears the application's duty-completed flag if that flag
 * is set.
 */
package com.pg.pampers.primakulubu.fragment.tab;

import android.os.Bundle;
import android.os.Process;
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
import com.pg.pampers.primakulubu.fragment.BaseFragment;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

import app.ui.clicks.tab.ReceiptsRefreshListener;

public class ReceiptsFragment extends BaseFragment implements ApplicationStatusControllerActivity.FragmentListener {

    public Prima app;
    public ViewGroup rootView;

    public RecyclerView receiptsRecyclerView;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the application class to be Prima. onCreate runs before onResume in
        // the fragment lifecycle, so the field is set by the time onResume reads it.
        app = (Prima) getContext().getApplicationContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new thread on every start sends the viewed event at background priority, off the main
        // thread.
        new Thread(new Runnable() {
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                AnalyticsHelper.getInstance().sendReceiptsTabViewed();
            }
        }).start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tab_receipts, container, false);

        receiptsRecyclerView = rootView.findViewById(R.id.receipts_rv);
        refreshLayout = rootView.findViewById(R.id.receipts_refresh_layout);

        receiptsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The refresh spinner cycles through these five colours in the order given.
        refreshLayout.setColorSchemeResources(R.color.themeBlue, R.color.themeDarkBlue, R.color.themeGreen, R.color.themeYellow,
                R.color.themeRed);
        refreshLayout.setOnRefreshListener(new ReceiptsRefreshListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the flag is reset here; this method triggers no receipt reload.
        if (app.isDutyCompleted()) {
            app.setDutyCompleted(false);
        }
    }

    /**
     * Left empty, so the status callback changes nothing in this tab.
     */
    @Override
    public void onApplicationStatusControlled() {
    }
}
