/*
 * Drives the main screen's tabs: a selected tab within the fragment list is shown through
 * selectTab, followed half a second later by checkAppInfoIfNeeded, and an unselected tab has its
 * icon reset to its normal image.
 */
package app.ui.listeners;

import android.os.Handler;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.MainActivity;

public class MainTabSelectionListener implements TabLayout.OnTabSelectedListener { public final MainActivity activity;
    public MainTabSelectionListener(MainActivity mainActivity) { this.activity = mainActivity;
    }
    /**
     * Positions at or past fragments.size() are ignored; with 4 fragments, a tab at position 4
     * neither switches nor triggers the check.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) { if (tab.getPosition() < this.activity.fragments.size()) { this.activity.selectTab(tab.getPosition()); new Handler().postDelayed(new Runnable() {
                @Override
                public void run() { MainTabSelectionListener.this.activity.checkAppInfoIfNeeded();
                }
            }, 500);
        }
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) { ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon_iv)).setImageResource(this.activity.tabItems.get(tab.getPosition()).normalIconRes);
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
