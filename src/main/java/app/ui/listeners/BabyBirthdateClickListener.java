/*
 * Opens a date picker for the baby's birthdate after hiding the keyboard. The activity's
 * hasChanges flag works as a guard: it is set before the picker opens and cleared on dismiss, so
 * repeated clicks while a picker is showing open no second one.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.pg.pampers.primakulubu.activity.BabyPopupActivity;
import com.pg.pampers.primakulubu.helper.Utils;

import java.util.Calendar;

public class BabyBirthdateClickListener implements View.OnClickListener {

    private final BabyPopupActivity activity;

    public BabyBirthdateClickListener(BabyPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utils.closeKeyboard(activity);

        if (!activity.hasChanges) {
            activity.hasChanges = true;

            Calendar now = Calendar.getInstance();
            // The activity itself receives the chosen date; Calendar months are zero-based as the
            // picker expects, so today is preselected.
            final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, activity,
                    now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    activity.hasChanges = false;
                }
            });

            datePickerDialog.show();
        }
    }
}
