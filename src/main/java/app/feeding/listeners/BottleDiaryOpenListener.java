/*
 * On click, opens the diary history screen for the baby held in the fragment's view model, passing
 * the feeding item type so that history is about feeding.
 */
package app.feeding.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.BabyDiaryHistoryActivity;
import com.pg.pampers.primakulubu.fragment.feeding.AddBottleFeedingFragment;
import com.pg.pampers.primakulubu.model.data.BabyDiaryItem;

public class BottleDiaryOpenListener implements View.OnClickListener {

    public final AddBottleFeedingFragment fragment;

    public BottleDiaryOpenListener(AddBottleFeedingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), BabyDiaryHistoryActivity.class);
        // The extras are stored under the literal keys "babyId" and "type", so the receiving
        // screen gets them only under these exact names.
        intent.putExtra("babyId", fragment.viewModel.babyId);
        intent.putExtra("type", BabyDiaryItem.BabyDiaryItemType.Feeding);
        // The launch goes through the fragment's own startActivity rather than through the
        // context.
        fragment.startActivity(intent);
    }
}
