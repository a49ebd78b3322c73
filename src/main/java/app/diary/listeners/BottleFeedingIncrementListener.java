/*
 * Raises the bottle-feeding amount by one on each click and shows the new value.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBottleFeedingActivity;

public class BottleFeedingIncrementListener implements View.OnClickListener {

    public final EditBottleFeedingActivity activity;

    public BottleFeedingIncrementListener(EditBottleFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Pre-increment updates the activity's shared amount first, and no upper limit is applied.
        activity.amountField.setText(String.valueOf(++activity.amount));
    }
}
