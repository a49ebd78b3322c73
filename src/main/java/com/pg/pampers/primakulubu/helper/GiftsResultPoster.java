/*
 * Runs on the main looper and passes the gift list read by its GiftsReader to that reader's
 * completion handler, always reporting success.
 */
package com.pg.pampers.primakulubu.helper;

import java.util.ArrayList;

public class GiftsResultPoster implements Runnable {
    public final GiftsReader reader;
    public final ArrayList result;

    public GiftsResultPoster(GiftsReader reader, ArrayList result) {
        this.reader = reader;
        this.result = result;
    }

    @Override
    public void run() {
        reader.handler.onCompleted(true, result);
    }
}
