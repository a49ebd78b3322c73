/*
 * Runs on the main looper and passes the duty list read by its DutiesReader to that reader's
 * completion handler, always reporting success.
 */
package com.pg.pampers.primakulubu.helper;

import java.util.ArrayList;

public class DutiesResultPoster implements Runnable {
    public final DutiesReader reader;
    public final ArrayList result;

    public DutiesResultPoster(DutiesReader reader, ArrayList result) {
        this.reader = reader;
        this.result = result;
    }

    @Override
    public void run() {
        reader.handler.onCompleted(true, result);
    }
}
