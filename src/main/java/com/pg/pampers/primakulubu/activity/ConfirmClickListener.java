/*
 * Checks the contact dialog's inputs when its positive button is tapped, copies them into the
 * activity's shared redeem request, and then opens the redeem confirmation. The address and postal
 * code come from its own fields, but the phone, province and district views come from the
 * activity. ContactDialogListener.onShow assigns those views before it installs this listener, so
 * this listener depends on that order. Any failed check shows a toast and returns, leaving the
 * request and the dialog unchanged.
 */
package com.pg.pampers.primakulubu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.request.RedeemGiftRequest;

public class ConfirmClickListener implements View.OnClickListener
{

    public final ContactDialogListener contactListener;
    public final EditText addressField;
    public final EditText postalCodeField;

    public ConfirmClickListener(ContactDialogListener contactListener, EditText addressField, EditText postalCodeField)
    {
        this.contactListener = contactListener;
        this.addressField = addressField;
        this.postalCodeField = postalCodeField;
    }

    public void onClick(View view)
    {
        // Address, province and district must be non-empty and the postal code must have at least
        // four characters. For example, a three-digit postal code is rejected here before the
        // phone is checked.
        if(addressField.getText().length() == 0 || contactListener.activity.provinceButton.getText().length() == 0 || contactListener.activity.districtButton.getText().length() == 0 || postalCodeField.getText().length() < 4)
        {
            Toast.makeText(contactListener.activity, R.string.invalid_contact_info_message, Toast.LENGTH_SHORT).show();
            return;
        }
        if(!Utils.isValidNumber(contactListener.activity.phoneNumberField.getText().toString()))
        {
            Toast.makeText(contactListener.activity, R.string.gift_redeem_invalid_phone_number_message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The request fields are written only after both checks pass, so the request only receives
        // a phone number that passed Utils.isValidNumber.
        contactListener.activity.redeemRequest.phoneNumber = contactListener.activity.phoneNumberField.getText().toString();
        contactListener.activity.redeemRequest.address = addressField.getText().toString();
        contactListener.activity.redeemRequest.province = contactListener.activity.provinceButton.getText().toString();
        contactListener.activity.redeemRequest.district = contactListener.activity.districtButton.getText().toString();
        contactListener.activity.redeemRequest.postalCode = postalCodeField.getText().toString();
        // The leading zero is dropped only from the value stored in the request, not from the
        // field. A number typed with a leading 0 is sent without it.
        if(contactListener.activity.redeemRequest.phoneNumber.startsWith("0"))
        {
            RedeemGiftRequest redeemgiftrequest = contactListener.activity.redeemRequest;
            redeemgiftrequest.phoneNumber = redeemgiftrequest.phoneNumber.substring(1);
        }
        // The contact dialog is passed along so the confirmation's yes button can dismiss it; if
        // the user declines, the dialog stays open.
        contactListener.activity.showRedeemConfirm(contactListener.dialog);
    }

}
