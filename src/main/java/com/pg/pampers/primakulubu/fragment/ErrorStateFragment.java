/*
 * Shows a fixed layout as an error-state screen while keeping BaseFragment's lifecycle flags,
 * foreground tracking and re-login prompt handling.
 */
package com.pg.pampers.primakulubu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pg.pampers.primakulubu.R;

/**
 * A fragment that indicates an error state.
 *
 */
public class ErrorStateFragment extends BaseFragment {

    public ErrorStateFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        final View view = inflater.inflate(R.layout.fragment_question_completed, container, false);
        return view;
    }
}
