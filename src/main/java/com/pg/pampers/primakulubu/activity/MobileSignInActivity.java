/*
 * Shows the mobile sign-in form and passes clicks on the register button to
 * MobileSignInContinueListener. That listener receives this activity, so it can reach the public
 * mobileNumberField and registerButton.
 */
package com.pg.pampers.primakulubu.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.pg.pampers.primakulubu.R;

import app.ui.listeners.MobileSignInContinueListener;

public class MobileSignInActivity extends AppCompatActivity {

    /**
     * Masked input for the phone number; no mask is set in this class.
     */
    public MaskedEditText mobileNumberField;
    public Button registerButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_sign_in);
        registerButton = (Button) findViewById(R.id.register_btn);
        mobileNumberField = (MaskedEditText) findViewById(R.id.edit_text_mobile_number);

        registerButton.setOnClickListener(new MobileSignInContinueListener(this));
    }
}
