/*
 * Sends an analytics event naming the diary fragment's selected category.
 */
package app.ui.clicks.tab;

import android.os.Process;

import com.pg.pampers.primakulubu.fragment.tab.BabyDiaryFragment;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

public class CategoryViewedRunnable implements Runnable {

    public final BabyDiaryFragment fragment;

    public CategoryViewedRunnable(BabyDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Lowers the priority of whichever thread runs this, so the analytics call competes less
        // with other work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // send analytics for article category viewed
        AnalyticsHelper.getInstance()
                .sendGuideCategoryViewed(String.valueOf(fragment.selectedCategory.articleCategoryId),
                        fragment.selectedCategory.articleCategoryName);
    }
}
