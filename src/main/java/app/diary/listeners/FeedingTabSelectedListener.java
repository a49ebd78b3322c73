/*
 * Tab listener for the feeding screen that restyles tab labels and switches fragments. A selected
 * tab's label gets white text and the selected background, and its position picks the fragment to
 * show. An unselected tab returns to dusk_blue text and the plain background. Reselecting a tab
 * does nothing.
 */
package app.diary.listeners;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.AddBabyFeedingEntityActivity;

public class FeedingTabSelectedListener implements TabLayout.BaseOnTabSelectedListener {
    public final AddBabyFeedingEntityActivity activity;

    public FeedingTabSelectedListener(AddBabyFeedingEntityActivity addBabyFeedingEntityActivity) {
        activity = addBabyFeedingEntityActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each tab needs a custom view containing feeding_tab_txt for this lookup to find the
        // label.
        TextView text = (TextView) tab.getCustomView().findViewById(R.id.feeding_tab_txt);
        text.setSelected(true);
        text.setTextColor(ContextCompat.getColor(activity, R.color.white));
        text.setBackgroundResource(R.drawable.feeding_tab_item_selected);

        AddBabyFeedingEntityActivity.showFragment(activity, tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView text = (TextView) tab.getCustomView().findViewById(R.id.feeding_tab_txt);
        text.setSelected(false);
        text.setTextColor(ContextCompat.getColor(activity, R.color.dusk_blue));
        text.setBackgroundResource(R.drawable.feeding_tab_item);

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
