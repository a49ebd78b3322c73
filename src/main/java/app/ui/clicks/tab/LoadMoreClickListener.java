/*
 * Grows the diary fragment's article list by four rows on each tap.
 */
package app.ui.clicks.tab;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;

public class LoadMoreClickListener implements View.OnClickListener {

    public final BabyDiaryFragment fragment;

    public LoadMoreClickListener(BabyDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This builds on the adapter's current item count; for example, 8 items become a request
        // for 12.
        int newItemCount = fragment.articleAdapter.getItemCount() + 4;
        fragment.articleAdapter.setCurrentItemCount(newItemCount);
    }
}
