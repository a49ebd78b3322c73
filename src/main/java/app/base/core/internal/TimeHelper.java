package app.base.core.internal;

public class TimeHelper {

    /**
     * The current time in epoch milliseconds.
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
