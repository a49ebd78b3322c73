/*
 * Guava predicate that keeps diary items whose type equals the type the history screen is
 * currently showing. The activity's itemType is read on every call, so a filter built earlier
 * follows later changes of that type.
 */
package app.diary.listeners;

import com.google.common.base.Predicate;
import com.pg.pampers.primakulubu.activity.diary.BabyDiaryHistoryActivity.BabyDiaryHistoryTypeHolder;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public class BabyDiaryHistoryTypeFilter implements Predicate<BabyDiaryItem> {
    public final BabyDiaryHistoryTypeHolder typeHolder;

    public BabyDiaryHistoryTypeFilter(BabyDiaryHistoryTypeHolder holder) {
        typeHolder = holder;
    }

    @Override
    public boolean apply(@NullableDecl BabyDiaryItem input) {
        return input.getType() == typeHolder.activity.itemType;
    }
}
