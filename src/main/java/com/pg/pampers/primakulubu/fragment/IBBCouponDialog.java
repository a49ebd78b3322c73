/*
 * An activity shown as a dialog that collects a phone number and claims a coupon for the duty
 * whose id arrives as an intent extra. Each insertion into the phone field reformats the whole
 * text through Utils.formatPhoneNumber, and the claim button hands off to CouponClaimListener. The
 * server's answer reaches couponLiveData. On success the coupon code and text go out as a local
 * broadcast to IBBCouponDutyActivity listeners and the activity finishes; otherwise a toast shows
 * the error and the dialog stays open for another try.
 */
package com.pg.pampers.primakulubu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ApplicationStatusControllerActivity;
import com.pg.pampers.primakulubu.activity.duty.IBBCouponDutyActivity;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.IBBCouponResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.profile.CouponClaimListener;

/**
 * A dialog that allows the user to enter his/her phone number in order to obtain an IBB coupon.
 *
 */
public class IBBCouponDialog extends ApplicationStatusControllerActivity {

    /**
     * Intent extra key under which callers pass the duty id that onCreate reads into dutyId.
     */
    public static String KEY_DUTY_ID = "dutyId";
    public String dutyId;

    public EditText phoneField;
    public Button claimButton;

    public BackendAPILiveData<IBBCouponResponse> couponLiveData;

    /**
     * Guards the text watcher against its own setText call, which fires onTextChanged again while
     * the watcher is still running; without the flag each reformat would trigger another reformat.
     */
    public boolean phoneFormatPending;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // set view content
        setContentView(R.layout.dialog_ibb_coupon);
        dutyId = getIntent().getStringExtra(KEY_DUTY_ID);
        phoneField = (EditText) findViewById(R.id.ibb_dialog_phone_number_field);
        claimButton = (Button) findViewById(R.id.ibb_coupon_claim_button);

        // initialize phone format pending
        phoneFormatPending = true;

        // set listener for phone field editing
        phoneField.addTextChangedListener(phoneTextWatcher);

        // set listener for claim
        claimButton.setOnClickListener(new CouponClaimListener(this));

        // initialize callbacks
        couponLiveData = BackendAPILiveData.create(this, new Observer<IBBCouponResponse>() {
            @Override
            public void onChanged(@Nullable IBBCouponResponse response) {

                // The wait dialog is closed before either outcome is handled, so it never stays up
                // after a response.
                progressDialog.dismiss();

                if (response.success) {
                    // Receivers registered for this action read the coupon under the extras
                    // "couponCode" and "couponText"; a local broadcast only reaches receivers
                    // inside this app's process.
                    final Intent intent = new Intent(IBBCouponDutyActivity.KEY_IBBCOUPON_BROADCAST);
                    intent.putExtra("couponCode", response.couponCode);
                    intent.putExtra("couponText", response.couponText);
                    LocalBroadcastManager.getInstance(IBBCouponDialog.this).sendBroadcast(intent);
                    finish();
                } else {
                    // Uses the generic error string when the server sends no user-facing message.
                    String text = response.errorMessageForUser == null ? getString(R.string.general_error_message) : response.errorMessageForUser;
                    Toast.makeText(IBBCouponDialog.this, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Example: the user types one digit, so count is 1 and the flag is true. The flag turns false,
     * and the field is reformatted. The nested onTextChanged from setText sees the flag false and
     * sets it back to true, so the next keystroke formats again. A deletion has count 0, so it
     * only resets the flag.
     */
    public final TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // change the phone field
            if (phoneFormatPending && count > 0) {

                // change the flag
                phoneFormatPending = false;
                // format phone number
                final String formattedPhone = Utils.formatPhoneNumber(phoneField.getText().toString());
                // update field
                phoneField.setText(formattedPhone);
                // reposition cursor
                phoneField.setSelection(phoneField.getText().length());
            } else {
                // change the flag
                phoneFormatPending = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
