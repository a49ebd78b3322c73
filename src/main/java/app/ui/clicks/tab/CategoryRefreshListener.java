/*
 * Dialog button listener that reloads the articles for the diary fragment's currently selected
 * category; it ignores which button was pressed.
 */
package app.ui.clicks.tab;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;

public class CategoryRefreshListener implements
        DialogInterface.OnClickListener {
    public final BabyDiaryFragment fragment;

    public CategoryRefreshListener(BabyDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loadArticles(fragment.selectedCategory);
    }
}
