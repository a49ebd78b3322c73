/*
 * Swipe-to-refresh listener for the receipts fragment; onRefresh does no work and no fragment
 * reference is kept.
 */
package app.ui.clicks.tab;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pg.pampers.primakulubu.fragment.tab.ReceiptsFragment;

public class ReceiptsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public ReceiptsRefreshListener(ReceiptsFragment fragment) {
    }

    @Override
    public void onRefresh() {
    }
}
