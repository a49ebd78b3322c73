/*
 * Shows the guide tab. onCreate requests the duty list through a live-data holder paired with an
 * observer built from this fragment. onCreateView sets up a vertical list, and navigateToDuty
 * opens the duty whose id matches a given string.
 */
package com.pg.pampers.primakulubu.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ApplicationStatusControllerActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.BaseFragment;
import com.pg.pampers.primakulubu.helper.NavigationHelper;
import com.pg.pampers.primakulubu.model.api.response.DutiesResponse;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.clicks.tab.GuideDutiesObserver;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment implements ApplicationStatusControllerActivity.FragmentListener {

    public static final int DEFAULT_INDEX = 0;

    public RecyclerView contentRecyclerView;

    public List<DutyListItem> duties = new ArrayList<>();
    public BackendAPILiveData<DutiesResponse> dutiesLiveData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Prima app = (Prima) getContext().getApplicationContext();

        // The request is made once per fragment creation; no other method here issues it again.
        dutiesLiveData = BackendAPILiveData.create(this, new GuideDutiesObserver(this));
        API.get().getDutiesList(dutiesLiveData);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_guide, container, false);

        contentRecyclerView = rootView.findViewById(R.id.content_article_rv);
        // Single-column vertical layout; no adapter is attached in this method.
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return rootView;
    }

    /**
     * Left empty, so the application status callback triggers no reload in this tab.
     */
    @Override
    public void onApplicationStatusControlled() {
    }

    public void navigateToDuty(final String dutyId) {
        // duties starts as an empty list, on which the loop below finds nothing; this guard
        // matters only if the field is set to null.
        if (duties == null) return;

        for (DutyListItem item : duties) {
            // Compares each id's string form with the argument; the first match goes to
            // NavigationHelper with this fragment's context, and an unmatched id does nothing.
            if (item.dutyId.toString().equals(dutyId)) {
                NavigationHelper.startDutyActivity(getContext(), item);
                return;
            }
        }
    }
}
