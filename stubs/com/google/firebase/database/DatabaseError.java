// Stand-in for com.google.firebase.database.DatabaseError (firebase-database, not served here).
// The local tree never cancels a listener, so no instance is created today; the type exists for
// the onCancelled callbacks.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
