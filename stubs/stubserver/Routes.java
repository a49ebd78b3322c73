// Part of the stub backend (see StubServer): the route table. One entry per api.Backend method
// (request and reply fields as the app's model classes name them), the refresh route of
// RefreshTokenService, the social-token service's signin/oauth_token and Google start page, the venue search, the
// Vimeo API's videos/{id}, and files/{id} for uploaded files and the Vimeo video files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.State.Account;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import static stubserver.State.bool;
import static stubserver.State.empty;
import static stubserver.State.lng;
import static stubserver.State.num;
import static stubserver.State.obj;
import static stubserver.State.params;
import static stubserver.State.pick;
import static stubserver.State.str;

/**
 * Registers every route of the stub backend on a StubServer, and all the routes share one State.
 * Each handler reads its Call (body fields, path placeholders, query and multipart parts) and
 * reads or changes the accounts, duties, gifts, articles and seed data held in that State. It
 * returns a JSON object, null, a redirect or raw bytes. A rejected request throws a Fail that
 * carries an HTTP status, a debug code and a Turkish message for the user. Routes added with open
 * never read the call's user, while those added with on act on c.user.
 */
final class Routes {
    private Routes() {
    }

    static Fail fail(int status, String debug, String messageForUser) {
        return new Fail(status, debug, messageForUser);
    }

    static void register(StubServer s) {
        State st = s.state;
        landing(s, st);
        user(s, st);
        babies(s, st);
        diary(s, st);
        duties(s, st);
        coupons(s, st);
        questions(s, st);
        gifts(s, st);
        articles(s, st);
        homepage(s, st);
        otherHosts(s, st);
    }

    // ---- sign-in, registration, tokens ----

    private static void landing(StubServer s, State st) {
        s.open("POST", "v1/landing/login", c -> {
            Account a = st.byEmail(c.s("email"));
            if (a == null || a.password == null || !a.password.equals(c.s("password"))) {
                throw fail(400, "invalid_credentials", "E-posta adresi veya şifre hatalı.");
            }
            // an inactive account signs in too: the app reads isActive from the user detail and offers the activation mail
            return st.issueTokens(a);
        });
        s.open("POST", "v1/landing/register", c -> {
            String password = c.s("password");
            if (password == null || password.length() < 6) throw fail(400, "weak_password", "Şifren en az 6 karakter olmalı.");
            Account a = register(st, c);
            a.password = password;
            return st.issueTokens(a);
        });
        s.open("POST", "v1/landing/socialLogin", c -> {
            String token = socialToken(c);
            for (Account a : st.accounts.values()) {
                if (a.socialTokens.contains(token)) {
                    JsonObject o = st.issueTokens(a);
                    o.addProperty("janrain_status_code", 200);
                    return o;
                }
            }
            JsonObject profile = socialProfile(st, token);
            Account existing = st.byEmail(str(profile, "email"));
            if (existing != null) return obj("janrain_status_code", 380, "merge_account_email", str(existing.user, "email"));
            return obj("janrain_status_code", 310, "registration_email", str(profile, "email"),
                    "registration_first_name", str(profile, "firstName"), "registration_last_name", str(profile, "lastName"));
        });
        s.open("POST", "v1/landing/socialRegister", c -> {
            String token = socialToken(c);
            for (Account a : st.accounts.values()) {
                if (a.socialTokens.contains(token)) throw fail(409, "social_account_taken", "Bu sosyal hesap zaten bir üyeliğe bağlı.");
            }
            Account a = register(st, c);
            a.socialTokens.add(token);
            return st.issueTokens(a);
        });
        s.open("POST", "v1/landing/socialAccountMerge", c -> {
            String token = socialToken(c);
            Account a = st.byEmail(c.s("email"));
            if (a == null || a.password == null || !a.password.equals(c.s("password"))) {
                throw fail(400, "invalid_credentials", "E-posta adresi veya şifre hatalı.");
            }
            a.socialTokens.add(token);
            JsonObject o = st.issueTokens(a);
            o.addProperty("should_onboard", a.babies().size() == 0);
            return o;
        });
        s.open("POST", "v1/landing/refreshToken", c -> st.refresh(c.s("refreshToken"), c.s("userId")));
        s.open("POST", "v1/landing/resetPassword", c -> {
            Account a = st.byEmail(c.s("email"));
            if (a == null) throw fail(404, "unknown_email", "Bu e-posta adresiyle kayıtlı bir hesap yok.");
            a.password = st.newId() + Long.toString(System.nanoTime() % 46656, 36);
            st.mail(str(a.user, "email"), "reset", "Yeni şifren", "Yeni şifren: " + a.password, null);
            return null;
        });
        s.open("POST", "v1/landing/sendActivationMail", c -> {
            Account a = st.accounts.get(c.s("userId"));
            if (a == null) a = st.byEmail(c.s("email"));
            if (a == null) throw fail(404, "unknown_user", "Hesap bulunamadı.");
            if (c.s("email") != null && !c.s("email").equalsIgnoreCase(str(a.user, "email"))) {
                throw fail(400, "email_mismatch", "E-posta adresi bu hesaba ait değil.");
            }
            if (bool(a.user, "isActive", true)) throw fail(409, "already_active", "Hesabın zaten etkin.");
            activationMail(st, c, a);
            return null;
        });
        s.open("GET", "v1/landing/activate/{code}", c -> {
            Account a = st.accounts.get(st.activationCodes.remove(c.p("code")));
            if (a == null) throw fail(404, "unknown_code", "Etkinleştirme bağlantısı geçersiz.");
            a.user.addProperty("isActive", true);
            return obj("messageForUser", "Hesabın etkinleştirildi.");
        });
    }

    private static String socialToken(Call c) {
        String token = c.s("socialAccessToken");
        if (empty(token)) throw fail(400, "missing_social_token", "Sosyal hesap bilgisi alınamadı.");
        return token;
    }

    /** The seed's profile for a social token (email and names), or null for an unknown one. */
    private static JsonObject socialProfile(State st, String token) {
        for (JsonElement e : st.seed.getAsJsonArray("socialAccounts")) {
            if (token.equals(str(e.getAsJsonObject(), "token"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A new account from a BaseRegisterRequest body; an activation mail goes out. */
    private static Account register(State st, Call c) {
        String email = checkEmail(c.s("email"));
        if (empty(c.s("name")) || empty(c.s("surname"))) throw fail(400, "missing_name", "Adını ve soyadını yazmalısın.");
        if (st.byEmail(email) != null) throw fail(409, "email_taken", "Bu e-posta adresiyle kayıtlı bir hesap var.");
        String gender = c.s("gender");
        Account a = st.newAccount(email, c.s("name").trim(), c.s("surname").trim(),
                Arrays.asList("male", "female", "other").contains(gender) ? gender : null);
        a.user.addProperty("shouldAskMarketingAgreement", false);
        for (String k : new String[]{"isAdvertisingAgreement", "isAdvertisingCelebrationPromotionEmailAgreement",
                "isCustomizationOfUsageHabitsAgreement", "referrerId", "adjustUrl"}) {
            if (c.body().has(k)) a.settings.add(k, c.body().get(k));
        }
        a.settings.add("device", pick(c.body(), "platform", "deviceId", "adId", "deviceManifacturer", "deviceModel", "osVersion", "appVersion"));
        activationMail(st, c, a);
        return a;
    }

    private static void activationMail(State st, Call c, Account a) {
        String code = a.id() + "-" + Long.toString(System.nanoTime(), 36);
        st.activationCodes.put(code, a.id());
        String link = c.base + "v1/landing/activate/" + code;
        st.mail(str(a.user, "email"), "activation", "Hesabını etkinleştir", "Hesabını etkinleştirmek için: " + link, link);
    }

    private static String checkEmail(String email) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw fail(400, "invalid_email", "Geçerli bir e-posta adresi yaz.");
        }
        return email.trim();
    }

    // ---- the user ----

    private static void user(StubServer s, State st) {
        s.on("GET", "v1/user/detail", c -> obj("user", c.user.user.deepCopy()));
        s.on("GET", "v1/user/shouldUpdateProfile", c -> obj("userDataUpdated", !empty(str(c.user.user, "firstName"))
                && !empty(str(c.user.user, "lastName")) && str(c.user.user, "gender") != null && c.user.babies().size() > 0));
        s.on("GET", "v1/user/point", c -> obj("point", c.user.points));
        s.on("POST", "v1/user/updateGender", c -> {
            if (!Arrays.asList("male", "female", "other").contains(c.s("gender"))) throw fail(400, "invalid_gender", "Geçerli bir cinsiyet seç.");
            c.user.user.addProperty("gender", c.s("gender"));
            return null;
        });
        s.on("POST", "v1/user/updateUserInfo", c -> {
            if (empty(c.s("name")) || empty(c.s("surname"))) throw fail(400, "missing_name", "Adını ve soyadını yazmalısın.");
            c.user.user.addProperty("firstName", c.s("name").trim());
            c.user.user.addProperty("lastName", c.s("surname").trim());
            return null;
        });
        s.on("POST", "v1/user/updatePassword", c -> {
            Account a = c.user;
            if (a.password == null || !a.password.equals(c.s("oldPassword"))) throw fail(400, "wrong_password", "Mevcut şifren hatalı.");
            String password = c.s("newPassword");
            if (password == null || password.length() < 6) throw fail(400, "weak_password", "Şifren en az 6 karakter olmalı.");
            a.password = password;
            st.revokeAll(a.id());
            return st.issueTokens(a);
        });
        s.on("POST", "v1/user/updateEmail", c -> {
            String email = checkEmail(c.s("newEmail"));
            Account other = st.byEmail(email);
            if (other != null && other != c.user) throw fail(409, "email_taken", "Bu e-posta adresiyle kayıtlı bir hesap var.");
            c.user.user.addProperty("email", email);
            activationMail(st, c, c.user);
            return obj("messageForUser", "E-posta adresin güncellendi.");
        });
        s.on("POST", "v1/user/updateProfilePhoto", c -> {
            if (empty(c.s("profilePhotoUrl"))) throw fail(400, "missing_photo", "Fotoğraf bulunamadı.");
            c.user.user.addProperty("profilePhotoUrl", c.s("profilePhotoUrl"));
            return null;
        });
        s.on("POST", "v2/user/updateProfilePhoto", c -> {
            c.user.user.addProperty("profilePhotoUrl", st.store(c.base, onePart(c)));
            return null;
        });
        s.on("GET", "v2/user/deleteUser", c -> {
            st.revokeAll(c.user.id());
            st.accounts.remove(c.user.id());
            return null;
        });
        s.on("POST", "v1/user/deactivate", c -> {
            c.user.user.addProperty("isActive", false);
            st.revokeAll(c.user.id());
            return null;
        });
        s.on("POST", "v1/user/addUserOptionalInfo", c -> {
            for (String[] f : new String[][]{{"phoneNumber", "phoneNumber"}, {"address", "address"}, {"province", "province"},
                    {"district", "district"}, {"postalCode", "postCode"}}) {
                if (c.s(f[0]) != null) c.user.user.addProperty(f[1], c.s(f[0]).trim());
            }
            return null;
        });
        s.on("POST", "v2/user/updateAddress", c -> {
            if (empty(c.s("address")) || empty(c.s("province")) || empty(c.s("district"))) {
                throw fail(400, "missing_address", "Adres, il ve ilçe bilgilerini gir.");
            }
            for (String[] f : new String[][]{{"address", "address"}, {"province", "province"}, {"district", "district"},
                    {"phoneNumber", "phoneNumber"}, {"postalCode", "postCode"}}) {
                c.user.user.addProperty(f[1], c.s(f[0]) == null ? "" : c.s(f[0]).trim());
            }
            return null;
        });
        s.on("POST", "v1/user/updateAppSettings", c -> {
            c.user.user.addProperty("notificationsEnabled", bool(c.body(), "isPushNotificationsEnabled", true));
            c.user.user.addProperty("emailNotificationsEnabled", bool(c.body(), "isEmailNotificationsEnabled", true));
            return null;
        });
        StubServer.Handler session = c -> {
            c.user.settings.add("session", pick(c.body(), "platform", "deviceId", "adId", "deviceManifacturer", "deviceModel", "osVersion", "appVersion"));
            return obj("dutyCacheTime", c.user.changedAt, "giftCacheTime", c.user.changedAt, "questionCacheTime", c.user.changedAt);
        };
        s.on("POST", "v1/user/startSession", session);
        s.on("POST", "v2/user/startSession", session);
        s.on("POST", "v1/user/logout", c -> {
            st.revokeRefresh(c.s("refreshToken"));
            st.revokeAccess(c.accessToken);
            return null;
        });
        for (String agreement : new String[]{"isAdvertisingCelebrationPromotionEmailAgreement", "isCustomizationOfUsageHabitsAgreement", "marketingAgreement"}) {
            s.on("POST", "v1/user/" + agreement, c -> {
                if (!c.body().has("userAgreed")) throw fail(400, "missing_answer", "Bir seçim yapmalısın.");
                c.user.settings.addProperty(agreement, bool(c.body(), "userAgreed", false));
                if (agreement.equals("marketingAgreement")) c.user.user.addProperty("shouldAskMarketingAgreement", false);
                return null;
            });
        }
        s.on("POST", "v1/user/redeemInvitationCode", c -> {
            String code = c.s("invitationCode");
            if (empty(code)) throw fail(400, "missing_code", "Davet kodunu yaz.");
            Account owner = null;
            for (Account a : st.accounts.values()) if (code.trim().equalsIgnoreCase(str(a.user, "invitationCode"))) owner = a;
            if (owner == null) throw fail(404, "unknown_code", "Davet kodu bulunamadı.");
            if (owner == c.user) throw fail(400, "own_code", "Kendi davet kodunu kullanamazsın.");
            if (c.user.invitedBy != null) throw fail(409, "already_invited", "Daha önce bir davet kodu kullandın.");
            c.user.invitedBy = owner.id();
            int reward = num(st.seed, "invitationReward", 0);
            st.earn(c.user, reward, "points", "default", params("{points}", reward), null);
            st.earn(owner, reward, "points", "default", params("{points}", reward), null);
            return obj("messageForUser", "Sen ve arkadaşın " + reward + " puan kazandınız.");
        });
        s.on("GET", "v3/user/history/{count}/{page}", c -> {
            int count = positive(c.p("count")), page = positive(c.p("page"));
            List<Map<String, Object>> rows = new ArrayList<>(c.user.history);
            Collections.reverse(rows);
            int from = Math.min(rows.size(), (page - 1) * count);
            return obj("histories", rows.subList(from, Math.min(rows.size(), from + count)));
        });
        s.on("GET", "v3/user/GetNumberOfUnreadNotifications", c -> {
            int unread = 0;
            for (Map<String, Object> row : c.user.history) if (!Boolean.TRUE.equals(row.get("is_read"))) unread++;
            return obj("count", unread);
        });
        s.on("GET", "v3/user/MarkReadAllNotifications", c -> {
            // count is what the app puts on its badge: the unread rows left, none once all are marked
            int unread = 0;
            for (Map<String, Object> row : c.user.history) st.markRead(row);
            for (Map<String, Object> row : c.user.history) if (!Boolean.TRUE.equals(row.get("is_read"))) unread++;
            return obj("count", unread);
        });
        s.on("POST", "v3/user/completeDeepLink", c -> {
            String link = c.s("deeplink");
            if (empty(link)) throw fail(400, "missing_deeplink", "Bağlantı bulunamadı.");
            if (!c.user.settings.has("deeplinks")) c.user.settings.add("deeplinks", new JsonArray());
            c.user.settings.getAsJsonArray("deeplinks").add(link);
            Matcher m = Pattern.compile("/callapiandnavigate/duty/(\\d+)").matcher(link);
            if (m.find()) {
                JsonObject d = st.duty(m.group(1), null);
                if (st.available(c.user, d)) st.complete(c.user, d, "url_redirect", null);
            }
            return null;
        });
    }

    private static int positive(String s) {
        try {
            int n = Integer.parseInt(s);
            if (n > 0) return n;
        } catch (NumberFormatException ignored) {
            // falls through to the error
        }
        throw fail(400, "invalid_number", "Geçersiz sayfa.");
    }

    private static StubServer.Part onePart(Call c) {
        for (StubServer.Part p : c.parts()) if (p.data.length > 0) return p;
        throw fail(400, "missing_file", "Dosya bulunamadı.");
    }

    // ---- babies ----

    private static void babies(StubServer s, State st) {
        s.on("POST", "v2/user/addBaby", c -> obj("babyId", Integer.parseInt(str(addBaby(st, c.user, c.body()), "id"))));
        s.on("POST", "v2/user/addBabies", c -> {
            JsonArray list = c.body().has("babies") ? c.body().getAsJsonArray("babies") : new JsonArray();
            if (list.size() == 0) throw fail(400, "missing_babies", "En az bir bebek eklemelisin.");
            for (JsonElement b : list) addBaby(st, c.user, b.getAsJsonObject());
            return null;
        });
        s.on("POST", "v2/user/updateBaby", c -> {
            JsonObject b = st.baby(c.user, c.s("babyId"));
            if (c.s("name") != null) b.addProperty("name", c.s("name").trim());
            if (c.body().has("birthdate") && !c.body().get("birthdate").isJsonNull()) b.addProperty("birthdate", lng(c.body(), "birthdate"));
            if (c.s("gender") != null) b.addProperty("gender", babyGender(c.s("gender")));
            return null;
        });
        s.on("DELETE", "v2/user/deleteBaby", c -> {
            String id = c.query.get("babyId");
            if (empty(id)) throw fail(400, "missing_baby", "Bebek seçilmedi.");
            c.user.babies().remove(st.baby(c.user, id));
            c.user.diary.removeIf(e -> id.equals(str(e, "babyId")));
            return null;
        });
        s.on("POST", "v2/user/updateBabyPhoto/{babyId}", c -> {
            JsonObject b = st.baby(c.user, c.p("babyId"));
            b.addProperty("photoUrl", st.store(c.base, onePart(c)));
            return null;
        });
    }

    private static JsonObject addBaby(State st, Account a, JsonObject req) {
        if (empty(str(req, "name")) && lng(req, "birthdate") == 0) {
            throw fail(400, "missing_baby_info", "Bebeğinin adını ya da doğum tarihini gir.");
        }
        JsonObject b = obj("id", st.newId(), "name", str(req, "name") == null ? "" : str(req, "name").trim(),
                "gender", babyGender(str(req, "gender")), "photoUrl", "");
        if (lng(req, "birthdate") != 0) b.addProperty("birthdate", lng(req, "birthdate"));
        a.babies().add(b);
        return b;
    }

    /** BabyGender's wire names: "male", "female", "unknown". */
    private static String babyGender(String g) {
        String lower = g == null ? "" : g.toLowerCase(java.util.Locale.ROOT);
        return lower.equals("male") || lower.equals("female") ? lower : "unknown";
    }

    // ---- baby diary ----

    private static void diary(StubServer s, State st) {
        s.on("GET", "v1/diary/{babyId}/0", c -> {
            String babyId = str(st.baby(c.user, c.p("babyId")), "id");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject e : c.user.diary) if (babyId.equals(str(e, "babyId"))) items.add(e);
            items.sort(Comparator.comparingLong((JsonObject e) -> lng(e, "date")).reversed());
            return obj("items", items);
        });
        s.on("POST", "v1/diary/addBreastFeeding", c -> add(st, c, "feeding", "breast", "date", breast(c.body())));
        s.on("POST", "v1/diary/updateBreastFeeding", c -> edit(c, "feeding", "breast", breast(c.body())));
        s.on("POST", "v1/diary/addBottleFeeding", c -> add(st, c, "feeding", "bottle", "date", bottle(c.body())));
        s.on("POST", "v1/diary/updateBottleFeeding", c -> edit(c, "feeding", "bottle", bottle(c.body())));
        s.on("POST", "v1/diary/addSolidFoodFeeding", c -> add(st, c, "feeding", "solid", "date", solid(c.body())));
        s.on("POST", "v1/diary/updateSolidFoodFeeding", c -> edit(c, "feeding", "solid", solid(c.body())));
        s.on("POST", "v1/diary/addSleep", c -> add(st, c, "sleep", null, "startTime", sleep(c.body())));
        s.on("POST", "v1/diary/updateSleep", c -> edit(c, "sleep", null, sleep(c.body())));
        s.on("POST", "v1/diary/addBodyInformation", c -> add(st, c, "body", null, "date", body(c.body())));
        s.on("POST", "v1/diary/updateBodyInformation", c -> edit(c, "body", null, body(c.body())));
        s.on("POST", "v1/diary/addDailyNote", c -> noteReply(add(st, c, "dailyNote", null, "date", note(c.body())), "Notun kaydedildi."));
        s.on("POST", "v1/diary/updateDailyNote", c -> noteReply(edit(c, "dailyNote", null, note(c.body())), "Notun güncellendi."));
        s.on("POST", "v1/diary/updateDailyNotePhoto/{diaryId}", c -> {
            JsonObject e = find(c.user, c.p("diaryId"), "dailyNote", null);
            e.addProperty("dailyNotePhotoUrl", st.store(c.base, onePart(c)));
            return null;
        });
    }

    /** A new BabyDiaryItem for the request's baby, dated from dateField, with the checked values. */
    private static JsonObject add(State st, Call c, String type, String feedingType, String dateField, JsonObject values) {
        JsonObject baby = st.baby(c.user, c.s("babyId"));
        JsonObject e = obj("id", st.newId(), "babyId", str(baby, "id"), "type", type, "feedingType", feedingType,
                "date", lng(c.body(), dateField));
        for (Map.Entry<String, JsonElement> f : values.entrySet()) e.add(f.getKey(), f.getValue());
        c.user.diary.add(e);
        return e;
    }

    /** The entry named by entityId, given the request's date (when sent) and the checked values. */
    private static JsonObject edit(Call c, String type, String feedingType, JsonObject values) {
        JsonObject e = find(c.user, c.s("entityId"), type, feedingType);
        if (c.body().has("date")) e.addProperty("date", lng(c.body(), "date"));
        for (Map.Entry<String, JsonElement> f : values.entrySet()) e.add(f.getKey(), f.getValue());
        return e;
    }

    private static JsonObject find(Account a, String entityId, String type, String feedingType) {
        for (JsonObject e : a.diary) {
            if (!String.valueOf(entityId).equals(str(e, "id"))) continue;
            if (!type.equals(str(e, "type")) || (feedingType != null && !feedingType.equals(str(e, "feedingType")))) {
                throw fail(400, "wrong_entry_type", "Bu kayıt bu şekilde değiştirilemez.");
            }
            return e;
        }
        throw fail(404, "unknown_entry", "Kayıt bulunamadı.");
    }

    private static JsonObject breast(JsonObject b) {
        int left = num(b, "leftBreastDuration", 0), right = num(b, "rightBreastDuration", 0);
        if (left < 0 || right < 0 || left + right == 0) throw fail(400, "invalid_duration", "Emzirme süresini gir.");
        return obj("leftBreastDuration", left, "rightBreastDuration", right);
    }

    private static JsonObject bottle(JsonObject b) {
        if (num(b, "amount", 0) <= 0) throw fail(400, "invalid_amount", "Miktarı gir.");
        return obj("bottleFeedingAmount", num(b, "amount", 0));
    }

    private static JsonObject solid(JsonObject b) {
        if (empty(str(b, "food"))) throw fail(400, "missing_food", "Yiyeceği yaz.");
        return obj("solidFood", str(b, "food"));
    }

    private static JsonObject sleep(JsonObject b) {
        long start = lng(b, "startTime"), end = lng(b, "endTime");
        if (start <= 0 || end <= start) throw fail(400, "invalid_sleep", "Uyanma saati uyuma saatinden sonra olmalı.");
        return obj("sleepStart", start, "sleepEnd", end, "date", start);
    }

    private static JsonObject body(JsonObject b) {
        int length = num(b, "length", 0), weight = num(b, "weight", 0);
        if (length < 0 || weight < 0 || length + weight == 0) throw fail(400, "invalid_body", "Boy ya da kilo gir.");
        return obj("babyLength", length, "babyWeight", weight);
    }

    private static JsonObject note(JsonObject b) {
        if (empty(str(b, "note"))) throw fail(400, "missing_note", "Notunu yaz.");
        return obj("dailyNote", str(b, "note"));
    }

    private static JsonObject noteReply(JsonObject e, String message) {
        return obj("diaryId", Integer.parseInt(str(e, "id")), "messageForUser", message);
    }

    // ---- duties ----

    private static void duties(StubServer s, State st) {
        s.on("GET", "v1/duty/getDutiesForUser", c -> obj("dutyListItems", dutyList(st, c.user, null)));
        s.on("GET", "v3/duty/duties", c -> obj("dutyItems", dutyList(st, c.user, null)));
        s.on("GET", "v3/duty/videoDuties", c -> obj("dutyItems", dutyList(st, c.user, "watch_share")));
        s.on("GET", "v1/duty/getDutyForUser/{dutyId}", c -> obj("dutyItem", dutyItem(st, c.user, st.duty(c.p("dutyId"), null))));
        s.on("POST", "v1/duty/read", c -> {
            c.user.seen.add("duty:" + str(st.duty(c.s("dutyId"), null), "dutyId"));
            return null;
        });
        likeShare(s, st, "duty", "v1/duty", st.duties);
        s.on("GET", "v1/duty/shortLink/{dutyId}", c -> {
            JsonObject d = st.duty(c.p("dutyId"), null);
            return obj("shortLink", c.base + "s/" + str(d, "dutyId") + "/" + str(c.user.user, "invitationCode"));
        });
        s.on("POST", "v1/duty/completeCheckIn", c -> {
            JsonObject d = st.duty(c.s("dutyId"), "check_in");
            JsonElement lat = c.body().get("lat"), lng = c.body().get("lng");
            if (lat == null || lng == null || (lat.getAsDouble() == 0 && lng.getAsDouble() == 0)) {
                throw fail(400, "missing_location", "Konumun alınamadı.");
            }
            st.complete(c.user, d, "default", null);
            return null;
        });
        s.on("POST", "v1/duty/completePhotoCheckIn", c -> {
            JsonObject d = st.duty(c.s("dutyId"), "photo_check_in");
            st.complete(c.user, d, "default", params("photos", params("photo", photoUrl(c))));
            return null;
        });
        s.on("POST", "v1/duty/completePhotoContest", c -> {
            JsonObject d = st.duty(c.s("dutyId"), "photo_contest");
            st.complete(c.user, d, "photo_contest", params("photos", params("photo", photoUrl(c))));
            return null;
        });
        s.on("POST", "v1/duty/completeWatchShare", c -> {
            st.complete(c.user, st.duty(c.s("dutyId"), "watch_share"), "default", null);
            return null;
        });
        s.on("POST", "v1/duty/discountURLRedirected", c -> {
            JsonObject d = st.duty(c.s("dutyId"), "discount_redirect");
            if (st.available(c.user, d)) st.complete(c.user, d, "url_redirect", params("url", str(d, "discount_redirect_url")));
            return null;
        });
        s.on("GET", "v1/duty/canSendReceipt/{dutyId}", c -> {
            JsonObject d = st.duty(c.p("dutyId"), "receipt");
            int max = num(d, "max_receipt_count", 1), left = max - c.user.receipts.getOrDefault(str(d, "dutyId"), 0);
            return obj("canSendReceipt", left > 0, "maxReceiptCount", max, "messageForUser",
                    left > 0 ? "Bu kampanya için " + left + " fiş hakkın var." : "Bu kampanya için fiş gönderme hakkın doldu.");
        });
        s.on("POST", "v1/duty/sendReceipt", c -> {
            JsonArray files = new JsonArray();
            files.add(obj("url", photoUrl(c)));
            return receipt(st, c, c.s("dutyId"), files);
        });
        s.on("POST", "v3/duty/sendReceipt/{dutyId}", c -> {
            JsonArray files = new JsonArray();
            for (StubServer.Part p : c.parts()) {
                if (p.data.length > 0) files.add(obj("name", p.name, "fileName", p.fileName, "bytes", p.data.length, "url", st.store(c.base, p)));
            }
            if (files.size() == 0) throw fail(400, "missing_file", "Fiş fotoğrafı bulunamadı.");
            return receipt(st, c, c.p("dutyId"), files);
        });
    }

    private static String photoUrl(Call c) {
        if (empty(c.s("photoUrl"))) throw fail(400, "missing_photo", "Fotoğraf bulunamadı.");
        return c.s("photoUrl");
    }

    /** A receipt for a receipt duty: counted against its limit, rewarded, and kept with its files. */
    private static Object receipt(State st, Call c, String dutyId, JsonArray files) {
        JsonObject d = st.duty(dutyId, "receipt");
        if (!st.available(c.user, d)) throw fail(409, "receipt_limit", "Bu kampanya için fiş gönderme hakkın doldu.");
        c.user.receipts.merge(str(d, "dutyId"), 1, Integer::sum);
        c.user.completed.add(str(d, "dutyId"));
        c.user.receiptUploads.add(obj("dutyId", str(d, "dutyId"), "date", System.currentTimeMillis(), "files", files));
        int reward = num(d, "reward", 0);
        st.earn(c.user, reward, "receipt", "default", params("{points}", reward), null);
        return null;
    }

    private static List<JsonObject> dutyList(State st, Account a, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : st.duties.values()) {
            if ((type == null || type.equals(str(d, "type"))) && st.available(a, d)) out.add(dutyListItem(st, a, d));
        }
        out.sort(Comparator.comparingInt(o -> num(o, "order", 0)));
        return out;
    }

    /** DutyListItem fields. */
    static JsonObject dutyListItem(State st, Account a, JsonObject d) {
        JsonObject o = pick(d, "dutyId", "order", "type", "title", "description", "timeDescription", "buttonText", "buttonColor",
                "reward", "bonus_reward", "is_featured", "image_url", "brand_logo_url");
        o.addProperty("hasPoint", num(d, "reward", 0) > 0);
        o.addProperty("like_count", st.likeCount("duty:" + str(d, "dutyId"), d, "like_count"));
        o.addProperty("isNew", !a.seen.contains("duty:" + str(d, "dutyId")));
        return o;
    }

    /** DutyItem fields (the coupon pools and other server-side fields stay out). */
    static JsonObject dutyItem(State st, Account a, JsonObject d) {
        JsonObject o = pick(d, "action_text", "bonus_reward", "brand_logo_url", "type", "description", "image_url", "is_featured",
                "short_description", "title", "url_to_navigate", "reward", "order", "discount_redirect_url", "venue_name",
                "yt_video_id", "invite_friend_message", "vast_url", "vimeo_video_id", "video_type", "dmp_tags", "initial_camera",
                "question_ids", "receipt_scan_method", "receipt_detector_enabled", "receipt_detector_threshold", "like_count_enabled");
        o.addProperty("dutyId", str(d, "dutyId"));
        o.addProperty("like_count", st.likeCount("duty:" + str(d, "dutyId"), d, "like_count"));
        o.addProperty("is_new", !a.seen.contains("duty:" + str(d, "dutyId")));
        return o;
    }

    /** Like, unlike, like status, share/like status and share URL of duties, gifts or articles. */
    private static void likeShare(StubServer s, State st, String kind, String prefix, Map<String, JsonObject> items) {
        s.on("POST", prefix + "/like/{id}", c -> {
            st.like(c.user, kind + ":" + item(items, c.p("id")), true);
            return null;
        });
        s.on("DELETE", prefix + "/like/{id}", c -> {
            st.like(c.user, kind + ":" + item(items, c.p("id")), false);
            return null;
        });
        s.on("GET", prefix + "/likeStatus/{id}", c -> obj("IsLiked", st.liked(c.user, kind + ":" + item(items, c.p("id")))));
        s.on("GET", prefix + "/shareLikeStatus/{id}", c -> {
            JsonObject it = items.get(item(items, c.p("id")));
            return obj("likeEnabled", bool(it, "like_count_enabled", true), "shareEnabled", bool(it, "share_enabled", true),
                    "canEarnPointFromShare", canEarnFromShare(c.user, kind, it, c.p("id")));
        });
        s.on("GET", prefix + "/shareUrl/{id}", c -> {
            String id = item(items, c.p("id"));
            JsonObject it = items.get(id);
            if (!bool(it, "share_enabled", true)) throw fail(400, "share_disabled", "Bu içerik paylaşılamaz.");
            if (canEarnFromShare(c.user, kind, it, id)) {
                c.user.shareRewarded.add(kind + ":" + id);
                int reward = num(it, "share_reward", 0);
                st.earn(c.user, reward, "points", "default", params("{points}", reward), null);
            }
            return obj("shareUrl", c.base + "share/" + kind + "/" + id + "?ref=" + str(c.user.user, "invitationCode"));
        });
    }

    private static boolean canEarnFromShare(Account a, String kind, JsonObject it, String id) {
        return bool(it, "share_enabled", true) && num(it, "share_reward", 0) > 0 && !a.shareRewarded.contains(kind + ":" + id);
    }

    private static String item(Map<String, JsonObject> items, String id) {
        if (!items.containsKey(id)) throw fail(404, "not_found", "İçerik bulunamadı.");
        return id;
    }

    // ---- coupons ----

    private static void coupons(StubServer s, State st) {
        s.on("GET", "v1/duty/discountCoupon/{dutyId}", c -> {
            JsonObject d = st.duty(c.p("dutyId"), "discount_coupon");
            String[] have = c.user.coupons.get(str(d, "dutyId"));
            if (have == null) {
                have = new String[]{null, st.takeCode("duty:" + str(d, "dutyId"), d.getAsJsonArray("coupons"))};
                c.user.coupons.put(str(d, "dutyId"), have);
                st.complete(c.user, d, "default", params("gift_code", have[1]));
            }
            return obj("discountCoupon", have[1]);
        });
        s.on("GET", "v1/duty/checkIBBCoupon/{dutyId}", c -> {
            JsonObject d = st.duty(c.p("dutyId"), "ibb_coupon");
            String[] have = c.user.coupons.get(str(d, "dutyId"));
            if (have == null) throw fail(404, "not_claimed", "Henüz kupon almadın.");
            return obj("couponCode", have[1], "couponText", str(d, "coupon_text"));
        });
        s.on("POST", "v1/duty/claimIBBCoupon/{dutyId}", c -> {
            JsonObject d = st.duty(c.p("dutyId"), "ibb_coupon");
            String phone = c.s("phoneNumber") == null ? "" : c.s("phoneNumber").replaceAll("[\\s()-]", "");
            if (!phone.matches("\\+?\\d{10,12}")) throw fail(400, "invalid_phone", "Geçerli bir telefon numarası gir.");
            if (c.user.coupons.containsKey(str(d, "dutyId"))) throw fail(409, "already_claimed", "Bu kuponu zaten aldın.");
            String code = st.takeCode("duty:" + str(d, "dutyId"), d.getAsJsonArray("coupons"));
            c.user.coupons.put(str(d, "dutyId"), new String[]{null, code});
            if (empty(str(c.user.user, "phoneNumber"))) c.user.user.addProperty("phoneNumber", phone);
            st.complete(c.user, d, "default", params("gift_code", code));
            return obj("couponCode", code, "couponText", str(d, "coupon_text"));
        });
        s.on("GET", "v1/duty/multipleCouponProviders/{dutyId}", c -> {
            JsonObject d = st.duty(c.p("dutyId"), "multiple_coupon");
            JsonArray providers = new JsonArray();
            for (JsonElement p : d.getAsJsonArray("providers")) providers.add(pick(p.getAsJsonObject(), "id", "name"));
            return obj("title", str(d, "providers_title"), "couponProviders", providers);
        });
        s.on("GET", "v1/duty/checkMultipleCoupon/{dutyId}", c -> {
            JsonObject d = st.duty(c.p("dutyId"), "multiple_coupon");
            String[] have = c.user.coupons.get(str(d, "dutyId"));
            if (have == null) throw fail(404, "not_claimed", "Henüz kupon almadın.");
            return obj("providerName", have[0], "couponCode", have[1]);
        });
        s.on("GET", "v1/duty/multipleCouponFromProvider/{dutyId}/{providerId}", c -> {
            JsonObject d = st.duty(c.p("dutyId"), "multiple_coupon");
            JsonObject provider = null;
            for (JsonElement p : d.getAsJsonArray("providers")) {
                if (c.p("providerId").equals(str(p.getAsJsonObject(), "id")) || c.p("providerId").equals(str(p.getAsJsonObject(), "name"))) {
                    provider = p.getAsJsonObject();
                }
            }
            if (provider == null) throw fail(404, "unknown_provider", "Mağaza bulunamadı.");
            if (c.user.coupons.containsKey(str(d, "dutyId"))) throw fail(409, "already_claimed", "Bu görev için zaten kupon aldın.");
            String code = st.takeCode("duty:" + str(d, "dutyId") + ":" + str(provider, "id"), provider.getAsJsonArray("codes"));
            c.user.coupons.put(str(d, "dutyId"), new String[]{str(provider, "name"), code});
            st.complete(c.user, d, "default", params("gift_code", code));
            return obj("providerName", str(provider, "name"), "couponCode", code);
        });
    }

    // ---- questions ----

    private static void questions(StubServer s, State st) {
        s.on("GET", "v3/question/getQuestion", c -> {
            for (JsonObject d : st.duties.values()) {
                JsonObject q = "question".equals(str(d, "type")) ? st.nextQuestion(c.user, d) : null;
                if (q == null) continue;
                JsonObject o = pick(q, "questionId", "title", "questionType", "reward", "questionChoices");
                o.addProperty("messageForUser", "Bu soruyu yanıtla, " + num(q, "reward", 0) + " puan kazan.");
                return o;
            }
            throw fail(404, "no_question", "Şu an yanıtlayacağın yeni soru yok.");
        });
        s.on("POST", "v3/question/singleChoice", c -> answer(st, c, "single_choice|image_choice", Collections.singletonList(c.s("choiceId"))));
        s.on("POST", "v3/question/multiChoice", c -> {
            List<String> ids = new ArrayList<>();
            if (c.body().has("choiceIds")) for (JsonElement e : c.body().getAsJsonArray("choiceIds")) ids.add(e.getAsString());
            return answer(st, c, "multiple_choice|image_choice", ids);
        });
        s.on("POST", "v3/question/input", c -> {
            if (empty(c.s("answer"))) throw fail(400, "missing_answer", "Yanıtını yaz.");
            return answer(st, c, "input", Collections.singletonList(c.s("answer").trim()));
        });
    }

    /** Checks the answer against the question, keeps it, and pays the question's reward. */
    private static Object answer(State st, Call c, String types, List<String> answer) {
        String qid = c.s("questionId");
        JsonObject q = qid == null ? null : st.questions.get(qid);
        if (q == null) throw fail(404, "unknown_question", "Soru bulunamadı.");
        if (!str(q, "questionType").matches(types)) throw fail(400, "wrong_question_type", "Bu soru bu şekilde yanıtlanamaz.");
        if (c.user.answered.contains(qid)) throw fail(409, "already_answered", "Bu soruyu zaten yanıtladın.");
        if (!"input".equals(types)) {
            List<String> valid = new ArrayList<>();
            for (JsonElement ch : q.getAsJsonArray("questionChoices")) valid.add(str(ch.getAsJsonObject(), "questionChoiceId"));
            if (answer.isEmpty() || answer.contains(null) || !valid.containsAll(answer)) throw fail(400, "invalid_choice", "Geçerli bir seçim yap.");
        }
        c.user.answered.add(qid);
        if (!c.user.settings.has("answers")) c.user.settings.add("answers", new JsonObject());
        c.user.settings.getAsJsonObject("answers").add(qid, State.gson.toJsonTree(answer));
        int reward = num(q, "reward", 0);
        st.earn(c.user, reward, "points", "default", params("{points}", reward), null);
        for (JsonObject d : st.duties.values()) {
            if ("question".equals(str(d, "type")) && st.nextQuestion(c.user, d) == null) c.user.completed.add(str(d, "dutyId"));
        }
        return null;
    }

    // ---- gifts ----

    private static void gifts(StubServer s, State st) {
        s.on("GET", "v3/gift/gifts", c -> obj("giftItems", giftList(st)));
        s.on("GET", "v1/gift/getGiftForUser/{giftId}", c -> {
            JsonObject g = st.gifts.get(item(st.gifts, c.p("giftId")));
            JsonObject o = pick(g, "giftId", "title", "description", "order", "price", "giftItemTypeForDisplay", "type",
                    "short_description", "brand_logo_url", "image_url", "action_text", "created_at");
            return obj("giftItem", o);
        });
        s.on("POST", "v1/gift/read", c -> {
            c.user.seen.add("gift:" + item(st.gifts, c.s("giftId")));
            return null;
        });
        likeShare(s, st, "gift", "v1/gift", st.gifts);
        s.on("POST", "v1/gift/redeem", c -> {
            Account a = c.user;
            String id = item(st.gifts, c.s("giftId"));
            JsonObject g = st.gifts.get(id);
            int price = num(g, "price", 0), stock = num(g, "stock", 0);
            if (stock <= 0) throw fail(410, "out_of_stock", "Bu hediye tükendi.");
            if (a.points < price) throw fail(400, "not_enough_points", "Bu hediye için yeterli puanın yok.");
            JsonObject shipTo = new JsonObject();
            for (String[] f : new String[][]{{"address", "address"}, {"province", "province"}, {"district", "district"},
                    {"postalCode", "postCode"}, {"phoneNumber", "phoneNumber"}}) {
                String v = !empty(c.s(f[0])) ? c.s(f[0]) : str(a.user, f[1]);
                shipTo.addProperty(f[0], v == null ? "" : v.trim());
            }
            boolean physical = "physical".equals(str(g, "type"));
            if (physical && (empty(str(shipTo, "address")) || empty(str(shipTo, "province")) || empty(str(shipTo, "district")))) {
                throw fail(400, "missing_address", "Hediyenin gönderileceği adresi gir.");
            }
            String code = physical ? null : st.takeCode("gift:" + id, g.getAsJsonArray("codes"));
            g.addProperty("stock", stock - 1);
            if (!a.settings.has("orders")) a.settings.add("orders", new JsonArray());
            a.settings.getAsJsonArray("orders").add(obj("giftId", id, "price", price, "code", code, "shipTo", physical ? shipTo : null,
                    "date", System.currentTimeMillis()));
            st.earn(a, -price, "gift", "gift", params("{gift}", str(g, "title"), "{points}", price), code == null ? null : params("gift_code", code));
            return obj("messageForUser", code != null ? "Kupon kodun: " + code : "Hediye talebin alındı, adresine gönderilecek.");
        });
    }

    /** GiftListItem fields of the gifts in stock. */
    static List<JsonObject> giftList(State st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.gifts.values()) {
            if (num(g, "stock", 0) <= 0) continue;
            out.add(obj("giftId", num(g, "giftId", 0), "giftTitle", str(g, "title"), "giftImage", str(g, "image_url"),
                    "order", num(g, "order", 0), "point", num(g, "price", 0), "giftItemType", str(g, "giftItemType"),
                    "giftItemTypeForDisplay", str(g, "giftItemTypeForDisplay"), "giftType", str(g, "giftType"),
                    "likeCount", st.likeCount("gift:" + str(g, "giftId"), g, "like_count")));
        }
        out.sort(Comparator.comparingInt(o -> num(o, "order", 0)));
        return out;
    }

    // ---- articles ----

    private static void articles(StubServer s, State st) {
        s.on("GET", "v3/article/articleCategories", c -> {
            String label = ageLabel(st, c.user);
            return obj("articleCategoryList", st.seed.getAsJsonArray("articleCategories"),
                    "screenMessage", label == null ? "Senin için seçtiğimiz yazılar" : label + " dönemi için yazılar");
        });
        s.on("GET", "v3/article/articleSearch/{query}", c -> {
            String q = c.p("query").trim().toLowerCase(State.TR);
            if (q.length() < 2) throw fail(400, "short_query", "Aramak için en az 2 harf yaz.");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.articles.values()) {
                String text = (str(a, "title") + " " + str(a, "shortDescription") + " " + str(a, "contentText")).toLowerCase(State.TR);
                if (text.contains(q)) out.add(articleListItem(st, c.user, a));
            }
            // no hits: the list is left out, which the app reads as "nothing found"
            return obj("articleListItems", out.isEmpty() ? null : out);
        });
        s.on("GET", "v3/article/{articleCategoryId}/articles", c -> {
            boolean known = false;
            for (JsonElement cat : st.seed.getAsJsonArray("articleCategories")) {
                known |= c.p("articleCategoryId").equals(str(cat.getAsJsonObject(), "articleCategoryId"));
            }
            if (!known) throw fail(404, "unknown_category", "Kategori bulunamadı.");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.articles.values()) {
                if (c.p("articleCategoryId").equals(str(a, "categoryId"))) out.add(articleListItem(st, c.user, a));
            }
            return obj("articleListItems", out);
        });
        s.on("GET", "v3/article/{articleId}", c -> {
            JsonObject a = st.articles.get(item(st.articles, c.p("articleId")));
            return obj("articleDetail", pick(a, "title", "articleId", "contentText", "photoUrl", "brandLogoUrl"));
        });
        s.on("POST", "v1/article/read", c -> {
            c.user.seen.add("article:" + item(st.articles, c.s("articleId")));
            return null;
        });
        likeShare(s, st, "article", "v1/article", st.articles);
    }

    /** ArticleListItem fields. */
    private static JsonObject articleListItem(State st, Account u, JsonObject a) {
        JsonObject o = pick(a, "title", "articleId", "brandLogoUrl", "photoUrl", "gender", "shortDescription");
        // the list row shows ageRange as it comes, so it carries the label ("0-6 ay")
        o.addProperty("ageRange", str(st.seed.getAsJsonObject("ageRanges"), str(a, "ageRange")));
        o.addProperty("likeCount", st.likeCount("article:" + str(a, "articleId"), a, "likeCount"));
        o.addProperty("isNew", !u.seen.contains("article:" + str(a, "articleId")));
        return o;
    }

    private static String ageLabel(State st, Account a) {
        String range = st.ageRange(a);
        return range == null ? null : str(st.seed.getAsJsonObject("ageRanges"), range);
    }

    // ---- home page ----

    private static void homepage(StubServer s, State st) {
        JsonObject home = st.seed.getAsJsonObject("homepage");
        s.on("GET", "v3/homepage/headerItems", c -> obj("headerItems", homeItems(st, c.user, home.getAsJsonArray("headerItems"),
                "headerItemType", "sourceId", false)));
        s.on("GET", "v3/homepage/bodyItems", c -> obj("headerItems", homeItems(st, c.user, home.getAsJsonArray("bodyItems"),
                "bodyItemType", "bodyItemId", true)));
        s.on("GET", "v3/homepage/giftItems", c -> obj("giftItems", giftList(st)));
        s.on("GET", "v3/homepage/earnPointText", c -> {
            int count = 0, points = 0;
            for (JsonObject d : st.duties.values()) {
                if (st.available(c.user, d)) {
                    count++;
                    points += num(d, "reward", 0);
                }
            }
            JsonObject item = home.getAsJsonObject("earnPointText");
            return obj("earnPointTextItem", obj("imageUrl", str(item, "imageUrl"),
                    "content", State.format(str(item, "content"), params("{count}", count, "{points}", points))));
        });
        s.on("GET", "v3/homepage/receiptDuty", c -> {
            for (JsonObject d : st.duties.values()) {
                if ("receipt".equals(str(d, "type")) && st.available(c.user, d)) return obj("dutyItem", dutyListItem(st, c.user, d));
            }
            throw fail(404, "no_receipt_duty", "Şu an fiş kampanyası yok.");
        });
        s.on("GET", "v3/homepage/userDetail", c -> {
            int confirmed = 0, reward = 0;
            for (int n : c.user.receipts.values()) confirmed += n;
            for (JsonObject d : st.duties.values()) if (reward == 0 && "receipt".equals(str(d, "type"))) reward = num(d, "reward", 0);
            return obj("userDetail", obj("userName", str(c.user.user, "firstName"), "point", c.user.points, "reward", reward,
                    "amout", confirmed % 3, "confirmedReceiptCount", confirmed, "hasConfirmedReceipt", confirmed > 0,
                    "firstReceiptReward", State.format(str(home, "firstReceiptReward"), params("{points}", reward))));
        });
        s.on("GET", "v3/homepage/contentItems", c -> {
            String range = st.ageRange(c.user);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.articles.values()) {
                if (range != null && !range.equals(str(a, "ageRange"))) continue;
                String category = null;
                for (JsonElement cat : st.seed.getAsJsonArray("articleCategories")) {
                    if (str(a, "categoryId").equals(str(cat.getAsJsonObject(), "articleCategoryId"))) category = str(cat.getAsJsonObject(), "articleCategoryName");
                }
                out.add(obj("contentId", Integer.parseInt(str(a, "articleId")), "contentImage", str(a, "photoUrl"),
                        "contentTitle", str(a, "title"), "contentCategoryName", category));
            }
            String label = ageLabel(st, c.user);
            return obj("contentItems", out, "babyCategory", label == null ? "" : label);
        });
    }

    /** Header or body items whose duty (or, for "video", any video duty) is still available. */
    private static List<JsonObject> homeItems(State st, Account a, JsonArray items, String typeField, String dutyField, boolean withPoints) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject duty = null;
            if ("video".equals(str(item, typeField))) {
                if (dutyList(st, a, "watch_share").isEmpty()) continue;
            } else {
                duty = st.duties.get(str(item, dutyField));
                if (duty == null || !st.available(a, duty)) continue;
            }
            if (withPoints) {
                int reward = duty == null ? 0 : num(duty, "reward", 0);
                item.addProperty("point", String.valueOf(reward));
                item.addProperty("hasPoint", reward > 0);
            }
            out.add(item);
        }
        out.sort(Comparator.comparingInt(o -> num(o, "order", 0)));
        return out;
    }

    // ---- QR codes, social-token service, venue search, Vimeo videos, files ----

    private static void otherHosts(StubServer s, State st) {
        s.on("POST", "v1/general/QRCodeRead", c -> {
            String code = c.s("code") == null ? "" : c.s("code").trim();
            JsonObject qr = null;
            for (JsonElement e : st.seed.getAsJsonArray("qrCodes")) if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) qr = e.getAsJsonObject();
            if (qr == null) throw fail(404, "unknown_code", "Geçersiz QR kod.");
            if (!str(qr, "category").equals(c.s("category"))) throw fail(400, "wrong_category", "Bu QR kod burada kullanılamaz.");
            String key = str(qr, "code");
            if (c.user.usedCodes.contains(key)) throw fail(409, "code_used", "Bu QR kodu daha önce kullandın.");
            c.user.usedCodes.add(key);
            int points = num(qr, "points", 0);
            if ("append_nurse".equals(str(qr, "category"))) c.user.user.addProperty("type", "nurse");
            if (points > 0) st.earn(c.user, points, "points", "default", params("{points}", points), null);
            return obj("messageForUser", State.format(str(qr, "message"), params("{points}", points)));
        });
        s.open("POST", "signin/oauth_token", c -> {
            String provider = c.query.containsKey("providername") ? c.query.get("providername") : c.s("provider");
            String token = c.s("token");
            if (empty(provider) || empty(token)) throw fail(400, "missing_token", "Sosyal hesap bilgisi alınamadı.");
            for (JsonElement e : st.seed.getAsJsonArray("socialAccounts")) {
                JsonObject acc = e.getAsJsonObject();
                if (provider.equals(str(acc, "provider")) && token.equals(str(acc, "providerToken"))) return obj("stat", "ok", "token", str(acc, "token"));
            }
            return obj("stat", "ok", "token", "social-" + provider + "-" + token);
        });
        s.open("GET", "googleplus/start", c -> {
            // the provider's page signs in the Google account of this device (the seed's first googleplus account)
            // and sends its token on to token_url
            String tokenUrl = c.query.get("token_url");
            if (empty(tokenUrl)) throw fail(400, "missing_token_url", "Sosyal hesap bilgisi alınamadı.");
            for (JsonElement e : st.seed.getAsJsonArray("socialAccounts")) {
                JsonObject acc = e.getAsJsonObject();
                if ("googleplus".equals(str(acc, "provider"))) return new StubServer.Redirect(tokenUrl + "/?token=" + str(acc, "token"));
            }
            return new StubServer.Redirect(tokenUrl + "/?token=");
        });
        s.open("GET", "v2/venues/search", c -> {
            String[] ll = c.query.getOrDefault("ll", "").split(",");
            double lat, lng, radius;
            try {
                lat = Double.parseDouble(ll[0]);
                lng = Double.parseDouble(ll[1]);
                radius = Double.parseDouble(c.query.getOrDefault("radius", "250"));
            } catch (RuntimeException e) {
                throw fail(400, "invalid_ll", "Konum geçersiz.");
            }
            String q = c.query.getOrDefault("query", "").trim().toLowerCase(State.TR);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("venues")) {
                JsonObject v = e.getAsJsonObject();
                double d = distance(lat, lng, v.get("lat").getAsDouble(), v.get("lng").getAsDouble());
                if (d <= radius && str(v, "name").toLowerCase(State.TR).contains(q)) {
                    out.add(obj("name", str(v, "name"), "location", obj("lat", v.get("lat"), "lng", v.get("lng"), "distance", Math.round(d))));
                }
            }
            out.sort(Comparator.comparingLong(v -> v.getAsJsonObject("location").get("distance").getAsLong()));
            return obj("meta", obj("code", 200), "response", obj("venues", out));
        });
        s.open("GET", "videos/{id}", c -> {
            // the Vimeo API's video (VimeoClient's fetchVideoSync): its file, with a link that files/{id} serves
            for (JsonElement e : st.seed.getAsJsonArray("vimeoVideos")) {
                JsonObject v = e.getAsJsonObject();
                if (!c.p("id").equals(str(v, "id"))) continue;
                JsonObject file = obj("type", "video/mp4", "link", c.base + "files/" + str(v, "file"));
                // A real Vimeo video object carries many more fields, and its file entries also
                // give details such as quality and size. This stub answers with only uri, name and
                // a single mp4 file entry, whose link points back at this server.
                return obj("uri", "/videos/" + c.p("id"), "name", str(v, "name"), "files", Collections.singletonList(file));
            }
            throw fail(404, "unknown_video", "Video bulunamadı.");
        });
        s.open("GET", "files/{id}", c -> {
            StubServer.Part p = st.files.get(c.p("id"));
            if (p == null) throw fail(404, "unknown_file", "Dosya bulunamadı.");
            return new StubServer.Raw(p.data, p.contentType == null ? "application/octet-stream" : p.contentType);
        });
        s.open("GET", "s/{dutyId}/{invitationCode}", c -> {
            // an opened opt-in or share-post short link completes that duty of the user it was made for
            JsonObject d = st.duty(c.p("dutyId"), null);
            if (!"opt_in".equals(str(d, "type")) && !"share_post".equals(str(d, "type"))) throw fail(404, "no_short_link", "Bağlantı bulunamadı.");
            for (Account a : st.accounts.values()) {
                if (c.p("invitationCode").equals(str(a.user, "invitationCode")) && st.available(a, d)) st.complete(a, d, "url_redirect", null);
            }
            return obj("title", str(d, "title"));
        });
        s.open("GET", "share/{kind}/{id}", c -> {
            Map<String, JsonObject> items = "duty".equals(c.p("kind")) ? st.duties : "gift".equals(c.p("kind")) ? st.gifts
                    : "article".equals(c.p("kind")) ? st.articles : Collections.emptyMap();
            return obj("title", str(items.get(item(items, c.p("id"))), "title"));
        });
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
