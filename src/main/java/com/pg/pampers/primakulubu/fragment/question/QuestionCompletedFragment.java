/*
 * Displays a fixed completion screen by inflating fragment_question_completed, with no arguments,
 * state or listeners.
 */
package com.pg.pampers.primakulubu.fragment.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.fragment.BaseFragment;

/**
 *
 * Shows the question completed screen.
 *
 */
public class QuestionCompletedFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment framework adds the returned view to
        // the container itself.
        View view =  inflater.inflate(R.layout.fragment_question_completed, container, false);
        return view;
    }
}
