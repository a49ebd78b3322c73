/*
 * Turns the campaign QR reader back on when a dialog this listener is attached to is dismissed, by
 * calling enableReader on the activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.CampaignQrReaderActivity;

public class CampaignQrReaderDismissListener implements DialogInterface.OnDismissListener {

    private final CampaignQrReaderActivity activity;

    public CampaignQrReaderDismissListener(CampaignQrReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.enableReader();
    }

}
