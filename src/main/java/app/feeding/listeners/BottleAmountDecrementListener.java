/*
 * Lowers the fragment's bottle amount by one on each click and writes the new value into its
 * amount field.
 */
package app.feeding.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.feeding.AddBottleFeedingFragment;

public class BottleAmountDecrementListener implements View.OnClickListener {

    public final AddBottleFeedingFragment fragment;

    public BottleAmountDecrementListener(AddBottleFeedingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This stops at zero: from 1 the amount drops to 0, and from 0 nothing changes.
        if (fragment.amount >= 1) {
            fragment.amountField.setText(String.valueOf(--fragment.amount));
        }
    }
}
