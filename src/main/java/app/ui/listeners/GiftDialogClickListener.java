package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.GiftActivity;

/**
 * Handles a dialog button press by opening the gift contact-details dialog, whichever button was
 * pressed.
 */
public class GiftDialogClickListener implements DialogInterface.OnClickListener {
    private final GiftActivity activity;

    public GiftDialogClickListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showContactDialog();
    }
}
