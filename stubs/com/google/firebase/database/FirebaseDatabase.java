// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, not served here).
// All references point into one process-wide in-memory JSON tree (see LocalDatabase).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
