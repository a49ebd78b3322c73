/*
 * Click listener that closes the discount redirect screen by finishing its activity; the observer
 * attaches it to the back button once the duty has loaded.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.DiscountRedirectActivity;

public class DiscountRedirectCloseListener implements View.OnClickListener {
    public final DiscountRedirectActivity activity;

    public DiscountRedirectCloseListener(DiscountRedirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
