package com.pg.pampers.primakulubu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pg.pampers.primakulubu.R;

/**
 * A fragment that indicates a loading state.
 *
 */
public class LoadingStateFragment extends BaseFragment {

    public LoadingStateFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The list-item loading layout is used as the whole fragment view.
        return inflater.inflate(R.layout.layout_item_loading, container, false);
    }
}
