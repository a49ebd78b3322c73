/*
 * Runs on the main looper and passes the QuestionsResponse read by its QuestionsReader to that
 * reader's completion handler, always reporting success.
 */
package com.pg.pampers.primakulubu.helper;

import com.pg.pampers.primakulubu.model.api.response.QuestionsResponse;

public class QuestionsResultPoster implements Runnable {
    public final QuestionsReader reader;
    public final QuestionsResponse response;

    public QuestionsResultPoster(QuestionsReader reader, QuestionsResponse response) {
        this.reader = reader;
        this.response = response;
    }

    @Override
    public void run() {
        reader.handler.onCompleted(true, response);
    }
}
