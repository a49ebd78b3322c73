/*
 * Reads the stored duty list on a background thread, keeps only receipt duties, and hands them to
 * a ReceiptDutiesResultPoster so the completion handler runs on the main thread.
 */
package com.pg.pampers.primakulubu.helper;

import android.os.Handler;
import android.os.Looper;

import com.pg.pampers.primakulubu.api.CompletionHandler;
import com.pg.pampers.primakulubu.model.data.Duty;

import io.paperdb.Paper;

import java.util.ArrayList;

public class ReceiptDutiesReader implements Runnable {
    public final CompletionHandler handler;
    public ReceiptDutiesReader(LocalCache localCache, CompletionHandler completionHandler) {
        handler = completionHandler;
    }

    @Override
    public void run() {
        ArrayList<Duty> duties = Paper.book().read("duties", new ArrayList());
        ArrayList<Duty> result = new ArrayList<>();
        for(Duty d : duties) {
            // Keeps only duties whose type is exactly "receipt", the value NavigationHelper routes
            // to ReceiptDutyActivity. The stored list is not rewritten.
            if(d.type.equals("receipt")) {
                result.add(d);
            }
        }
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new ReceiptDutiesResultPoster(this, result));
    }
}
