/*
 * Loads the stored "questions" entry as a QuestionsResponse on a background thread, falling back
 * to a new empty QuestionsResponse. It hands the value to a QuestionsResultPoster so the
 * completion handler runs on the main thread.
 */
package com.pg.pampers.primakulubu.helper;

import android.os.Handler;
import android.os.Looper;

import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.model.api.response.QuestionsResponse;

import io.paperdb.Paper;

public class QuestionsReader implements Runnable {
    public final CompletionHandler handler;
    public QuestionsReader(LocalCache localCache, CompletionHandler completionHandler) {
        handler = completionHandler;
    }

    @Override
    public void run() {
        QuestionsResponse response = Paper.book().read("questions", new QuestionsResponse());
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new QuestionsResultPoster(this, response));
    }
}
