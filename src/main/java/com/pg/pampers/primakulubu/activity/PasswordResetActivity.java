/*
 * Lets the user ask for a password reset email. The email field and the send button get their
 * listeners here, and the resetPasswordData observer reports the backend reply. A success shows a
 * long toast and runs PasswordResetFinisher 4000 ms later. A failure shows the server's error
 * text, or the general error string when none is given.
 */
package com.pg.pampers.primakulubu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.listeners.PasswordResetTextWatcher;
import app.ui.listeners.PasswordResetEditorActionListener;
import app.ui.listeners.PasswordResetSubmitListener;
import app.ui.listeners.PasswordResetFinisher;

public class PasswordResetActivity extends ApplicationStatusControllerActivity {

    public static final int DEFAULT_VALUE = 0;

    public EditText emailField;
    public Button sendResetButton;

    /**
     * Its observer dismisses progressDialog, which is not opened in this class, so that dialog
     * must be showing before a reply arrives.
     */
    public BackendAPILiveData<BackendAPIResponse> resetPasswordData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        emailField = (EditText) findViewById(R.id.reset_email_field);
        sendResetButton = (Button) findViewById(R.id.send_reset_password_email_btn);

        emailField.addTextChangedListener(new PasswordResetTextWatcher(this));
        emailField.setOnEditorActionListener(new PasswordResetEditorActionListener(this));
        sendResetButton.setOnClickListener(new PasswordResetSubmitListener(this));

        resetPasswordData = BackendAPILiveData.create(this, new Observer<BackendAPIResponse>() {
            @Override
            public void onChanged(@Nullable BackendAPIResponse response) {
                progressDialog.dismiss();
                if (response.success) {
                    Toast.makeText(PasswordResetActivity.this, R.string.send_reset_mail_success_message, Toast.LENGTH_LONG).show();
                    // new Handler() binds to the current thread's Looper, and LiveData observers
                    // run on the main thread. The finisher therefore runs on the main thread 4000
                    // ms after the toast appears.
                    new Handler().postDelayed(new PasswordResetFinisher(PasswordResetActivity.this), 4000);
                } else {
                    String errorMessage = response.errorMessageForUser != null ? response.errorMessageForUser : getString(R.string.general_error_message);
                    Toast.makeText(PasswordResetActivity.this, errorMessage, Toast. LENGTH_LONG).show();
                }
            }
        });
    }

}
