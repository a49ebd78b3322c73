/*
 * Shows homepage content in the baby diary tab: the response's content items are stored on the
 * fragment and shown through a new HomepageContentAdapter, and babyCategory becomes the monthly
 * subtitle. A new adapter is created per response, so the list is replaced rather than merged.
 */
package app.ui.clicks.tab;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.adapter.HomepageContentAdapter;
import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;
import com.pg.pampers.primakulubu.model.api.response.HompageContentResponse;

public final class HomepageContentObserver implements Observer {

    public final BabyDiaryFragment fragment;

    public HomepageContentObserver(BabyDiaryFragment babyDiaryFragment) {
        this.fragment = babyDiaryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BabyDiaryFragment babyDiaryFragment = this.fragment;
        HompageContentResponse response = (HompageContentResponse) obj;
        babyDiaryFragment.homepageContents = response.contentItems;
        babyDiaryFragment.contentRecyclerView.setAdapter(new HomepageContentAdapter(babyDiaryFragment.homepageContents));
        babyDiaryFragment.monthlySubTitleView.setText(response.babyCategory);
    }

}
