/*
 * On click, checks the bottle form; when both an amount and a date-time are set, it shows a
 * progress dialog and submits the feeding through the API, passing the fragment's backend live
 * data for the response.
 */
package app.feeding.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.fragment.feeding.AddBottleFeedingFragment;

public class BottleFeedingSaveListener implements View.OnClickListener {

    public final AddBottleFeedingFragment fragment;

    public BottleFeedingSaveListener(AddBottleFeedingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Zero means "unset" for both fields, so an amount of 0 or an unpicked time of 0L shows a
        // toast and sends nothing.
        if (fragment.amount == 0 || fragment.selectedDateTime == 0L) {
            Toast.makeText(fragment.getContext(), R.string.add_bottle_feeding_fields_required_message, Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is stored on the fragment rather than in a local variable, so other code
            // holding the fragment can reach it while it is open.
            fragment.progressDialog = ProgressDialog.show(fragment.getContext(), null, fragment.getString(R.string.please_wait));
            API.get().addBottleFeeding(fragment.viewModel.babyId, fragment.selectedDateTime, fragment.amount, fragment.backendLiveData);
        }
    }
}
