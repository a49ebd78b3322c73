/*
 * Completion callback that turns a loaded list of diary items into the feeding screen's starting
 * state. It splits the list into breast, bottle and solid feeds with three predicates and sorts
 * each part with BabyDiaryDateComparator. It stores the first entry of each part in the activity's
 * feedingViewModel, copies the baby id there, and then shows fragment 0.
 */
package app.diary.listeners;

import com.google.common.collect.Collections2;
import com.pg.pampers.primakulubu.activity.diary.AddBabyFeedingEntityActivity;
import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.helper.comparator.BabyDiaryDateComparator;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;

import java.util.ArrayList;
import java.util.Collections;

public class FeedingEntitiesLoadedHandler implements CompletionHandler {
    public final AddBabyFeedingEntityActivity activity;

    public FeedingEntitiesLoadedHandler(AddBabyFeedingEntityActivity addBabyFeedingEntityActivity) {
        activity = addBabyFeedingEntityActivity;
    }

    @Override
    public void onCompleted(boolean success, Object response) {
        // The response is cast unchecked to a list of diary items.
        ArrayList<BabyDiaryItem> items = (ArrayList<BabyDiaryItem>) response;

        // Collections2.filter returns a filtered view that is not a List, so it is copied into an
        // ArrayList before Collections.sort can reorder it.
        final ArrayList<BabyDiaryItem> breastFeeds = new ArrayList<>(
                Collections2.filter(items, new BreastFeedingFilter(FeedingEntitiesLoadedHandler.this))
        );
        Collections.sort(breastFeeds, new BabyDiaryDateComparator());
        // Element 0 after sorting is kept, or null when there is none. For example, with two
        // breast feeds, no bottle feed and one solid feed, bottle gets null and solid gets its
        // single entry.
        activity.feedingViewModel.lastBreastFeedingEntity = breastFeeds.size() == 0 ? null : breastFeeds.get(0);

        final ArrayList<BabyDiaryItem> bottleFeeds = new ArrayList<>(
                Collections2.filter(items, new BottleFeedingFilter(FeedingEntitiesLoadedHandler.this))
        );
        Collections.sort(bottleFeeds, new BabyDiaryDateComparator());
        activity.feedingViewModel.lastBottleFeedingEntity = bottleFeeds.size() == 0 ? null : bottleFeeds.get(0);

        final ArrayList<BabyDiaryItem> solidFoodFeeds = new ArrayList<>(
                Collections2.filter(items, new SolidFoodFilter(FeedingEntitiesLoadedHandler.this))
        );
        Collections.sort(solidFoodFeeds, new BabyDiaryDateComparator());
        activity.feedingViewModel.lastSolidFoodEntity = solidFoodFeeds.size() == 0 ? null : solidFoodFeeds.get(0);

        activity.feedingViewModel.babyId = activity.babyId;
        // This runs only after the three fields and the baby id are set, so fragment 0 opens with
        // the view model already filled.
        AddBabyFeedingEntityActivity.showFragment(activity, 0);
    }
}
