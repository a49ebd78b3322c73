/*
 * Splits the homepage gift list into physical gifts and coupons on the home fragment, then
 * re-selects the products segment so the gift list shows the new physical gifts.
 */
package app.ui.clicks.tab;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;
import com.pg.pampers.primakulubu.model.api.response.HomepageGiftsResponse;
import com.pg.pampers.primakulubu.model.data.GiftListItem;

import java.util.Objects;

public final class GiftItemsObserver implements Observer {
    public final HomeFragment fragment;

    public GiftItemsObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object arg) {
        HomepageGiftsResponse response = (HomepageGiftsResponse) arg;
        // Both lists are cleared first, so a repeated emission replaces their contents instead of
        // adding duplicates.
        fragment.physicalGifts.clear();
        fragment.giftCards.clear();
        fragment.giftItems = response.giftItems;
        // Split the gifts into physical gifts and coupons
        for (int i = 0; i <= response.giftItems.size() - 1; i++) {
            // Types are matched exactly and safely against null, and an item whose type is neither
            // "Physical" nor "Coupon" lands in neither list; for example, types Physical, Coupon,
            // Physical give two physical gifts and one coupon.
            if (Objects.equals(fragment.giftItems.get(i).giftItemType, "Physical")) {
                GiftListItem item = fragment.giftItems.get(i);
                fragment.physicalGifts.add(item);
            }
        }
        for (int i = 0; i <= response.giftItems.size() - 1; i++) {
            if (Objects.equals(fragment.giftItems.get(i).giftItemType, "Coupon")) {
                GiftListItem item = fragment.giftItems.get(i);
                fragment.giftCards.add(item);
            }
        }
        // callOnClick runs the products button's attached listener as if it had been tapped, after
        // both lists are refilled.
        fragment.productsButton.callOnClick();
    }
}
