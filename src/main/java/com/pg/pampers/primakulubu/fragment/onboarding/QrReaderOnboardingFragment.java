/*
 * Onboarding page offering a QR reader, an invitation-redeem screen and a skip button, each
 * handled by a listener object handed this fragment. openQrReader checks the camera permission; if
 * it is missing it requests it, and onRequestPermissionsResult calls openQrReader again once the
 * permission is granted or shows a toast when it is denied.
 */
package com.pg.pampers.primakulubu.fragment.onboarding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.CampaignQrReaderActivity;
import com.pg.pampers.primakulubu.fragment.BaseFragment;

import app.onboarding.listeners.QrReaderActionClickListener;
import app.onboarding.listeners.InvitationRedeemClickListener;
import app.onboarding.listeners.QrReaderNextClickListener;

public class QrReaderOnboardingFragment extends BaseFragment {

    public static final int zeroValue = 0;
    public Button openQrReaderButton;
    public Button skipButton;
    public Button openInvitationRedeemButton;
    public OnboardingFragmentCallback callback;

    public QrReaderOnboardingFragment() {
    }

    /**
     * Request code that onRequestPermissionsResult matches to recognise this fragment's camera
     * request; answers with other codes go to the superclass.
     */
    private static final int PERMISSION_CODE = 766;

    public final void openQrReader() {
        // The permission is checked on every call, because the user can revoke it between
        // launches.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.CAMERA}, PERMISSION_CODE);
        } else {
            startActivity(new Intent(getContext(), CampaignQrReaderActivity.class));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_qr_reader_onboarding, container, false);

        openQrReaderButton = v.findViewById(R.id.open_qr_reader_btn);
        skipButton = v.findViewById(R.id.qr_reader_skip_btn);
        openInvitationRedeemButton = v.findViewById(R.id.open_invitation_redeem_btn);

        openQrReaderButton.setOnClickListener(new QrReaderActionClickListener(this));
        openInvitationRedeemButton.setOnClickListener(new InvitationRedeemClickListener(this));

        skipButton.setOnClickListener(new QrReaderNextClickListener(this));

        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_CODE) {
            // An empty grantResults array, which Android gives when the request is cancelled,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On this second call the permission is granted, so the reader activity starts and
                // no new request is made.
                openQrReader();
            } else {
                Toast.makeText(getContext(), R.string.camera_permission_denied_message, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setCallback(OnboardingFragmentCallback callback) {
        this.callback = callback;
    }
}
