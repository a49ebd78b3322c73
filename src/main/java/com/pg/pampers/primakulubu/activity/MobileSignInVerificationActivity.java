/*
 * Shows the verification screen and, when the launching intent carries a phone_number extra, fills
 * the info text with that number.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pg.pampers.primakulubu.R;

public class MobileSignInVerificationActivity extends AppCompatActivity {

    public String phoneNumber;
    public TextView verificationInfoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_sign_in_verification);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves phoneNumber null.
            phoneNumber = intent.getStringExtra("phone_number");
        }

        verificationInfoView = findViewById(R.id.text_view_verification_info);

        // The text is replaced only when a number is present. getString inserts the number into
        // the placeholder of R.string.verification_info_text; otherwise the layout's own text
        // stays.
        if (phoneNumber != null) {
            verificationInfoView.setText(getString(R.string.verification_info_text, phoneNumber));
        }
    }
}
