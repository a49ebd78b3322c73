/*
 * Guava mapping function that turns an article category list item into its display name, for
 * building lists of names from category objects.
 */
package app.ui.clicks.tab;

import androidx.annotation.Nullable;

import com.google.common.base.Function;
import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;
import com.pg.pampers.primakulubu.model.data.ArticleCategoryListItem;

public class ArticleCategoryNameFunction implements Function {

    public ArticleCategoryNameFunction(BabyDiaryFragment fragment) {
    }

    @Nullable
    @Override
    public Object apply(@Nullable Object input) {
        // The input must be an ArticleCategoryListItem, or the cast fails.
        ArticleCategoryListItem category = (ArticleCategoryListItem) input;
        return category.articleCategoryName;
    }
}
