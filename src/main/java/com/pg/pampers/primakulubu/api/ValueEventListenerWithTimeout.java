/*
 * Base for one-shot Firebase reads that also schedule a timeout task. register attaches the
 * listener and starts a 30-second timer for it.
 */
package com.pg.pampers.primakulubu.api;

import android.os.Handler;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import app.timeout.ValueTimeoutRunnable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A value event listener with timeout feature
 */
public abstract class ValueEventListenerWithTimeout implements ValueEventListener {

    /**
     * Set true by either Firebase callback before the subclass hook runs, recording that an
     * answer, data or error, has arrived.
     */
    public AtomicBoolean responded = new AtomicBoolean(false);
    public Query query;

    public static void register(Query query, ValueEventListenerWithTimeout listener) {
        listener.query = query;
        query.addListenerForSingleValueEvent(listener);
        // new Handler() binds to the calling thread's Looper, so register must be called from a
        // thread that has one, such as the main thread. The task runs after 30000 ms.
        new Handler().postDelayed(new ValueTimeoutRunnable(listener), 30000);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        this.responded.set(true);
        onError(databaseError);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        this.responded.set(true);
        onData(dataSnapshot);
    }

    public abstract void onData(DataSnapshot dataSnapshot);

    public abstract void onError(DatabaseError databaseError);

    public abstract void onTimeout();
}
