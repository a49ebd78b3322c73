/*
 * Forwards a tap on its view straight to the QR onboarding fragment's openQrReader; it holds no
 * state beyond that fragment.
 */
package app.onboarding.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.onboarding.QrReaderOnboardingFragment;

public class QrReaderActionClickListener implements View.OnClickListener {
    public final QrReaderOnboardingFragment fragment;

    public QrReaderActionClickListener(QrReaderOnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openQrReader();
    }
}
