/*
 * Runnable that, when run, opens the listener's stored url from the listener's activity through
 * Utils.redirectToUrl, so it can be posted to run later.
 */
package com.pg.pampers.primakulubu.activity;

import com.pg.pampers.primakulubu.helper.Utils;

public class ShipmentRedirectTask implements Runnable {

    public final ShipmentTrackingClickListener listener;

    public ShipmentRedirectTask(ShipmentTrackingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Utils.redirectToUrl(listener.url, listener.activity);
    }
}
