// Part of the stub backend (see StubServer): copies the history rows it creates into the Firebase
// database stand-in, at prod/userHistories/{userId}/{pushId}, where the app's history listeners and
// the badge count read them. Without that stand-in on the class path (a plain JVM) it does nothing.
package stubserver;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

final class FirebaseMirror {
    private FirebaseMirror() {
    }

    /** Writes the row under a new push id; returns its reference, or null when it could not. */
    static Object push(String userId, Object row) {
        try {
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference()
                    .child("prod").child("userHistories").child(userId).push();
            ref.setValue(row);
            return ref;
        } catch (Throwable t) {
            return null;
        }
    }

    static void markRead(Object ref) {
        try {
            if (ref != null) ((DatabaseReference) ref).child("is_read").setValue(true);
        } catch (Throwable t) {
            // nothing to mirror to
        }
    }
}
