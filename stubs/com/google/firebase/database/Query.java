// Stand-in for com.google.firebase.database.Query (firebase-database, not served here).
// A query is a path in the local tree plus optional ordering and filters. Two queries with the same
// path, ordering and filters are equal, so a listener can be removed through a newly built query.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.Objects;

public class Query {
    final String path;
    final String orderByChild;
    final boolean hasStart;
    final Object start;
    final boolean hasEqual;
    final Object equal;

    Query(String path, String orderByChild, boolean hasStart, Object start, boolean hasEqual, Object equal) {
        this.path = path;
        this.orderByChild = orderByChild;
        this.hasStart = hasStart;
        this.start = start;
        this.hasEqual = hasEqual;
        this.equal = equal;
    }

    /** Children are ordered by the value at this child path, then by key. */
    public Query orderByChild(@NonNull String childPath) {
        return new Query(path, LocalDatabase.normalize(childPath), hasStart, start, hasEqual, equal);
    }

    public Query startAt(double value) {
        return new Query(path, orderByChild, true, value, hasEqual, equal);
    }

    public Query startAt(String value) {
        return new Query(path, orderByChild, true, value, hasEqual, equal);
    }

    public Query equalTo(boolean value) {
        return new Query(path, orderByChild, hasStart, start, true, value);
    }

    /** Fires once with the current data, on the main thread. */
    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        LocalDatabase.addSingle(this, listener);
    }

    /** Fires now and after every change of the data this query covers, on the main thread. */
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        LocalDatabase.addListener(this, listener);
        return listener;
    }

    /** onChildAdded fires for every existing child, then added, changed and removed children follow. */
    public ChildEventListener addChildEventListener(@NonNull ChildEventListener listener) {
        LocalDatabase.addListener(this, listener);
        return listener;
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        LocalDatabase.removeListener(this, listener);
    }

    public void removeEventListener(@NonNull ChildEventListener listener) {
        LocalDatabase.removeListener(this, listener);
    }

    String key() {
        int slash = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(slash + 1);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Query)) return false;
        Query q = (Query) o;
        return path.equals(q.path) && Objects.equals(orderByChild, q.orderByChild)
                && hasStart == q.hasStart && Objects.equals(start, q.start)
                && hasEqual == q.hasEqual && Objects.equals(equal, q.equal);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, orderByChild, start, equal);
    }
}
