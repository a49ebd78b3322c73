/*
 * A retry tap takes the same path as the home action: it calls the static openReceiptDuty with
 * this listener's fragment.
 */
package app.ui.clicks.tab;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;

public class HomeRetryClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeRetryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.openReceiptDuty(fragment);
    }
}
