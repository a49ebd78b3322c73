package com.pg.pampers.primakulubu.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages a fixed set of fragments in a ViewPager, in the order they were added.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public PagerAdapter(FragmentManager fragmentManager) {
        // Only the visible page is resumed; the others stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Appends the pages after any added before and refreshes the pager.
     */
    public void addFragments(Fragment... fragments) {
        this.fragments.addAll(Arrays.asList(fragments));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
