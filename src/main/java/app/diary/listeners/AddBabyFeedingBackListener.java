/*
 * Click handler for the feeding-entry screen's back control. Each click calls the activity's own
 * onBackPressed, so any back handling defined there also runs for this button.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.AddBabyFeedingEntityActivity;

public class AddBabyFeedingBackListener implements View.OnClickListener {
    public final AddBabyFeedingEntityActivity activity;

    public AddBabyFeedingBackListener(AddBabyFeedingEntityActivity addBabyFeedingEntityActivity) {
        activity = addBabyFeedingEntityActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
