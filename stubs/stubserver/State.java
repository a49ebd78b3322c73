// Part of the stub backend (see StubServer): the in-memory data behind every reply, seeded from
// /stubdata/backend.json, with the rules the routes share (tokens, points, history, duties, likes).
// Not thread-safe by itself: StubServer runs each request while holding this object's lock.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class State {
    static final Gson gson = new Gson();
    static final Locale TR = new Locale("tr");

    public final JsonObject seed;
    /** Lifetime of new access tokens, sent as expires_in. */
    public long tokenLifetimeSeconds;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Mails the backend "sent": to, kind (activation, reset), subject, text, link. */
    public final List<JsonObject> mails = new ArrayList<>();
    /** Uploaded files by id and the seeded Vimeo video files by name, served at files/{id}. */
    public final Map<String, StubServer.Part> files = new HashMap<>();
    final Map<String, JsonObject> duties = new LinkedHashMap<>();
    final Map<String, JsonObject> gifts = new LinkedHashMap<>();
    final Map<String, JsonObject> articles = new LinkedHashMap<>();
    final Map<String, JsonObject> questions = new LinkedHashMap<>();
    /** "duty:3", "gift:1", "article:101" → ids of the users who like it. */
    final Map<String, Set<String>> likes = new HashMap<>();
    /** How many codes of each coupon pool are given out. */
    final Map<String, Integer> poolUsed = new HashMap<>();
    final Map<String, String> activationCodes = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<Map<String, Object>, Object> mirrored = new IdentityHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 5000;

    /** One user with what the backend keeps about them; user holds the User model's fields. */
    public static class Account {
        public final JsonObject user;
        public String password;
        public int points;
        public long changedAt = System.currentTimeMillis();
        public final List<Map<String, Object>> history = new ArrayList<>();
        /** BabyDiaryItem fields plus babyId. */
        public final List<JsonObject> diary = new ArrayList<>();
        public final Set<String> completed = new HashSet<>();
        public final Set<String> seen = new HashSet<>();
        public final Set<String> answered = new HashSet<>();
        public final Set<String> usedCodes = new HashSet<>();
        public final Set<String> shareRewarded = new HashSet<>();
        public final Set<String> socialTokens = new HashSet<>();
        public final Map<String, Integer> receipts = new HashMap<>();
        /** dutyId → {provider name or null, coupon code}. */
        public final Map<String, String[]> coupons = new HashMap<>();
        /** Receipts sent: dutyId, date, files (name, fileName, bytes, url). */
        public final List<JsonObject> receiptUploads = new ArrayList<>();
        /** Agreements, app settings, the last session's device fields, answers, deeplinks. */
        public final JsonObject settings = new JsonObject();
        public String invitedBy;

        Account(JsonObject user) {
            this.user = user;
            if (!user.has("babies")) user.add("babies", new JsonArray());
        }

        public String id() {
            return str(user, "id");
        }

        public JsonArray babies() {
            return user.getAsJsonArray("babies");
        }
    }

    static class Token {
        final String userId;
        long expiresAt;

        Token(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    State() {
        try (InputStream in = State.class.getResourceAsStream("/stubdata/backend.json")) {
            if (in == null) throw new IllegalStateException("/stubdata/backend.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        tokenLifetimeSeconds = num(seed, "tokenLifetimeSeconds", 3600);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            Account a = new Account(u);
            a.password = str(u, "password");
            a.points = num(u, "points", 0);
            if (u.has("socialTokens")) for (JsonElement t : u.getAsJsonArray("socialTokens")) a.socialTokens.add(t.getAsString());
            u.remove("password");
            u.remove("points");
            u.remove("socialTokens");
            for (JsonElement b : a.babies()) b.getAsJsonObject().addProperty("id", newId());
            accounts.put(a.id(), a);
        }
        index("duties", "dutyId", duties);
        index("gifts", "giftId", gifts);
        index("articles", "articleId", articles);
        index("questions", "questionId", questions);
        // the Vimeo service's video files, served at files/{file} like uploads
        for (JsonElement e : seed.getAsJsonArray("vimeoVideos")) {
            String file = str(e.getAsJsonObject(), "file");
            try (InputStream in = State.class.getResourceAsStream("/stubdata/" + file)) {
                if (in == null) throw new IllegalStateException("/stubdata/" + file + " is not on the class path");
                files.put(file, new StubServer.Part(null, file, "video/mp4", in.readAllBytes()));
            } catch (java.io.IOException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    private void index(String list, String idField, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(list)) into.put(str(e.getAsJsonObject(), idField), e.getAsJsonObject().deepCopy());
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key, int fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static long lng(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static boolean bool(JsonObject o, String key, boolean fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsBoolean();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A JSON object from key, value pairs; values go through Gson, nulls are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** The named fields of src that it has. */
    static JsonObject pick(JsonObject src, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) if (src.has(f)) o.add(f, src.get(f).deepCopy());
        return o;
    }

    static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Replaces each parameter key (such as "{points}") in text with its value. */
    static String format(String text, Map<String, Object> params) {
        if (text == null || params == null) return text;
        for (Map.Entry<String, Object> e : params.entrySet()) text = text.replace(e.getKey(), String.valueOf(e.getValue()));
        return text;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    // ---- accounts and tokens ----

    public Account byEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values()) {
            if (email.trim().equalsIgnoreCase(str(a.user, "email"))) return a;
        }
        return null;
    }

    Account newAccount(String email, String firstName, String lastName, String gender) {
        JsonObject u = obj("id", newId(), "email", email.trim(), "firstName", firstName == null ? "" : firstName,
                "lastName", lastName == null ? "" : lastName, "type", "normal", "isActive", true, "isBanned", false,
                "banReason", "", "profilePhotoUrl", "", "shouldAskMarketingAgreement", true, "address", "",
                "province", "", "district", "", "postCode", "", "phoneNumber", "",
                "gender", gender == null || gender.isEmpty() ? null : gender);
        String prefix = (empty(firstName) ? "PRIMA" : firstName.trim()).toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
        u.addProperty("invitationCode", (prefix.isEmpty() ? "PRIMA" : prefix) + str(u, "id"));
        Account a = new Account(u);
        accounts.put(a.id(), a);
        return a;
    }

    private String randomToken(String prefix) {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return prefix + "_" + Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** A new access and refresh token for a, with the Firebase custom token (LoginResponse fields). */
    JsonObject issueTokens(Account a) {
        String access = randomToken("at"), refresh = randomToken("rt");
        accessTokens.put(access, new Token(a.id(), System.currentTimeMillis() + tokenLifetimeSeconds * 1000));
        refreshTokens.put(refresh, a.id());
        return obj("access_token", access, "refresh_token", refresh, "token_type", "bearer",
                "expires_in", tokenLifetimeSeconds, "firebase_token", firebaseToken(a.id()));
    }

    /** An unsigned JWT whose payload names the user: what the FirebaseAuth stand-in reads. */
    static String firebaseToken(String uid) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(obj("uid", uid).toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    Account authenticate(String accessToken) {
        Token t = accessToken == null ? null : accessTokens.get(accessToken);
        if (t == null) throw new StubServer.Fail(401, "invalid_token", "Oturumun sona erdi, lütfen tekrar giriş yap.");
        if (t.expiresAt <= System.currentTimeMillis()) throw new StubServer.Fail(401, "token_expired", "Oturumun sona erdi, lütfen tekrar giriş yap.");
        Account a = accounts.get(t.userId);
        if (a == null) throw new StubServer.Fail(401, "unknown_user", "Hesap bulunamadı.");
        return a;
    }

    /** Uses up the refresh token and issues a new pair; userId, when given, must be its owner. */
    JsonObject refresh(String refreshToken, String userId) {
        String owner = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (owner == null || !accounts.containsKey(owner) || (userId != null && !userId.equals(owner))) {
            throw new StubServer.Fail(401, "invalid_refresh_token", "Oturumun sona erdi, lütfen tekrar giriş yap.");
        }
        return issueTokens(accounts.get(owner));
    }

    void revokeAccess(String accessToken) {
        accessTokens.remove(accessToken);
    }

    void revokeRefresh(String refreshToken) {
        refreshTokens.remove(refreshToken);
    }

    void revokeAll(String userId) {
        accessTokens.values().removeIf(t -> t.userId.equals(userId));
        refreshTokens.values().removeIf(userId::equals);
    }

    void revokeRefreshTokens() {
        refreshTokens.clear();
    }

    void expireAccessTokens() {
        long past = System.currentTimeMillis() - 1;
        for (Token t : accessTokens.values()) t.expiresAt = past;
    }

    void mail(String to, String kind, String subject, String text, String link) {
        mails.add(obj("to", to, "kind", kind, "subject", subject, "text", text, "link", link, "date", System.currentTimeMillis()));
    }

    /** Stores an uploaded part and returns the URL it is served at. */
    String store(String base, StubServer.Part part) {
        String id = "u" + newId();
        files.put(id, part);
        return base + "files/" + id;
    }

    // ---- points and history ----

    /**
     * Adds points (negative to spend) and a history row (UserHistory / HistoryEntity fields), which
     * also goes to the Firebase database under prod/userHistories/{userId}.
     */
    Map<String, Object> earn(Account a, int points, String messageKey, String type, Map<String, Object> params, Map<String, Object> extra) {
        JsonObject m = seed.getAsJsonObject("messages").getAsJsonObject(messageKey);
        a.points += points;
        a.changedAt = System.currentTimeMillis();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("message_id", num(m, "id", -1));
        row.put("type", type);
        row.put("title", str(m, "title"));
        row.put("message", format(str(m, "message"), params));
        row.put("date", System.currentTimeMillis());
        row.put("is_read", false);
        row.put("point_delta", points);
        row.put("message_parameters", params);
        if (extra != null) row.putAll(extra);
        a.history.add(row);
        Object ref = FirebaseMirror.push(a.id(), row);
        if (ref != null) mirrored.put(row, ref);
        return row;
    }

    /** Marks the row read here and in the Firebase database; false when it already was. */
    boolean markRead(Map<String, Object> row) {
        if (Boolean.TRUE.equals(row.get("is_read"))) return false;
        row.put("is_read", true);
        FirebaseMirror.markRead(mirrored.get(row));
        return true;
    }

    // ---- duties, likes, coupons ----

    JsonObject duty(String id, String type) {
        JsonObject d = duties.get(id);
        if (d == null) throw new StubServer.Fail(404, "unknown_duty", "Görev bulunamadı.");
        if (type != null && !type.equals(str(d, "type"))) throw new StubServer.Fail(400, "wrong_duty_type", "Bu işlem bu görev için yapılamaz.");
        return d;
    }

    JsonObject nextQuestion(Account a, JsonObject duty) {
        if (!duty.has("question_ids")) return null;
        for (JsonElement q : duty.getAsJsonArray("question_ids")) {
            if (!a.answered.contains(q.getAsString()) && questions.containsKey(q.getAsString())) return questions.get(q.getAsString());
        }
        return null;
    }

    /** Whether the duty can still be done: once, or while questions / receipt slots remain. */
    boolean available(Account a, JsonObject d) {
        String id = str(d, "dutyId");
        switch (str(d, "type")) {
            case "question":
                return nextQuestion(a, d) != null;
            case "receipt":
                return a.receipts.getOrDefault(id, 0) < num(d, "max_receipt_count", 1);
            case "invite_friend":
                return true;
            default:
                return !a.completed.contains(id);
        }
    }

    /** Completes a duty that is still available: its reward and a history row of historyType. */
    Map<String, Object> complete(Account a, JsonObject d, String historyType, Map<String, Object> extra) {
        if (!available(a, d)) throw new StubServer.Fail(409, "duty_already_completed", "Bu görevi zaten tamamladın.");
        a.completed.add(str(d, "dutyId"));
        int reward = num(d, "reward", 0);
        return earn(a, reward, "points", historyType, params("{points}", reward, "{duty}", str(d, "title")), extra);
    }

    int likeCount(String key, JsonObject item, String seedField) {
        return num(item, seedField, 0) + likes.getOrDefault(key, new HashSet<>()).size();
    }

    public boolean liked(Account a, String key) {
        return likes.getOrDefault(key, new HashSet<>()).contains(a.id());
    }

    void like(Account a, String key, boolean on) {
        Set<String> set = likes.computeIfAbsent(key, k -> new HashSet<>());
        if (on ? !set.add(a.id()) : !set.remove(a.id())) {
            throw new StubServer.Fail(409, on ? "already_liked" : "not_liked", on ? "Bunu zaten beğendin." : "Bunu beğenmemiştin.");
        }
    }

    /** The next unused code of a pool. */
    String takeCode(String poolKey, JsonArray codes) {
        int used = poolUsed.getOrDefault(poolKey, 0);
        if (codes == null || used >= codes.size()) throw new StubServer.Fail(410, "no_codes_left", "Bu kampanyanın kodları tükendi.");
        poolUsed.put(poolKey, used + 1);
        return codes.get(used).getAsString();
    }

    // ---- babies ----

    JsonObject baby(Account a, String babyId) {
        for (JsonElement b : a.babies()) if (String.valueOf(babyId).equals(str(b.getAsJsonObject(), "id"))) return b.getAsJsonObject();
        throw new StubServer.Fail(404, "unknown_baby", "Bebek bulunamadı.");
    }

    /** "pregnancy", "0-6", "6-12", "12+" for the first expected or youngest baby; null with none. */
    String ageRange(Account a) {
        long now = System.currentTimeMillis(), youngest = Long.MIN_VALUE;
        for (JsonElement e : a.babies()) {
            long birth = lng(e.getAsJsonObject(), "birthdate");
            if (birth == 0) continue;
            if (birth > now) return "pregnancy";
            youngest = Math.max(youngest, birth);
        }
        if (youngest == Long.MIN_VALUE) return null;
        long months = (now - youngest) / (30L * 24 * 3600 * 1000);
        return months < 6 ? "0-6" : months < 12 ? "6-12" : "12+";
    }
}
