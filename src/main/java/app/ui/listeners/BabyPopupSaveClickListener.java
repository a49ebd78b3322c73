/*
 * Saves the baby form in one of two modes read from the activity's mode string: "edit" sends an
 * update for the existing baby, "add" creates a new one, and any other mode does nothing. Each
 * path validates the fields, shows a wait dialog, builds the request from the form and hands it to
 * the API along with the activity's LiveData, which receives the result.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.BabyPopupActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.request.AddBabyRequest;
import com.pg.pampers.primakulubu.model.api.request.UpdateBabyRequest;

public class BabyPopupSaveClickListener implements View.OnClickListener {

    private final BabyPopupActivity activity;

    public BabyPopupSaveClickListener(BabyPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mode.equals("edit")) {
            // Rejects the save only when all three are empty; for example an empty name with a
            // stored birthdate still passes.
            if (activity.nameField.getText().length() <= 0 && activity.selectedBirthdate == null && activity.baby.birthdate == null) {
                Toast.makeText(activity, R.string.add_baby_info_required_message, Toast.LENGTH_SHORT).show();
                return;
            }

            activity.updateBabyRequest = new UpdateBabyRequest();
            // The wait dialog is reused if one is already showing, so repeated taps do not stack
            // dialogs.
            if(activity.progressDialog == null || !activity.progressDialog.isShowing())
                activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
            activity.updateBabyRequest.babyId = activity.baby.id;
            activity.updateBabyRequest.name = activity.nameField.getText().toString();
            // Keeps the stored birthdate unless a new one was picked.
            activity.updateBabyRequest.birthdate = activity.selectedBirthdate == null ? activity.baby.birthdate : activity.selectedBirthdate;
            // Unknown wins over male; with neither checked the gender is "female".
            activity.updateBabyRequest.gender = activity.unknownRadio.isChecked() ? "unknown" :
                    activity.maleRadio.isChecked() ? "male" : "female";
            API.get().updateBaby(activity.updateBabyRequest, activity.updateBabyLiveData);
        } else if (activity.mode.equals("add")) {
            // Passes when either a name or a picked date is present.
            if (activity.nameField.getText().length() <= 0 && activity.selectedBirthdate == null) {
                Toast.makeText(activity, R.string.update_baby_info_required_message, Toast.LENGTH_SHORT).show();
                return;
            }

            activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
            AddBabyRequest addBabyRequest = new AddBabyRequest();
            addBabyRequest.name = activity.nameField.getText().toString();
            addBabyRequest.birthdate = activity.selectedBirthdate;
            addBabyRequest.gender = activity.unknownRadio.isChecked() ? "unknown" :
                    activity.maleRadio.isChecked() ? "male" : "female";
            API.get().addUserBaby(addBabyRequest, activity.addBabyLiveData);
        }
    }
}
