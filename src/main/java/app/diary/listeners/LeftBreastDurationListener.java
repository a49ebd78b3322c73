/*
 * Receives the duration picked for the left breast and stores it in the diary item's
 * leftBreastDuration. It then shows the value formatted on the left button; the save click later
 * sends that field.
 */
package app.diary.listeners;

import com.pg.pampers.primakulubu.activity.diary.EditBreastFeedingActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.ui.DurationPicker;

public class LeftBreastDurationListener implements DurationPicker.OnDurationSetListener {
    public final EditBreastFeedingActivity activity;

    public LeftBreastDurationListener(EditBreastFeedingActivity editBreastFeedingActivity) {
        activity = editBreastFeedingActivity;
    }

    @Override
    public void onDurationSet(int duration) {
        activity.diaryItem.leftBreastDuration = duration;
        activity.leftBreastButton.setText(Utils.formatBreastFeedingDuration(duration));
    }
}
