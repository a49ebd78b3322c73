// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage, not served here).
// Objects are files under <java.io.tmpdir>/stub-storage/.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
