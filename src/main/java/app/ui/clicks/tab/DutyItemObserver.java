/*
 * Stores the duty item from a homepage receipt response on the home fragment without touching any
 * view, so it only takes effect when other code reads fragment.duty.
 */
package app.ui.clicks.tab;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;
import com.pg.pampers.primakulubu.model.api.response.HomepageReceiptResponse;

public final class DutyItemObserver implements Observer {
    public final HomeFragment fragment;

    public DutyItemObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object arg) {
        HomepageReceiptResponse response = (HomepageReceiptResponse) arg;
        fragment.duty = response.dutyItem;
    }
}
