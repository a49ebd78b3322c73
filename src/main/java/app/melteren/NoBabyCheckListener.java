/*
 * Switches the add-baby form between an expected baby and a born one when the no-baby checkbox
 * changes. The hints change, the neutral gender option is shown only for an expected baby, and a
 * chosen birthdate on the wrong side of now is cleared. This matches the picker ranges in
 * BirthdatePickerListener: future dates when checked, past dates otherwise.
 */
package app.melteren;

import android.view.View;

import cn.refactor.library.SmoothCheckBox;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.ui.AddBabyDialog;

import app.util.KeyPrefixBuilder;

public class NoBabyCheckListener implements SmoothCheckBox.OnCheckedChangeListener {

    public final AddBabyDialog dialog;

    public NoBabyCheckListener(AddBabyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        if (isChecked) {
            dialog.birthdateButton.setHint(R.string.expected_baby_birthday);
            dialog.nameEditText.setHint(R.string.expected_baby_name);
            dialog.neutralRadioButton.setVisibility(View.VISIBLE);

            if (dialog.birthdate != null && dialog.birthdate < KeyPrefixBuilder.currentTime()) {
                dialog.birthdateButton.setText(null);
                dialog.birthdate = null;
            }
        } else {
            dialog.birthdateButton.setHint(R.string.baby_birthday);
            dialog.nameEditText.setHint(R.string.baby_name);
            dialog.neutralRadioButton.setVisibility(View.GONE);
            // Unchecking it as well keeps a hidden option from still counting as a chosen gender
            // in AddBabyClickListener.
            dialog.neutralRadioButton.setChecked(false);

            if (dialog.birthdate != null && dialog.birthdate > KeyPrefixBuilder.currentTime()) {
                dialog.birthdateButton.setText(null);
                dialog.birthdate = null;
            }
        }
    }

}
