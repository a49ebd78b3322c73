/*
 * Switches the gifts tab to physical gifts: it highlights the products segment and clears the
 * gift-cards segment background. It records giftType as "physical" so later responses in
 * GiftsResponseObserver keep this choice, then shows physicalGifts in a fresh adapter.
 */
package app.ui.clicks.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.adapter.GiftAdapter;
import com.pg.pampers.primakulubu.fragment.tab.GiftsFragment;

public class PhysicalGiftsTabListener implements View.OnClickListener {

    public final GiftsFragment fragment;

    public PhysicalGiftsTabListener(GiftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.productsButton.setBackgroundResource(R.drawable.bg_segment_selected);
        fragment.giftCardsButton.setBackgroundResource(R.color.transparent);
        fragment.giftType = "physical";
        // physicalGifts holds whatever the last gifts response put there, and a tap before any
        // response shows its current contents.
        GiftAdapter adapter = new GiftAdapter(fragment.physicalGifts);
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        fragment.giftsRecyclerView.setAdapter(adapter);
    }
}
