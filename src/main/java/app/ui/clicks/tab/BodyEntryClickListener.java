/*
 * Click listener that forwards taps on the body-entry button to the diary fragment's
 * add-body-entity handler.
 */
package app.ui.clicks.tab;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;

public class BodyEntryClickListener implements View.OnClickListener {

    public final BabyDiaryFragment fragment;

    public BodyEntryClickListener(BabyDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onAddBodyEntityClicked();
    }
}
