/*
 * Runs once the add-baby dialog is shown. It looks up the form views and both dialog buttons and
 * stores them on the AddBabyDialog, restyles the two buttons, then wires the no-baby checkbox, the
 * birthdate button and the positive button to their listeners. The lookups happen here because the
 * dialog's views and buttons exist once it is shown. The other listeners in this package read
 * these stored fields and depend on this having run first.
 */
package app.melteren;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import cn.refactor.library.SmoothCheckBox;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.ui.AddBabyDialog;

public class AddBabyDialogShowListener implements DialogInterface.OnShowListener {

    public final AddBabyDialog dialog;

    public AddBabyDialogShowListener(AddBabyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.nameEditText = (EditText) this.dialog.dialog.findViewById(R.id.add_baby_name_field);
        dialog.birthdateButton = (Button) this.dialog.dialog.findViewById(R.id.add_baby_birthdate_field);
        // The field named maleRadioButton holds the gender_female_btn view and femaleRadioButton
        // holds gender_male_btn; AddBabyClickListener maps them back to match.
        dialog.maleRadioButton = (RadioButton) dialog.dialog.findViewById(R.id.gender_female_btn);
        dialog.femaleRadioButton = (RadioButton) dialog.dialog.findViewById(R.id.gender_male_btn);
        dialog.neutralRadioButton = (RadioButton) this.dialog.dialog.findViewById(R.id.gender_unknown_btn);
        dialog.consentCheckBox = (SmoothCheckBox) this.dialog.dialog.findViewById(R.id.no_baby_checkbox);
        dialog.positiveButton = this.dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        dialog.negativeButton = this.dialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        // Converts dp to pixels: at a density of 2.0 the margin becomes 8 px and the button height
        // 48 px.
        float pixelScale = dialog.context.getResources().getDisplayMetrics()
                .density;
        final int margin = (int) (4 * pixelScale);
        final int height = (int) (24 * pixelScale);
        dialog.positiveButton.setTextColor(ContextCompat.getColor(this.dialog.context, R.color.white));
        dialog.positiveButton.setBackgroundResource(R.drawable.baby_popup_btn_male_btn);
        dialog.positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // Both casts expect the buttons' parent to use MarginLayoutParams; the positive button
        // gets a left margin and the negative button a right one.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialog.positiveButton.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.height = height;
        dialog.positiveButton.setLayoutParams(layoutParams);

        dialog.negativeButton.setTextColor(ContextCompat.getColor(this.dialog.context, R.color.white));
        dialog.negativeButton.setBackgroundResource(R.drawable.baby_popup_btn_male_btn);
        dialog.negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        layoutParams = (ViewGroup.MarginLayoutParams) dialog.negativeButton.getLayoutParams();
        layoutParams.rightMargin = margin;
        layoutParams.height = height;
        dialog.negativeButton.setLayoutParams(layoutParams);

        dialog.consentCheckBox.setOnCheckedChangeListener(new NoBabyCheckListener(dialog));
        dialog.birthdateButton.setOnClickListener(new BirthdatePickerListener(dialog));

        // Only the positive button gets a custom click listener; the negative button keeps the
        // dialog's own handling.
        dialog.positiveButton.setOnClickListener(new AddBabyClickListener(dialog));

    }
}
