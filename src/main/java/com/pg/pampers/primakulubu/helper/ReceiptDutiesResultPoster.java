/*
 * Runs on the main looper and passes the filtered receipt duties from its ReceiptDutiesReader to
 * that reader's completion handler, always reporting success.
 */
package com.pg.pampers.primakulubu.helper;

import java.util.ArrayList;

public class ReceiptDutiesResultPoster implements Runnable {
    public final ReceiptDutiesReader reader;
    public final ArrayList result;

    public ReceiptDutiesResultPoster(ReceiptDutiesReader reader, ArrayList result) {
        this.reader = reader;
        this.result = result;
    }

    @Override
    public void run() {
        reader.handler.onCompleted(true, result);
    }
}
