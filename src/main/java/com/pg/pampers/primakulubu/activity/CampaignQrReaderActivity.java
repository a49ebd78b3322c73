/*
 * Scanner screen for campaign QR codes: each scanned code is sent to the backend as a STANDART
 * read request while a blocking progress dialog is shown. The response arrives through
 * qrCodeReadLiveData, whose callback closes that dialog and shows either the backend's message or
 * an error text. Success and failure each get their own dismiss listener.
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

import app.ui.listeners.CampaignQrReaderDismissListener;
import app.ui.listeners.CampaignQrReaderReenableListener;

public class CampaignQrReaderActivity extends QrReaderActivity
{
    public ProgressDialog loadingDialog;

    /**
     * Created in onCreate; onCodeScanned passes it to the API, so codes must not arrive before
     * onCreate has run.
     */
    public BackendAPILiveData<QRCodeReadResponse> qrCodeReadLiveData;

    @Override
    public String getDescription()
    {
        return getString(R.string.campaign_qr_reader_message);
    }

    @Override
    public void onCodeScanned(String code)
    {
        // Replaced on every scan, so the callback dismisses the dialog of the most recent request.
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
        API.get().readQrCode(code, QRCodeReadRequest.Type.STANDART, this, qrCodeReadLiveData);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        qrCodeReadLiveData = BackendAPILiveData.create(this, new Observer<QRCodeReadResponse>() {
            @Override
            public void onChanged(@Nullable QRCodeReadResponse data) {
                loadingDialog.dismiss();
                if (data.success) {
                    new AlertDialog.Builder(CampaignQrReaderActivity.this)
                            .setTitle(R.string.information)
                            .setMessage(data.messageForUser)
                            .setPositiveButton(R.string.done, null)
                            .setOnDismissListener(new CampaignQrReaderDismissListener(CampaignQrReaderActivity.this))
                            .create()
                            .show();
                }
                else {
                    // Falls back to the general error text when the backend sends no user message.
                    String message = data.errorMessageForUser != null ? data.errorMessageForUser : getString(R.string.general_error_message);
                    new AlertDialog.Builder(CampaignQrReaderActivity.this)
                            .setTitle(R.string.dialog_error_title)
                            .setMessage(message)
                            .setPositiveButton(R.string.done, null)
                            .setOnDismissListener(new CampaignQrReaderReenableListener(CampaignQrReaderActivity.this))
                            .create()
                            .show();
                }
            }
        });
    }
}
