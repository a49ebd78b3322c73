package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.NurseQrReaderActivity;

/**
 * Resumes the nurse QR reader by calling enableReader on its activity each time an attached dialog
 * is dismissed.
 */
public class NurseQrReaderDismissListener implements DialogInterface.OnDismissListener {

    private final NurseQrReaderActivity activity;

    public NurseQrReaderDismissListener(NurseQrReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.enableReader();
    }

}
