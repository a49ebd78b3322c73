// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database, not served here).
// An immutable view of one node of the local tree. Typed reads go through Gson; numbers are held
// as Long (whole) or Double like the real SDK.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    /** String, Long, Double, Boolean, Map&lt;String, Object&gt; or List&lt;Object&gt;; null when absent. */
    @Nullable
    public Object getValue() {
        return LocalDatabase.toPlain(value);
    }

    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return LocalDatabase.gson.fromJson(LocalDatabase.toJson(value), valueType);
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(@NonNull String path) {
        String p = LocalDatabase.normalize(path);
        return new DataSnapshot(p.substring(p.lastIndexOf('/') + 1), LocalDatabase.getAt(value, p));
    }

    public boolean hasChild(@NonNull String path) {
        return LocalDatabase.getAt(value, LocalDatabase.normalize(path)) != null;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /** Children in the order of the query that produced this snapshot (by key when unordered). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }
}
