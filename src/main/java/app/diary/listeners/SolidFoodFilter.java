/*
 * Guava predicate that passes only feeding entries whose feeding type is Solid. The handler given
 * to the constructor is not kept, and the test looks at the item alone.
 */
package app.diary.listeners;

import com.google.common.base.Predicate;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;
import com.pg.pampers.primakulubu.model.data.FeedingType;

public class SolidFoodFilter implements Predicate<BabyDiaryItem> {
    public SolidFoodFilter(FeedingEntitiesLoadedHandler feedingEntitiesLoadedHandler) {
    }

    @Override
    public boolean apply(BabyDiaryItem input) {
        return input.getType() == BabyDiaryItem.BabyDiaryItemType.Feeding &&
                input.getFeedingType() == FeedingType.Solid;
    }
}
