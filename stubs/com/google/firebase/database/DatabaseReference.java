// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served here).
// Writes go into the process-wide local tree and are safe from any thread; listeners hear about
// them on the main thread.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, null, false, null, false, null);
    }

    /** pathString may hold several segments separated by '/'. */
    public DatabaseReference child(@NonNull String pathString) {
        String rel = LocalDatabase.normalize(pathString);
        return new DatabaseReference(path.isEmpty() ? rel : rel.isEmpty() ? path : path + "/" + rel);
    }

    /** A child with a new, time-ordered unique key. */
    public DatabaseReference push() {
        return child(LocalDatabase.pushId());
    }

    /** The value goes through Gson into the tree; null removes the node. */
    public Task<Void> setValue(@Nullable Object value) {
        LocalDatabase.update(path, java.util.Collections.singletonMap("", value));
        return Tasks.forResult(null);
    }

    /** Keys are paths relative to this node; all of them are written as one change. */
    public Task<Void> updateChildren(@NonNull Map<String, Object> update) {
        LocalDatabase.update(path, update);
        return Tasks.forResult(null);
    }

    /** The last segment of the path; null at the root. */
    @Nullable
    public String getKey() {
        return key();
    }
}
