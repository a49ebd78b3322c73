/*
 * When the gift dialog is dismissed, records on the application object that a gift was claimed,
 * then closes the gift screen. The cast requires the application context to be a Prima.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.activity.GiftActivity;

public class GiftDismissListener implements DialogInterface.OnDismissListener {

    private final GiftActivity activity;

    public GiftDismissListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((Prima) activity.getApplicationContext()).setGiftClaimed(true);
        activity.finish();
    }

}
