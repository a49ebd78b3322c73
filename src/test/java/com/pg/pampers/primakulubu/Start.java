package com.pg.pampers.primakulubu;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Starts the app under Robolectric as its host (run by the README's start command; surefire skips it): the stub server
 * runs, Robolectric creates Prima from the manifest, the launcher activity starts, and the screen it settles on is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(Start.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        StubServer.start(8089);
        Activity shown = AppDriver.settle(AppDriver.launch());
        System.out.println("Showing: " + shown.getClass().getSimpleName());
        for (String text : AppDriver.texts(shown)) System.out.println("  " + text);
    }
}
