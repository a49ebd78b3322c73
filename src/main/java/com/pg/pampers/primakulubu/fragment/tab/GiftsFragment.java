/*
 * Shows the gift catalogue tab. onCreate pairs a live-data holder with an observer built from this
 * fragment and requests the gift list. onCreateView sets up a two-column grid, pull-to-refresh and
 * two tab buttons. loadGifts is the reload path, reached from onResume or the status callback: it
 * shows a loading list, empties the cached lists and requests again through the same holder.
 */
package com.pg.pampers.primakulubu.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.ui.GiftGridLayoutItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ApplicationStatusControllerActivity;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.adapter.LoadingStateAdapter;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.BaseFragment;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.model.api.response.GetGiftsListResponse;
import com.pg.pampers.primakulubu.model.data.GiftListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.clicks.tab.CouponTabClickListener;
import app.ui.clicks.tab.GiftsRefreshListener;
import app.ui.clicks.tab.GiftsResponseObserver;
import app.ui.clicks.tab.PhysicalGiftsTabListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GiftsFragment extends BaseFragment implements ApplicationStatusControllerActivity.FragmentListener {

    public static final int DEFAULT_INDEX = 0;

    public RecyclerView giftsRecyclerView;
    public SwipeRefreshLayout refreshLayout;
    public RadioButton productsButton;
    public RadioButton giftCardsButton;

    public LoadingStateAdapter loadingAdapter;

    public Prima app;
    public List<GiftListItem> gifts = new ArrayList<>();
    public List<GiftListItem> physicalGifts = new ArrayList<>();
    public List<GiftListItem> giftCards = new ArrayList<>();
    public BackendAPILiveData<GetGiftsListResponse> giftsLiveData;
    public String giftType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the application class to be Prima; onResume reads and resets its
        // gift-claimed flag through this field.
        app = (Prima) getContext().getApplicationContext();

        // loadGifts passes this same holder to getGiftsList again, so every request from this
        // class goes through it.
        giftsLiveData = BackendAPILiveData.create(this, new GiftsResponseObserver(this));
        API.get().getGiftsList(giftsLiveData);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to the tab sends one viewed event, from a new
        // low-priority thread rather than the main thread.
        new Thread(new Runnable() {
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                AnalyticsHelper.getInstance().sendGiftsTabViewed();
            }
        }).start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_gifts, container, false);

        giftsRecyclerView = rootView.findViewById(R.id.gifts_rv);
        refreshLayout = rootView.findViewById(R.id.gifts_refresh_layout);
        productsButton = rootView.findViewById(R.id.btn_prima_products);
        giftCardsButton = rootView.findViewById(R.id.btn_gift_cards);

        giftsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The spacing is 16dp in pixels, truncated by the int cast: density 2.625 gives 42 and
        // density 1.5 gives 24.
        giftsRecyclerView.addItemDecoration(new GiftGridLayoutItemDecoration((int) (16 * getResources().getDisplayMetrics().density)));
        refreshLayout.setOnRefreshListener(new GiftsRefreshListener(this));

        // Set whenever the view is built, so a recreated view starts back at the physical value.
        giftType = "physical";

        productsButton.setOnClickListener(new PhysicalGiftsTabListener(this));
        giftCardsButton.setOnClickListener(new CouponTabClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared after loading, so one claim triggers one reload from this branch.
        if (app.isGiftClaimed()) {
            loadGifts();
            app.setGiftClaimed(false);
        }

        if (gifts == null) {
            loadGifts();
        }
    }

    @Override
    public void onApplicationStatusControlled() {
        // Reloads only when the list has no adapter or its adapter shows zero rows.
        if (giftsRecyclerView.getAdapter() == null || giftsRecyclerView.getAdapter().getItemCount() == 0) {
            loadGifts();
        }
    }

    /**
     * Needs the view to exist, because it reads refreshLayout and giftsRecyclerView. During a
     * pull-to-refresh the current rows stay on screen. Otherwise the loading adapter replaces them
     * in a linear layout, which takes the place of the two-column grid.
     */
    public final void loadGifts() {
        if (loadingAdapter == null) {
            loadingAdapter = new LoadingStateAdapter();
        }
        if (!refreshLayout.isRefreshing()) {
            giftsRecyclerView.setAdapter(loadingAdapter);
            giftsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        physicalGifts.clear();
        giftCards.clear();
        // While gifts is null, navigateToGift returns at once.
        gifts = null;
        API.get().getGiftsList(giftsLiveData);
    }

    public void navigateToGiftsType(final String giftTypeId) {
        // Objects.equals tolerates a null id. Only "1" acts, running the gift-card button's
        // listener as if it were tapped.
        if (Objects.equals(giftTypeId, "1")) {
            giftCardsButton.callOnClick();
        }
    }

    public void navigateToGift(final String giftId) {
        if (gifts == null) return;

        // The first item whose id string matches opens GiftActivity with the item as the "gift"
        // extra; an unmatched id does nothing.
        for (GiftListItem gift : gifts) {
            if (gift.giftId.toString().equals(giftId)) {
                Intent intent = new Intent(getContext(), GiftActivity.class);
                intent.putExtra("gift", gift);
                startActivity(intent);
                return;
            }
        }
    }
}
