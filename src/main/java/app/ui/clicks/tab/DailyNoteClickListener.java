/*
 * Click listener that forwards taps to the diary fragment's add-daily-note handler.
 */
package app.ui.clicks.tab;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;

public class DailyNoteClickListener implements View.OnClickListener {

    public final BabyDiaryFragment fragment;

    public DailyNoteClickListener(BabyDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onAddDailyNoteClicked();
    }


}
