package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.NurseQrReaderActivity;

/**
 * Calls enableReader on the nurse QR reader activity when a dialog closes, however it was closed,
 * so scanning continues afterwards.
 */
public class NurseQrReaderReenableListener implements DialogInterface.OnDismissListener {

    private final NurseQrReaderActivity activity;

    public NurseQrReaderReenableListener(NurseQrReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.enableReader();
    }

}
