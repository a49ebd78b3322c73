/*
 * Applies the article-category response to the baby diary tab. It closes the loading dialog,
 * stores the categories and a derived list of their names, and sets the title and a greeting
 * subtitle. It then either lets DeepLinkHelper handle a pending dynamic link or selects the first
 * category.
 */
package app.ui.clicks.tab;

import androidx.lifecycle.Observer;

import com.google.common.collect.Collections2;
import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;
import com.pg.pampers.primakulubu.helper.DeepLinkHelper;
import com.pg.pampers.primakulubu.model.api.response.GetArticleCategoriesResponse;

import java.util.ArrayList;

public final class ArticleCategoriesObserver implements Observer {

    public final BabyDiaryFragment fragment;

    public ArticleCategoriesObserver(BabyDiaryFragment babyDiaryFragment) {
        this.fragment = babyDiaryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BabyDiaryFragment babyDiaryFragment = this.fragment;
        GetArticleCategoriesResponse getArticleCategoriesResponse = (GetArticleCategoriesResponse) obj;
        babyDiaryFragment.progressDialog.dismiss();
        babyDiaryFragment.categories = getArticleCategoriesResponse.articleCategoryList;
        String screenMessage = getArticleCategoriesResponse.screenMessage;
        babyDiaryFragment.title = screenMessage;
        babyDiaryFragment.titleView.setText(screenMessage);
        // The subtitle wraps the currently selected baby's name, babyNames[selectedBabyIndex], in
        // fixed greeting text; selectedBabyIndex must be a valid index into babyNames.
        babyDiaryFragment.subTitleView.setText(new StringBuilder("Umarız ").append(babyDiaryFragment.babyNames[babyDiaryFragment.selectedBabyIndex]).append(" ile güzel bir gün \ngeçirmişsindir :)").toString());
        // Collections2.transform returns a lazy view, so copying it into an ArrayList gives a
        // fixed list of names in the same order as categories.
        babyDiaryFragment.categoryNames = new ArrayList<>(Collections2.transform(babyDiaryFragment.categories, new ArticleCategoryNameFunction(babyDiaryFragment)));
        // When handleDynamicLinkIfAvailable returns false, the first category becomes the default,
        // so this path expects a non-empty category list.
        if (!DeepLinkHelper.getInstance().handleDynamicLinkIfAvailable(babyDiaryFragment, babyDiaryFragment.getActivity().getIntent())) {
            babyDiaryFragment.selectedCategory = babyDiaryFragment.categories.get(0);
            babyDiaryFragment.selectCategory(babyDiaryFragment.selectedCategory);
        }

    }

}
