// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (firebase-perf, not served here).
// Hands the connection back unchanged; no performance traces are recorded.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
