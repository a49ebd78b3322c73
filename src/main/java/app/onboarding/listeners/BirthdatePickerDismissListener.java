/*
 * Clears the fragment's birthdatePickerShowing flag when the date picker closes, whether a date
 * was set or the dialog was cancelled, so the picker can open again.
 */
package app.onboarding.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.fragment.onboarding.AddBabyFragment;

public class BirthdatePickerDismissListener implements DialogInterface.OnDismissListener {
    public final AddBabyFragment fragment;

    public BirthdatePickerDismissListener(AddBabyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.fragment.birthdatePickerShowing = false;
    }
}
