/*
 * Applies a category chosen in the picker dialog: it records the category on the fragment, shows
 * its name on the category button and loads its articles.
 */
package app.ui.clicks.tab;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;
import com.pg.pampers.primakulubu.model.data.ArticleCategoryListItem;

public class CategorySelectListener implements
        DialogInterface.OnClickListener {

    public final BabyDiaryFragment fragment;

    public CategorySelectListener(BabyDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the position of the tapped row, used directly as an index; for example, tapping
        // the third row selects categories.get(2).
        fragment.selectedCategory = fragment.categories.get(which);
        final ArticleCategoryListItem categoryListItem =
                fragment.selectedCategory;
        fragment.categoryButton.setText(categoryListItem.articleCategoryName);
        // selectedCategory is set before loading, so later readers such as CategoryRefreshListener
        // and CategoryViewedRunnable see this choice.
        fragment.loadArticles(categoryListItem);
    }
}
