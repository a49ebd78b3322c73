/*
 * Checks the add-baby form when its positive button is tapped. When every field is filled, it
 * builds a Baby from the inputs, clears the name and date fields, hands the baby to the dialog's
 * babyAddedListener and dismisses the dialog. AddBabyDialogShowListener installs this listener
 * after it has bound the form fields.
 */
package app.melteren;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.model.data.Baby;
import com.pg.pampers.primakulubu.model.data.BabyGender;
import com.pg.pampers.primakulubu.ui.AddBabyDialog;

public class AddBabyClickListener implements View.OnClickListener {

    public final AddBabyDialog dialog;

    public AddBabyClickListener(AddBabyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        boolean hasName = dialog.nameEditText.getText().length() > 0;
        // Birthdate may stay null when the no-baby box is checked, so an expected baby can be
        // added without a date.
        boolean hasBirthdate = dialog.birthdate != null || dialog.consentCheckBox.isChecked();
        boolean hasGender = dialog.maleRadioButton.isChecked() || dialog.femaleRadioButton.isChecked() || dialog.neutralRadioButton.isChecked();

        // When a field is missing, only a toast is shown, and the dialog stays open with the
        // user's input kept.
        if (!hasName || !hasBirthdate || !hasGender) {
            Toast.makeText(dialog.context, R.string.add_baby_all_field_required_message, Toast.LENGTH_SHORT).show();
        } else {

            final Baby baby = new Baby();
            baby.name = dialog.nameEditText.getText().toString();
            baby.birthdate = dialog.birthdate;
            // maleRadioButton is bound to the female option, so it maps to Female
            if(dialog.neutralRadioButton.isChecked()){
                baby.gender = BabyGender.Unknown;
            }
            else{
                baby.gender = dialog.maleRadioButton.isChecked()?BabyGender.Female:BabyGender.Male;
            }


            dialog.birthdateButton.setText("");
            dialog.nameEditText.setText("");
            if (dialog.babyAddedListener != null) {
                // The callback is posted to the current thread's looper, so it runs after this
                // click has already dismissed the dialog.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.babyAddedListener.onBabyAdded(baby);
                    }
                });
            }
            dialog.dialog.dismiss();
        }
    }
}
