/*
 * Base screen for scanning a QR code with the back camera. Subclasses supply the text shown in
 * descriptionText and act on each decoded string. The camera runs from onStart to onStop. Decoding
 * shuts off after the first result until the subclass calls enableReader().
 */
package com.pg.pampers.primakulubu.activity;

import android.graphics.PointF;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.pg.pampers.primakulubu.R;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class QrReaderActivity extends ApplicationStatusControllerActivity implements QRCodeReaderView.OnQRCodeReadListener {
    public QRCodeReaderView qrReaderView;
    public TextView descriptionText;
    /**
     * One-shot latch: getAndSet checks and clears it in a single step, so two reads arriving close
     * together give just one onCodeScanned call.
     */
    public AtomicBoolean scanEnabled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_reader);

        scanEnabled = new AtomicBoolean(true);

        qrReaderView = findViewById(R.id.qr_reader_view);
        descriptionText = findViewById(R.id.qr_reader_description_txt);

        qrReaderView.setOnQRCodeReadListener(this);
        qrReaderView.setBackCamera();
        qrReaderView.setQRDecodingEnabled(true);

        descriptionText.setText(getDescription());
    }

    public abstract String getDescription();

    public abstract void onCodeScanned(String text);

    /**
     * Both the flag and the view's decoding must be switched back on, or the next code is ignored.
     */
    public void enableReader() {
        scanEnabled.set(true);
        qrReaderView.setQRDecodingEnabled(true);
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        if (scanEnabled.getAndSet(false)) {
            qrReaderView.setQRDecodingEnabled(false);
            onCodeScanned(text);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        qrReaderView.startCamera();
    }

    @Override
    public void onStop() {
        super.onStop();

        qrReaderView.stopCamera();
    }
}
