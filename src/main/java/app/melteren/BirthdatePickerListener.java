/*
 * Opens a date picker for the baby's birthdate and reports the chosen date to the AddBabyDialog,
 * which serves as the picker's date-set listener. The dialog's isValid flag is set while a picker
 * is open and cleared when it is dismissed, so repeated taps cannot stack pickers.
 */
package app.melteren;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.pg.pampers.primakulubu.ui.AddBabyDialog;

import java.util.Calendar;

public class BirthdatePickerListener implements View.OnClickListener {

    public final AddBabyDialog dialog;

    public BirthdatePickerListener(AddBabyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if (!dialog.isValid) {
            dialog.isValid = true;

            // Get Current Date
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(dialog.context,
                    dialog, mYear, mMonth, mDay);

            // With the no-baby box checked, the allowed range runs from today to 280 days ahead;
            // otherwise any date up to today can be picked.
            if (dialog.consentCheckBox.isChecked()) {
                // The 280L literal keeps the product in long arithmetic: 24,192,000,000 ms would
                // overflow an int.
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                // 40 weeks ahead
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis() + 280L * 24 * 60 * 60 * 1000);
            } else {
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            }

            datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    BirthdatePickerListener.this.dialog.isValid = false;
                }
            });
            datePickerDialog.show();
        }
    }
}
