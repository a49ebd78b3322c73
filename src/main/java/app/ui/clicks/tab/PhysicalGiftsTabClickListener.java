/*
 * Counterpart of the coupons listener for the home fragment: it highlights the products button,
 * makes the gift-cards button transparent and shows physicalGifts in the gift list.
 */
package app.ui.clicks.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.adapter.GiftAdapter;
import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;

public class PhysicalGiftsTabClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public PhysicalGiftsTabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.productsButton.setBackgroundResource(R.drawable.bg_segment_selected);
        fragment.giftCardsButton.setBackgroundResource(R.color.transparent);

        // A new adapter wraps physicalGifts as it is now, and PREVENT_WHEN_EMPTY delays restoring
        // the scroll state until the list has items.
        GiftAdapter giftAdapter = new GiftAdapter(fragment.physicalGifts);
        giftAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        fragment.giftsRecyclerView.setAdapter(giftAdapter);
    }
}
