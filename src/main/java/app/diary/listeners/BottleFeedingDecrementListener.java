package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBottleFeedingActivity;

public class BottleFeedingDecrementListener implements View.OnClickListener {

    public final EditBottleFeedingActivity activity;

    public BottleFeedingDecrementListener(EditBottleFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Pre-decrement changes the activity's amount before it is shown; it stops at zero.
        if (activity.amount >= 1) {
            activity.amountField.setText(String.valueOf(--activity.amount));
        }
    }
}
