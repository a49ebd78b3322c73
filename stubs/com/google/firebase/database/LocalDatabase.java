// Part of the stand-in for firebase-database (not served here): the process-wide in-memory JSON tree
// behind FirebaseDatabase, seeded from /stubdata/firebase-db.json. Not an SDK class.
// Other stand-ins in this process (the stub backend) write through the public API
// (FirebaseDatabase.getInstance().getReference().child(..).setValue / push / updateChildren) and
// read synchronously with LocalDatabase.read(path); both work from any thread.
// Nodes are never changed in place: a write builds new maps along its path, so a snapshot stays as
// it was taken. Listener callbacks are posted to the main looper, as the real SDK delivers them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

public final class LocalDatabase {
    static final Gson gson = new Gson();

    private static final Object lock = new Object();
    private static boolean loaded;
    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();

    private LocalDatabase() {
    }

    /** A snapshot of the node at path ("" or "/" for the root), read now on the calling thread. */
    public static DataSnapshot read(String path) {
        String p = normalize(path);
        synchronized (lock) {
            return new DataSnapshot(p.isEmpty() ? null : p.substring(p.lastIndexOf('/') + 1), getAt(root(), p));
        }
    }

    /** Drops every listener and puts the tree back to the seed data. */
    public static void reset() {
        synchronized (lock) {
            for (Registration r : registrations) r.active = false;
            registrations.clear();
            loaded = false;
        }
    }

    // ---- tree ----

    /** Firebase key order: keys that are 32-bit integers first, numerically, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = intKey(a), ib = intKey(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) return null;
        long v = Long.parseLong(key);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
    }

    /**
     * Path segments are not checked here, unlike the SDK, which rejects paths holding '.', '#',
     * '$', '[' or ']'.
     */
    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(seg);
        }
        return sb.toString();
    }

    private static Object root() {
        if (!loaded) {
            root = null;
            InputStream in = LocalDatabase.class.getResourceAsStream("/stubdata/firebase-db.json");
            if (in != null) {
                try {
                    root = fromJson(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
                } finally {
                    try { in.close(); } catch (Exception ignored) { }
                }
            }
            loaded = true;
        }
        return root;
    }

    static Object getAt(Object node, String path) {
        if (path.isEmpty()) return node;
        for (String seg : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(seg);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object setAt(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) return value;
        TreeMap<String, Object> copy = node instanceof TreeMap
                ? new TreeMap<>((SortedMap<String, Object>) node) : new TreeMap<String, Object>(KEY_ORDER);
        Object child = setAt(copy.get(segs[i]), segs, i + 1, value);
        if (child == null) copy.remove(segs[i]); else copy.put(segs[i], child);
        return copy.isEmpty() ? null : copy;
    }

    /** Writes every entry (key = path relative to base, "" = base itself) as one change. */
    static void update(String base, Map<String, Object> values) {
        synchronized (lock) {
            Object newRoot = root();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                String rel = normalize(e.getKey());
                String p = base.isEmpty() ? rel : rel.isEmpty() ? base : base + "/" + rel;
                newRoot = setAt(newRoot, p.isEmpty() ? new String[0] : p.split("/"), 0, toTree(e.getValue()));
            }
            root = newRoot;
            for (Registration r : registrations) {
                Object view = view(r.query, newRoot);
                if (!Objects.equals(view, r.last)) {
                    deliver(r, r.last, view);
                    r.last = view;
                }
            }
        }
    }

    // ---- conversion ----

    static Object toTree(Object value) {
        if (value == null) return null;
        if (value instanceof JsonElement) return fromJson((JsonElement) value);
        // Gson maps an object from its fields, private ones included, whereas the SDK maps public
        // fields and getters.
        return fromJson(gson.toJsonTree(value));
    }

    static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isString()) return p.getAsString();
            BigDecimal d = p.getAsBigDecimal();
            try {
                return d.longValueExact();
            } catch (ArithmeticException notWhole) {
                return d.doubleValue();
            }
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                Object child = fromJson(a.get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
        } else {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                Object child = fromJson(c.getValue());
                if (child != null) map.put(c.getKey(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** Like the SDK: a node whose keys are all integers 0.. and not too sparse reads as a list. */
    private static boolean isArray(Map<?, ?> map) {
        int max = -1;
        for (Object k : map.keySet()) {
            Integer i = intKey((String) k);
            if (i == null || i < 0) return false;
            max = Math.max(max, i);
        }
        return max < 2 * map.size();
    }

    static JsonElement toJson(Object node) {
        if (node == null) return JsonNull.INSTANCE;
        if (node instanceof String) return new JsonPrimitive((String) node);
        if (node instanceof Boolean) return new JsonPrimitive((Boolean) node);
        if (node instanceof Number) return new JsonPrimitive((Number) node);
        Map<?, ?> map = (Map<?, ?>) node;
        if (isArray(map)) {
            JsonArray a = new JsonArray();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                while (a.size() < intKey((String) e.getKey())) a.add(JsonNull.INSTANCE);
                a.add(toJson(e.getValue()));
            }
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<?, ?> e : map.entrySet()) o.add((String) e.getKey(), toJson(e.getValue()));
        return o;
    }

    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        if (isArray(map)) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                while (list.size() < intKey((String) e.getKey())) list.add(null);
                list.add(toPlain(e.getValue()));
            }
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), toPlain(e.getValue()));
        return out;
    }

    // ---- queries ----

    /** Firebase value order: null, false, true, numbers, strings, objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }

    /** The data a query covers: the node itself, or its matching children in query order. */
    static Object view(Query q, Object rootNode) {
        Object node = getAt(rootNode, q.path);
        if (q.orderByChild == null) return node;
        if (!(node instanceof Map)) return null;
        final String by = q.orderByChild;
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            @SuppressWarnings("unchecked") Map.Entry<String, Object> c = (Map.Entry<String, Object>) e;
            Object v = getAt(c.getValue(), by);
            if (q.hasStart && compareValues(v, q.start) < 0) continue;
            if (q.hasEqual && compareValues(v, q.equal) != 0) continue;
            children.add(c);
        }
        Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                int c = compareValues(getAt(a.getValue(), by), getAt(b.getValue(), by));
                return c != 0 ? c : KEY_ORDER.compare(a.getKey(), b.getKey());
            }
        });
        if (children.isEmpty()) return null;
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> c : children) out.put(c.getKey(), c.getValue());
        return out;
    }

    // ---- listeners ----

    private static final class Registration {
        final Query query;
        final Object listener;
        Object last;
        volatile boolean active = true;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    static void addSingle(final Query q, final ValueEventListener listener) {
        final Object data;
        synchronized (lock) {
            data = view(q, root());
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(q.key(), data));
            }
        });
    }

    static void addListener(Query q, Object listener) {
        synchronized (lock) {
            Registration r = new Registration(q, listener);
            r.last = view(q, root());
            registrations.add(r);
            if (listener instanceof ValueEventListener) deliver(r, null, r.last);
            else if (r.last != null) deliver(r, null, r.last);
        }
    }

    static void removeListener(Query q, Object listener) {
        synchronized (lock) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration r = registrations.get(i);
                if (r.listener == listener && r.query.equals(q)) {
                    r.active = false;
                    registrations.remove(i);
                }
            }
        }
    }

    /** Posts the events for a change from before to after; called with the lock held. */
    private static void deliver(final Registration r, Object before, final Object after) {
        final String key = r.query.key();
        if (r.listener instanceof ValueEventListener) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (r.active) ((ValueEventListener) r.listener).onDataChange(new DataSnapshot(key, after));
                }
            });
            return;
        }
        final ChildEventListener listener = (ChildEventListener) r.listener;
        final Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : Collections.emptyMap();
        final Map<?, ?> now = after instanceof Map ? (Map<?, ?>) after : Collections.emptyMap();
        // Child moves within the order are not reported.
        post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<?, ?> e : old.entrySet()) {
                    if (!now.containsKey(e.getKey()) && r.active) {
                        listener.onChildRemoved(new DataSnapshot((String) e.getKey(), e.getValue()));
                    }
                }
                String previous = null;
                for (Map.Entry<?, ?> e : now.entrySet()) {
                    DataSnapshot child = new DataSnapshot((String) e.getKey(), e.getValue());
                    if (!old.containsKey(e.getKey())) {
                        if (r.active) listener.onChildAdded(child, previous);
                    } else if (!Objects.equals(old.get(e.getKey()), e.getValue())) {
                        if (r.active) listener.onChildChanged(child, previous);
                    }
                    previous = (String) e.getKey();
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- push ids ----

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    /** 8 characters of time then 12 random ones; keys made later sort after earlier ones. */
    static synchronized String pushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] time = new char[8];
        for (int i = 7; i >= 0; i--) {
            time[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastRandom[i] = random.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        }
        StringBuilder id = new StringBuilder(20).append(time);
        for (int i = 0; i < 12; i++) id.append(PUSH_CHARS.charAt(lastRandom[i]));
        return id.toString();
    }
}
