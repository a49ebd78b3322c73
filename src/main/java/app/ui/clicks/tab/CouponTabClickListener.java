/*
 * Switches the gifts fragment's segmented control to the coupon side: it highlights the gift-cards
 * button, clears the products button's background, records the coupon gift type and shows the gift
 * cards list.
 */
package app.ui.clicks.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.adapter.GiftAdapter;
import com.pg.pampers.primakulubu.fragment.tab.GiftsFragment;

public class CouponTabClickListener implements View.OnClickListener {

    public final GiftsFragment fragment;

    public CouponTabClickListener(GiftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.giftCardsButton.setBackgroundResource(R.drawable.bg_segment_selected);
        fragment.productsButton.setBackgroundResource(R.color.transparent);
        // giftType is a plain string on the fragment, and "coupon" is the value written for the
        // coupon side.
        fragment.giftType = "coupon";

        GiftAdapter giftAdapter = new GiftAdapter(fragment.giftCards);
        // PREVENT_WHEN_EMPTY holds back restoring the saved scroll position until the adapter has
        // items, so an empty list does not use up the saved state.
        giftAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        fragment.giftsRecyclerView.setAdapter(giftAdapter);
    }
}
