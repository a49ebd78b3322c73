/*
 * Click listener that takes taps and does nothing with them; the fragment argument is not stored.
 */
package app.ui.clicks.tab;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(BabyDiaryFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        // pressing button does not do anything
    }
}
