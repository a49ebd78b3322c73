/*
 * Goes from the baby popup back to the babies list by starting BabiesActivity when the back view
 * is clicked.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.BabiesActivity;
import com.pg.pampers.primakulubu.activity.BabyPopupActivity;

public class BabyPopupBackClickListener implements View.OnClickListener {
    private final BabyPopupActivity activity;

    public BabyPopupBackClickListener(BabyPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BabiesActivity.class);
        // This only starts the list screen; it does not finish the popup.
        activity.startActivity(intent);
    }
}
