/*
 * Save action for an edited body measurement. It validates the form, converts weight and length
 * into the entity's integer fields, and shows a progress dialog. It then passes the entity to the
 * API together with the activity's saveLiveData, which receives the result.
 */
package app.diary.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.EditBabyBodyInformationActivity;
import com.pg.pampers.primakulubu.api.API;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class EditBabyBodySaveClickListener implements View.OnClickListener {
    public final EditBabyBodyInformationActivity activity;

    public EditBabyBodySaveClickListener(EditBabyBodyInformationActivity editBabyBodyInformationActivity) {
        activity = editBabyBodyInformationActivity;
    }

    @Override
    public void onClick(View view) {
        // Weight, length and a chosen date are all required; a date of 0 counts as not chosen.
        if (activity.weightField.getText().length() == 0 || activity.heightField.getText().length() == 0 ||
                activity.entity.date == 0) {

            Toast.makeText(activity, R.string.add_body_information_fields_required_message, Toast.LENGTH_SHORT).show();
            return;
        }

        // Parsing follows the device locale, so 3,45 reads as 3.45 where a comma is the decimal
        // separator. Parsing stops at the first character it cannot use, so 3.4kg gives 3.4.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        Number weight = null;
        try {
            weight = format.parse(activity.weightField.getText().toString());
        } catch (ParseException e) {
            Toast.makeText(activity, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            return;
        }

        // Multiplied by 1000 and rounded: 3.45 becomes 3450, and 3.4567 becomes 3457.
        activity.entity.babyWeight = (int) Math.round(weight.doubleValue() * 1000.);
        // Length is stored as a whole number read by Integer.parseInt.
        activity.entity.babyLength = Integer.parseInt(activity.heightField.getText().toString());

        // The dialog is kept in the activity's field, so it can be closed after this method
        // returns.
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
        API.get().editBabyBodyInformation(activity.entity, activity.saveLiveData);
    }
}
