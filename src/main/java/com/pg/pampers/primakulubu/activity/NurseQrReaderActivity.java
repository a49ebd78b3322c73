/*
 * Sends each scanned QR code to the backend as a read of type APPEND_NURSE, using the scanner
 * screen inherited from QrReaderActivity. onCodeScanned opens a progress dialog and calls
 * readQrCode. The reply reaches the qrReadData observer, which closes that dialog and shows either
 * the server's message or an error. The dismiss listener depends on the outcome:
 * NurseQrReaderDismissListener after a success, NurseQrReaderReenableListener after a failure.
 */
package com.pg.pampers.primakulubu.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.request.QRCodeReadRequest;
import com.pg.pampers.primakulubu.model.api.response.QRCodeReadResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.listeners.NurseQrReaderDismissListener;
import app.ui.listeners.NurseQrReaderReenableListener;

public class NurseQrReaderActivity extends QrReaderActivity {

    /**
     * Assigned in onCodeScanned before the request starts, so the observer can dismiss it when the
     * reply arrives.
     */
    public ProgressDialog progressDialog;

    public BackendAPILiveData<QRCodeReadResponse> qrReadData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrReadData = BackendAPILiveData.create(this, new Observer<QRCodeReadResponse>() {
            @Override
            public void onChanged(@Nullable QRCodeReadResponse response) {
                progressDialog.dismiss();
                if (response.success) {
                    new AlertDialog.Builder(NurseQrReaderActivity.this).setTitle(R.string.information)
                            .setMessage(response.messageForUser)
                            .setPositiveButton(R.string.done, null)
                            .setOnDismissListener(new NurseQrReaderDismissListener(NurseQrReaderActivity.this))
                            .create().show();
                } else {
                    // A null server error text falls back to R.string.general_error_message.
                    String errorMessage = response.errorMessageForUser == null
                            ? getString(R.string.general_error_message) : response.errorMessageForUser;
                    new AlertDialog.Builder(NurseQrReaderActivity.this).setTitle(R.string.dialog_error_title)
                            .setMessage(errorMessage)
                            .setPositiveButton(R.string.done, null)
                            .setOnDismissListener(new NurseQrReaderReenableListener(NurseQrReaderActivity.this))
                            .create().show();
                }
            }
        });
    }

    @Override
    public String getDescription() {
        // Overrides QrReaderActivity's getDescription with the nurse QR reader message.
        return getString(R.string.nurse_qr_reader_message);
    }

    @Override
    public void onCodeScanned(String result) {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
        // Passes this activity along with qrReadData; the reply comes back through the qrReadData
        // observer.
        API.get().readQrCode(result, QRCodeReadRequest.Type.APPEND_NURSE, this, qrReadData);
    }

}
