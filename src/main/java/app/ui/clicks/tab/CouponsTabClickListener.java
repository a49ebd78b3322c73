/*
 * Switches the home fragment's gift segment to coupons: it highlights the gift-cards button, makes
 * the products button's background transparent and rebuilds the gift list from giftCards.
 */
package app.ui.clicks.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.adapter.GiftAdapter;
import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;

public class CouponsTabClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public CouponsTabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.giftCardsButton.setBackgroundResource(R.drawable.bg_segment_selected);
        fragment.productsButton.setBackgroundResource(R.color.transparent);

        // A new adapter is built on every tap, so it shows giftCards as GiftItemsObserver last
        // filled it; unlike the gifts fragment listener, no gift type is recorded.
        GiftAdapter giftAdapter = new GiftAdapter(fragment.giftCards);
        giftAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        fragment.giftsRecyclerView.setAdapter(giftAdapter);
    }
}
