/*
 * Click handler for the shipment notice dialog that opens the shipment url 250 ms after any button
 * press instead of during the click callback.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.DialogInterface;
import android.os.Handler;

public class ShipmentTrackingClickListener implements DialogInterface.OnClickListener {

    public final UserHistoryActivity activity;
    public final String url;

    public ShipmentTrackingClickListener(UserHistoryActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The no-argument Handler binds to the calling thread's looper, and dialog clicks arrive
        // on the main thread, so the redirect runs there.
        new Handler().postDelayed(new ShipmentRedirectTask(this), 250L);
    }
}
