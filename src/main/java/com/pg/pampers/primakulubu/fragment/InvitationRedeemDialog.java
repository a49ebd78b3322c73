/*
 * A dialog fragment in which the user types an invitation code to redeem. onCreateDialog wraps a
 * custom view in an AlertDialog, and its cancel and redeem buttons delegate to
 * InvitationDismissListener and InvitationRedeemListener. onCreate ties redeemLiveData to this
 * fragment. On a successful response this dialog closes, the server's message appears in a new
 * alert and InvitationAnalyticsRunnable starts on a background thread. On failure the dialog stays
 * open and a toast shows the error.
 */
package com.pg.pampers.primakulubu.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.model.api.response.RedeemInvitationCodeResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.profile.InvitationAnalyticsRunnable;
import app.profile.InvitationDismissListener;
import app.profile.InvitationRedeemListener;

/**
 * A {@link DialogFragment} that allows the user to enter an invitation code.
 *
 */
public class InvitationRedeemDialog extends DialogFragment {

    public EditText codeField;

    public Button cancelButton;
    public Button redeemButton;

    public ProgressDialog progressDialog;

    public BackendAPILiveData<RedeemInvitationCodeResponse> redeemLiveData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created in onCreate, which runs before onCreateDialog, so the LiveData exists before
        // either button is wired or pressed.
        redeemLiveData = BackendAPILiveData.create(this, new Observer<RedeemInvitationCodeResponse>() {
            @Override
            public void onChanged(@Nullable RedeemInvitationCodeResponse response) {

                // The wait dialog held in progressDialog is closed before either outcome is
                // handled.
                progressDialog.dismiss();
                if (response.success) {
                    dismiss();
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.enter_invitation_code)
                            .setMessage(response.messageForUser)
                            .setPositiveButton(R.string.done, null) // dismisses dialog by default
                            .create()
                            .show();
                    // Analytics work runs on its own thread so it does not hold up the main
                    // thread, which delivers the LiveData changes.
                    new Thread(new InvitationAnalyticsRunnable(InvitationRedeemDialog.this)).start();
                } else {
                    // Uses a redeem-specific failure string when the server sends no user-facing
                    // message.
                    String text = response.errorMessageForUser == null ? getString(R.string.invitation_code_redeem_failure_message) : response.errorMessageForUser;
                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Inflated without a parent because AlertDialog.setView attaches the view when the dialog
        // is built.
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invitation_code_redeem, null, false);
        codeField = (EditText) dialogView.findViewById(R.id.invitation_code_field);
        cancelButton = (Button) dialogView.findViewById(R.id.cancel_redeem_invitation_btn);
        redeemButton = (Button) dialogView.findViewById(R.id.redeem_invitation_btn);

        cancelButton.setOnClickListener(new InvitationDismissListener(this));
        redeemButton.setOnClickListener(new InvitationRedeemListener(this));

        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.enter_invitation_code)
                .setMessage(R.string.invitation_code_redeem_message)
                .setView(dialogView)
                .create();
    }
}
