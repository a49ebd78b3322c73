/*
 * Hides the soft keyboard whenever the attached view is clicked, delegating to the shared helper
 * with the popup activity as context.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.BabyPopupActivity;
import com.pg.pampers.primakulubu.helper.Utils;

public class BabyCloseKeyboardListener implements View.OnClickListener {

    private final BabyPopupActivity activity;

    public BabyCloseKeyboardListener(BabyPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utils.closeKeyboard(activity);
    }
}
