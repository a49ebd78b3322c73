/*
 * On click, checks the solid food form. When a date-time is picked and the food text is not empty,
 * it shows a progress dialog and submits the entry through the API, passing the fragment's backend
 * live data for the response.
 */
package app.feeding.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.feeding.AddSolidFoodFeedingFragment;

public class SolidFoodSaveListener implements View.OnClickListener {

    public final AddSolidFoodFeedingFragment fragment;

    public SolidFoodSaveListener(AddSolidFoodFeedingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // An unpicked time of 0L or empty food text shows a toast; text made only of spaces has a
        // nonzero length and passes.
        if (fragment.selectedDateTime == 0L || fragment.foodField.getText().length() == 0) {
            Toast.makeText(fragment.getContext(), R.string.add_solid_food_feeding_fields_required_message, Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is stored on the fragment, so other code holding the fragment can reach
            // it after the request is sent.
            fragment.progressDialog = ProgressDialog.show(fragment.getContext(), null, fragment.getString(R.string.please_wait));
            API.get().addSolidFoodFeeding(fragment.viewModel.babyId, fragment.selectedDateTime, fragment.foodField.getText().toString(), fragment.backendLiveData);
        }
    }
}
