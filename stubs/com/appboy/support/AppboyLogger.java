// Stand-in for com.appboy.support.AppboyLogger (Appboy/Braze SDK, not served here).
// The stand-in SDK logs nothing, so the level is only kept.
package com.appboy.support;

public class AppboyLogger {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
