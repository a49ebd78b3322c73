/*
 * Stores the duty item from the loaded duty response on the question duty activity. Unlike the
 * other duty observers, it touches no views and sets no listeners.
 */
package app.duty.callbacks;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.activity.duty.QuestionDutyActivity;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;

public final class QuestionDutyObserver implements Observer {
    public final QuestionDutyActivity activity;

    public final void onChanged(Object obj) {
        QuestionDutyActivity activity = this.activity;
        // The raw observer casts its value, so a non-GetDutyResponse throws here.
        GetDutyResponse getDutyResponse = (GetDutyResponse) obj;

        activity.dutyItem = getDutyResponse.dutyItem;
    }

    public QuestionDutyObserver(QuestionDutyActivity activity) {
        this.activity = activity;
    }
}
