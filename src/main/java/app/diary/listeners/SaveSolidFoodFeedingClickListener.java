/*
 * Saves an edited solid-food feeding. It refuses empty text, shows a progress dialog, copies the
 * field text into the diary item and sends the item to the API; the result comes back through
 * saveResponseLiveData.
 */
package app.diary.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.EditSolidFoodFeedingActivity;
import com.pg.pampers.primakulubu.api.API;

public class SaveSolidFoodFeedingClickListener implements View.OnClickListener {

    public final EditSolidFoodFeedingActivity activity;

    public SaveSolidFoodFeedingClickListener(EditSolidFoodFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only zero length is refused, so whitespace alone passes. On refusal no dialog is shown
        // and nothing is sent.
        if (activity.solidFoodField.getText().length() == 0) {
            Toast.makeText(activity, R.string.add_solid_food_feeding_fields_required_message, Toast.LENGTH_SHORT).show();
            return;
        }

        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
        // The field text goes into diaryItem just before the call, so the item sent also carries
        // any date set by SolidFoodDateTimeListener.
        activity.diaryItem.solidFood = activity.solidFoodField.getText().toString();
        API.get().editSolidFoodFeeding(activity.diaryItem, activity.saveResponseLiveData);
    }

}
