/*
 * Runs an article search when the user submits a query in the search view; it hides the keyboard
 * first and sends the results into the fragment's search live data.
 */
package app.ui.clicks.tab;

import android.widget.SearchView;

import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;
import com.pg.pampers.primakulubu.helper.Utils;

public class ArticleSearchListener implements
        SearchView.OnQueryTextListener {

    public final BabyDiaryFragment fragment;

    public ArticleSearchListener(BabyDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Utils.closeKeyboard(fragment.requireActivity());
        API.get().searchArticle(fragment.contentSearchView.getQuery().toString(), fragment.searchLiveData);
        // Returning true tells the SearchView that the submit was handled, so it skips its default
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone starts no search; only a submit does.
        return true;
    }
}
