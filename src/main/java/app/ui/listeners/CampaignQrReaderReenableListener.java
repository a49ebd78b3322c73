/*
 * Calls enableReader on the campaign QR reader activity whenever the attached dialog goes away.
 * Dismiss listeners fire however the dialog closed, so scanning resumes in every case.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.CampaignQrReaderActivity;

public class CampaignQrReaderReenableListener implements DialogInterface.OnDismissListener {

    private final CampaignQrReaderActivity activity;

    public CampaignQrReaderReenableListener(CampaignQrReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.enableReader();
    }

}
