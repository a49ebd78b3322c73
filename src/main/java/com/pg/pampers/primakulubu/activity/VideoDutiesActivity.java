/*
 * Lists video duties in a pull-to-refresh RecyclerView, fetching them from the backend once when
 * the screen is created. The reply goes to dutiesLiveData, whose VideoDutiesResponseObserver gets
 * this activity to update the list. Swipe-to-refresh is handed to VideoDutiesRefreshListener and
 * the back button to VideoDutiesFinishListener, each given this activity to act on.
 */
package com.pg.pampers.primakulubu.activity;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.response.VideoDutiesResponse;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.listeners.VideoDutiesRefreshListener;
import app.ui.listeners.VideoDutiesResponseObserver;
import app.ui.listeners.VideoDutiesFinishListener;

import java.util.List;

public class VideoDutiesActivity extends BaseActivity {

    public static final int UNSET_INT = 0;

    public BackendAPILiveData<VideoDutiesResponse> dutiesLiveData;

    public RecyclerView dutiesRecyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ImageButton backButton;

    /**
     * Not assigned in this class; set from outside through the public field.
     */
    public List<DutyListItem> duties;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_duties);

        dutiesRecyclerView = findViewById(R.id.duties_rv);
        refreshLayout = findViewById(R.id.duties_refresh_layout);
        // The back button reuses the invite_friend_back_btn ID from this layout.
        backButton = findViewById(R.id.invite_friend_back_btn);

        // Only the layout manager is set here; no adapter is attached in onCreate.
        dutiesRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The refresh spinner cycles through these five theme colours.
        refreshLayout.setColorSchemeResources(
                R.color.themeBlue, R.color.themeDarkBlue,
                R.color.themeGreen, R.color.themeYellow,
                R.color.themeRed);

        refreshLayout.setOnRefreshListener(new VideoDutiesRefreshListener(this));
        backButton.setOnClickListener(new VideoDutiesFinishListener(this));

        // dutiesLiveData must exist before getVideoDuties, which takes it as the target for the
        // reply.
        dutiesLiveData = BackendAPILiveData.create(this, new VideoDutiesResponseObserver(this));
        API.get().getVideoDuties(dutiesLiveData);
    }
}
