/*
 * Applies a gift-list response to the gifts tab. It stops the refresh spinner and rebuilds the
 * physical and coupon lists from the response. It then uses a two-column grid and shows the list
 * for the gift type currently chosen. Finally, it hands any pending dynamic link to
 * DeepLinkHelper.
 */
package app.ui.clicks.tab;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.adapter.GiftAdapter;
import com.pg.pampers.primakulubu.fragment.tab.GiftsFragment;
import com.pg.pampers.primakulubu.helper.DeepLinkHelper;
import com.pg.pampers.primakulubu.model.api.response.GetGiftsListResponse;
import com.pg.pampers.primakulubu.model.data.GiftListItem;

import java.util.Objects;

public final class GiftsResponseObserver implements Observer {

    public final GiftsFragment fragment;

    public GiftsResponseObserver(GiftsFragment giftsFragment) {
        this.fragment = giftsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        GiftsFragment giftsFragment = this.fragment;
        GetGiftsListResponse getGiftsListResponse = (GetGiftsListResponse) obj;
        giftsFragment.refreshLayout.setRefreshing(false);
        // Clearing first keeps a repeated response or refresh from appending duplicates to the
        // lists the fragment holds.
        giftsFragment.physicalGifts.clear();
        giftsFragment.giftCards.clear();
        giftsFragment.gifts = getGiftsListResponse.giftItems;
        // Items are split by exact, case-sensitive giftItemType: "Physical" goes to physicalGifts,
        // "Coupon" to giftCards, and any other value stays in gifts but in neither list.
        // Objects.equals tolerates a null type.
        for (int i = 0; i <= getGiftsListResponse.giftItems.size() - 1; i++) {
            if (Objects.equals(giftsFragment.gifts.get(i).giftItemType, "Physical")) {
                GiftListItem giftListItem = giftsFragment.gifts.get(i);
                giftsFragment.physicalGifts.add(giftListItem);
            }
        }
        for (int i = 0; i <= getGiftsListResponse.giftItems.size() - 1; i++) {
            if (Objects.equals(giftsFragment.gifts.get(i).giftItemType, "Coupon")) {
                GiftListItem giftListItem = giftsFragment.gifts.get(i);
                giftsFragment.giftCards.add(giftListItem);
            }
        }
        // GridLayoutManager extends LinearLayoutManager, so this check also matches an existing
        // grid and a new two-column grid replaces it on every response.
        if (giftsFragment.giftsRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            giftsFragment.giftsRecyclerView.setLayoutManager(new GridLayoutManager(giftsFragment.getContext(), 2));
        }
        // giftType holds lower-case values unlike the item types; if it is neither "physical" nor
        // "coupon" the current adapter is left in place.
        if (Objects.equals(giftsFragment.giftType, "physical")) {
            GiftAdapter physicalAdapter = new GiftAdapter(giftsFragment.physicalGifts);
            physicalAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
            giftsFragment.giftsRecyclerView.setAdapter(physicalAdapter);
        } else if (Objects.equals(giftsFragment.giftType, "coupon")) {
            GiftAdapter couponAdapter = new GiftAdapter(giftsFragment.giftCards);
            couponAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
            giftsFragment.giftsRecyclerView.setAdapter(couponAdapter);
        }
        // Deep links are handled only while the fragment is attached to an activity.
        if (giftsFragment.getActivity() != null) {
            DeepLinkHelper.getInstance().handleDynamicLinkIfAvailable(giftsFragment, giftsFragment.getActivity().getIntent());
        }

    }

}
