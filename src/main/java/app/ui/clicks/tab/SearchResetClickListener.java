/*
 * Puts the diary header back into its baby-selection state: it shows the babies spinner, hides the
 * header image and clears the label of the baby select button.
 */
package app.ui.clicks.tab;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;

public class SearchResetClickListener implements View.OnClickListener {

    public final BabyDiaryFragment fragment;


    public SearchResetClickListener(BabyDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.babiesSpinner.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the image's layout space, so the views around it do not shift.
        fragment.headerImage.setVisibility(View.INVISIBLE);
        fragment.babySelectButton.setText("");

    }
}
