package com.pg.pampers.primakulubu.helper;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator of the points history list. It keeps RecyclerView's default animations;
 * UserHistoryResponseObserver sets their durations.
 */
public class UserHistoryItemAnimator extends DefaultItemAnimator {
}
