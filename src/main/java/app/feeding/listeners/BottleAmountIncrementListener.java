/*
 * Raises the fragment's bottle amount by one on each click and shows the new value in its amount
 * field; no upper limit is checked.
 */
package app.feeding.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.feeding.AddBottleFeedingFragment;

public class BottleAmountIncrementListener implements View.OnClickListener {

    public final AddBottleFeedingFragment fragment;

    public BottleAmountIncrementListener(AddBottleFeedingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The pre-increment updates the shared field first, so 3 becomes 4 and "4" is displayed.
        fragment.amountField.setText(String.valueOf(++fragment.amount));
    }
}
