/*
 * Sends a tap on the home action to HomeFragment's static openReceiptDuty, passing the fragment
 * this listener was built with.
 */
package app.ui.clicks.tab;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;

public class HomeActionClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeActionClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.openReceiptDuty(fragment);
    }
}
