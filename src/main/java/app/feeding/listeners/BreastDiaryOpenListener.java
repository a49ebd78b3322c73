/*
 * On click, starts the diary history activity for the baby in the breast-feeding fragment's view
 * model, with the feeding item type as the "type" extra.
 */
package app.feeding.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.BabyDiaryHistoryActivity;
import com.pg.pampers.primakulubu.fragment.feeding.AddBreastFeedingFragment;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;

public class BreastDiaryOpenListener implements View.OnClickListener {

    public final AddBreastFeedingFragment fragment;

    public BreastDiaryOpenListener(AddBreastFeedingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), BabyDiaryHistoryActivity.class);
        // Both extras use fixed string keys, and the receiving screen looks them up by these exact
        // names.
        intent.putExtra("babyId", fragment.viewModel.babyId);
        intent.putExtra("type", BabyDiaryItem.BabyDiaryItemType.Feeding);
        // The activity is started through the fragment, not through its context.
        fragment.startActivity(intent);
    }
}
