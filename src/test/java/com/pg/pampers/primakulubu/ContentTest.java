package com.pg.pampers.primakulubu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 32–38: home dashboard, how to earn, video duties, articles, history. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    @Before
    public void setUp() {
        AppDriver.freshServer();
    }

    private HomeFragment home(Activity main) {
        return (HomeFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_activity_content);
    }

    @Test
    public void homeShowsDashboard() {
        Activity main = AppDriver.signIn("ayse@example.com", "Prima123");
        assertTrue(main instanceof MainActivity);
        HomeFragment home = home(main);
        System.out.println("TEXTS " + AppDriver.texts(main));
        System.out.println("header " + home.headerRecyclerView.getAdapter() + " body " + home.bodyRecyclerView.getAdapter() + " duties " + (home.duties == null ? null : home.duties.size()) + " duty " + home.duty + " gifts " + home.giftItems);
    }
}
