/*
 * Checks and converts the body-information form, then starts the save request. Weight, height and
 * a chosen date are all required. The weight text must contain at most one decimal separator,
 * point or comma but not both, and not at its start. It is then parsed in the device locale and
 * converted to grams, and height is read as a whole number. On success a progress dialog is shown
 * and the API call reports back through the activity's backendResponseLiveData.
 */
package app.diary.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.diary.AddBabyBodyInformationActivity;
import com.pg.pampers.primakulubu.api.API;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class BodyInfoSaveListener implements View.OnClickListener {

    public final AddBabyBodyInformationActivity activity;

    public BodyInfoSaveListener(AddBabyBodyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A selectedDateMillis of 0 is treated as "no date picked yet".
        if (activity.weightField.getText().length() == 0 ||
                activity.heightField.getText().length() == 0 || activity.selectedDateMillis == 0) {
            Toast.makeText(activity, R.string.add_body_information_fields_required_message,
                    Toast.LENGTH_SHORT).show();
        } else {
            NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
            String inputValue = activity.weightField.getText().toString();

            int firstPointIndex = inputValue.indexOf('.');
            int lastPointIndex = inputValue.lastIndexOf('.');
            int firstCommaIndex = inputValue.indexOf(',');
            int lastCommaIndex = inputValue.lastIndexOf(',');
            // Examples: "3.2.5" fails (two points), ",5" fails (comma at the start), "1.000,5"
            // fails (both kinds), while "3,25" and "3.25" pass on to parsing.
            if (firstPointIndex != lastPointIndex ||
                    firstCommaIndex != lastCommaIndex ||
                    firstPointIndex == 0 ||
                    firstCommaIndex == 0 ||
                    (inputValue.contains(".") && inputValue.contains(","))) {
                Toast.makeText(activity, R.string.add_body_information_invalid_weight_message,
                        Toast.LENGTH_SHORT).show();

                return;
            }

            Number weight = null;

            try {
                // The separator becomes the default locale's decimal separator before parsing
                // with its format. With a comma-decimal locale such as Turkish, "3.25" becomes
                // "3,25" and parses to 3.25.
                char decimalSeparator =
                        new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator();
                weight = format.parse(activity.weightField.getText().toString()
                        .replace('.', decimalSeparator).replace(',', decimalSeparator));
            } catch (ParseException e) {
                Toast.makeText(activity, R.string.general_error_message, Toast.LENGTH_SHORT)
                        .show();

                return;
            }

            // Kilograms to whole grams, rounded: 3.25 gives 3250, and 3.2567 gives 3257.
            int weightGrams = (int) Math.round(weight.doubleValue() * 1000);
            // Height must be plain integer digits. "52" gives 52, while "52.5" would not parse as
            // an int.
            int height = Integer.parseInt(activity.heightField.getText().toString());

            // The dialog is kept in the activity's field rather than locally, where code outside
            // this listener can reach it once the request answers.
            activity.progressDialog = ProgressDialog.show(activity, null,
                    activity.getString(R.string.please_wait));

            API.get().addBabyBodyInformation(activity.babyId, activity.selectedDateMillis, height,
                    weightGrams, activity.backendResponseLiveData);
        }
    }
}
