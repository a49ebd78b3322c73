/*
 * Opens a date picker for the baby's birthdate, starting at today's date, with the fragment
 * receiving the chosen date as the dialog's date listener.
 */
package app.onboarding.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.pg.pampers.primakulubu.fragment.onboarding.AddBabyFragment;

import java.util.Calendar;

public class BirthdatePickerClickListener implements View.OnClickListener {
    public final AddBabyFragment fragment;

    public BirthdatePickerClickListener(AddBabyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The birthdatePickerShowing flag stops repeated taps from opening several pickers; the dismiss
        // listener clears it again.
        if (!this.fragment.birthdatePickerShowing) {
            this.fragment.birthdatePickerShowing = true;
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no
            // adjustment is needed.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this.fragment.requireContext(), this.fragment, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            // Without this listener the flag would stay true after the first dialog closes and the
            // picker could not reopen.
            datePickerDialog.setOnDismissListener(new BirthdatePickerDismissListener(this.fragment));
            datePickerDialog.show();
        }
    }
}
