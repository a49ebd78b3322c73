/*
 * Observes a duty fetch result and stores the response's duty item on the check-in activity for
 * later code to read; nothing on screen changes here.
 */
package app.duty.callbacks;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;

public final class CheckInDutyObserver implements Observer {
    public final CheckInDutyActivity activity;

    public CheckInDutyObserver(CheckInDutyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast assumes this observer only receives GetDutyResponse values; any other type
        // throws ClassCastException.
        GetDutyResponse response = (GetDutyResponse) obj;
        activity.dutyItem = response.dutyItem;
    }
}
