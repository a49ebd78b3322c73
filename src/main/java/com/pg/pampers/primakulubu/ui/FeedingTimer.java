package com.pg.pampers.primakulubu.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * A pausable stopwatch for the breast feeding form. It shows the counted time as a Chronometer
 * does, and resumes from the counted time when started again after a stop.
 */
public class FeedingTimer extends Chronometer {

    /**
     * Milliseconds counted up to the last stop.
     */
    public long elapsedTime;
    public boolean running;

    public FeedingTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        // Moving the base back by the counted time makes the display and the count continue.
        setBase(SystemClock.elapsedRealtime() - elapsedTime);
        running = true;
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        elapsedTime = getElapsedTime();
        running = false;
    }

    /**
     * Real time counted while running, in milliseconds; 90 seconds of running gives 90000.
     */
    public long getElapsedTime() {
        return running ? SystemClock.elapsedRealtime() - getBase() : elapsedTime;
    }
}
