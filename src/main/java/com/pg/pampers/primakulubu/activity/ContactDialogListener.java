/*
 * Wires up the contact dialog's widgets once the dialog is shown, because its inflated views can
 * only be looked up after show. It stores the phone field and the province and district buttons in
 * the activity's public fields, where the province, district and confirm listeners read them. It
 * also replaces the positive button's click handling so that validation decides whether to
 * continue.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;

public class ContactDialogListener implements DialogInterface.OnShowListener{

    public final GiftActivity activity;
    public final AlertDialog dialog;

    public ContactDialogListener(GiftActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onShow(DialogInterface dialoginterface)
    {
        EditText addressField = (EditText)dialog.findViewById(R.id.user_contact_address_field);
        activity.phoneNumberField = (EditText)dialog.findViewById(R.id.user_contact_phone_number_field);
        activity.provinceButton = (Button)dialog.findViewById(R.id.user_contact_province_field);
        activity.districtButton = (Button)dialog.findViewById(R.id.user_contact_district_field);
        EditText postalCodeField = (EditText)dialog.findViewById(R.id.user_contact_postal_code_field);
        activity.phoneNumberField.addTextChangedListener(activity.phoneNumberWatcher);
        // Arms the phone watcher so the first character the user inserts gets formatted.
        activity.shouldFormatPhone = true;
        activity.provinceButton.setOnClickListener(new ProvinceClickListener(this));
        activity.districtButton.setOnClickListener(new DistrictClickListener(this));
        // Setting the button's own click listener overrides AlertDialog's automatic dismiss, so
        // invalid input leaves the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ConfirmClickListener(this, addressField, postalCodeField));
    }
}
