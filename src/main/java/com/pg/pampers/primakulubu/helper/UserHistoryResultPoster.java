/*
 * Runs on the main looper and passes the sorted history from its UserHistoryReader to that
 * reader's completion handler, always reporting success.
 */
package com.pg.pampers.primakulubu.helper;

import java.util.ArrayList;

public class UserHistoryResultPoster implements Runnable {
    public final UserHistoryReader reader;
    public final ArrayList result;

    public UserHistoryResultPoster(UserHistoryReader reader, ArrayList result) {
        this.reader = reader;
        this.result = result;
    }

    @Override
    public void run() {
        reader.handler.onCompleted(true, result);
    }
}
