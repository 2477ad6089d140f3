/*
 * Replacement for the app's backend: the in-memory state and the answer of every HotChatApi
 * endpoint, computed from the request and this state. Written from the app's calls
 * (app/app/api/HotChatApi.java, the callers' parameter names, the entity JSON keys); seeded from
 * stubs/backend/backend-data.json. BackendServer does the HTTP and the encrypted protocol.
 */
package backend;

import app.util.CryptoUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BackendState {

    /** What the app's login dialogs append to the password before md5 (they send only the hash). */
    public static final String PWD_SUFFIX = "{Switches.MD5_PWD_END}";

    /** One answer: BaseResult's code, msg and data. */
    public static final class Answer {
        public final int code;
        public final String msg;
        public final JsonElement data;
        /** The envelope's "strategy" ({scene, user_id}): greet plans the app should fetch; null when none. */
        public JsonObject strategy;

        Answer(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static Answer ok(JsonElement data) {
        return new Answer(200, "success", data == null ? JsonNull.INSTANCE : data);
    }

    static Answer ok(String data) {
        return ok(new JsonPrimitive(data));
    }

    static Answer fail(int code, String msg) {
        return new Answer(code, msg, JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- state

    static final class User {
        long uid;
        String email = "", pwdHash = "", nickname = "", avatar = "", signature = "", interests = "", country = "",
                job = "", bgCover = "", bgVideo = "", frame = "";
        int gender, height = 160, role = 1, online, status, isReal, isAudit, level = 1, videoCoin;
        long birthday, exp, vipEnd, createdAt;
        double coin, point, lat, lng;
        List<String> labels = new ArrayList<>();
        List<String> banners = new ArrayList<>();
        String hobbies = "";
        String audio = ""; // the voice intro's attachment as the app saves it; "{}" clears it
        String deviceId = "";
        String inviteCode = ""; // the invitation code the user entered (user/invite)
        final Map<Integer, JsonObject> auths = new HashMap<>(); // grant_type -> {open_id, account}
        // anchor settings
        int autoGreet, autoOnline;
        String fansGreet = "", onlineGreet = "";
        final Set<Long> greetPlans = new HashSet<>(); // greet plan ids handed to the user (strategy, repeat 0)
        long onlineSince; // epoch seconds when the anchor went online, 0 when not
        // check-in
        int checkInDays;
        LocalDate lastCheckIn;
        final Set<String> receivedTasks = new HashSet<>(); // task id, with the day for daily tasks
        final Map<String, Integer> counters = new HashMap<>(); // "day:rule" and "all:rule"
    }

    static final class Moment {
        long id, uid, createdAt;
        int type, isVip;
        String content = "", area = "";
        JsonArray atts = new JsonArray();
        final Set<Long> favors = new java.util.LinkedHashSet<>();
    }

    static final class Comment {
        long id, momentId, uid, parentId, toUid, createdAt;
        String content = "";
        final Set<Long> favors = new HashSet<>();
    }

    static final class Gift {
        int id, isVip;
        String name = "", cover = "", url = "", cornerLeft = "", cornerRight = "";
        double coin;
        final Set<Integer> typeIds = new HashSet<>();
    }

    static final class Call {
        long id, from, to, createdAt, connectedAt, endedAt, hangUpUid;
        int status, hangUpType, duration, score;
        double coin, totalCoin, point;
        String channel = "";
        String labelIds = "[]"; // the rating's tags, as the app sends them (a JSON id list)
    }

    static final class Order {
        String orderNo, tradeNo;
        long uid, createdAt;
        int itemId, payType, status;
        String receipt = "";
    }

    static final class Notice {
        long id, uid, fromUid, createdAt, readAt, commentId;
        int type, format;
        String title = "", content = "", action = "";
    }

    static final class Record {
        long id, uid, toUid, createdAt;
        int subType, duration;
        double coin;
        String sign = "-";
    }

    static final class Income {
        long uid, at;
        int subType; // as the app reads sub_type: 2 video call, 3 gift
        double point;
    }

    static final class Withdraw {
        long uid, createdAt;
        double point;
        int status;
    }

    private final JsonObject seed;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 5000;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Set<String> follows = new HashSet<>(); // "from>to"
    final List<Moment> moments = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    final Map<Long, Map<Integer, Integer>> backpacks = new HashMap<>(); // uid -> gift id -> num
    final Map<String, Integer> giftWall = new HashMap<>(); // "to:giftId" -> received num
    final Map<Long, Integer> giftsSent = new HashMap<>();
    final Map<Long, Call> calls = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Record> consumes = new ArrayList<>();
    final List<JsonObject> recharges = new ArrayList<>();
    final List<Income> incomes = new ArrayList<>();
    final Map<String, Integer> onlineSeconds = new HashMap<>(); // "uid:yyyy-mm-dd" -> seconds
    final List<Withdraw> withdrawals = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    final Map<String, String> resetCodes = new HashMap<>();
    final List<String> visits = new ArrayList<>();

    public BackendState(JsonObject seed, String baseUrl) {
        this.seed = seed;
        this.baseUrl = baseUrl;
        long now = now();
        for (JsonElement e : arr(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = o.get("user_id").getAsLong();
            u.email = str(o, "email");
            u.pwdHash = CryptoUtils.md5(str(o, "password") + PWD_SUFFIX);
            u.nickname = str(o, "nickname");
            u.gender = num(o, "gender");
            u.birthday = lng(o, "birthday");
            u.role = num(o, "type");
            u.coin = dbl(o, "coin");
            u.point = dbl(o, "point");
            u.videoCoin = num(o, "video_coin");
            u.country = str(o, "country");
            u.job = str(o, "job");
            u.height = o.has("height") ? num(o, "height") : 160;
            u.signature = str(o, "signature");
            u.interests = str(o, "interests");
            for (JsonElement l : arr(o, "labels")) {
                u.labels.add(l.getAsString());
            }
            for (JsonElement b : arr(o, "banners")) {
                u.banners.add(b.getAsString());
            }
            u.lat = dbl(o, "lat");
            u.lng = dbl(o, "lng");
            u.online = num(o, "online");
            u.status = num(o, "status");
            u.isReal = num(o, "is_real");
            u.avatar = str(o, "avatar");
            u.bgCover = str(o, "bg_cover");
            u.bgVideo = str(o, "bg_video");
            u.level = o.has("level") ? num(o, "level") : 1;
            u.exp = lng(o, "exp");
            u.vipEnd = o.has("vip_days") ? now + 86400L * num(o, "vip_days") : 0;
            u.createdAt = now - 30 * 86400L;
            if (u.role == 2 && u.status == 1) {
                u.onlineSince = now;
            }
            users.put(u.uid, u);
            nextId = Math.max(nextId, u.uid + 1);
        }
        for (JsonElement e : arr(seed, "follows")) {
            JsonArray pair = e.getAsJsonArray();
            follows.add(pair.get(0).getAsLong() + ">" + pair.get(1).getAsLong());
        }
        for (JsonElement e : arr(seed, "gifts")) {
            JsonObject o = e.getAsJsonObject();
            Gift g = new Gift();
            g.id = num(o, "gift_id");
            g.name = str(o, "name");
            g.coin = dbl(o, "coin");
            g.cover = str(o, "cover");
            g.url = str(o, "url");
            g.isVip = num(o, "is_vip");
            g.cornerLeft = str(o, "corner_left");
            g.cornerRight = str(o, "corner_right");
            for (JsonElement t : arr(o, "type_ids")) {
                g.typeIds.add(t.getAsInt());
            }
            gifts.put(g.id, g);
        }
        for (JsonElement e : arr(seed, "backpack")) {
            JsonObject o = e.getAsJsonObject();
            addToBackpack(o.get("user_id").getAsLong(), num(o, "gift_id"), num(o, "num"));
        }
        for (JsonElement e : arr(seed, "moments")) {
            JsonObject o = e.getAsJsonObject();
            Moment m = new Moment();
            m.id = newId();
            m.uid = o.get("user_id").getAsLong();
            m.type = num(o, "type");
            m.content = str(o, "content");
            m.area = str(o, "area");
            m.isVip = num(o, "is_vip");
            m.createdAt = now - lng(o, "ago");
            m.atts = arr(o, "atts").deepCopy();
            moments.add(m);
        }
        for (JsonElement e : arr(seed, "comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = newId();
            c.momentId = moments.get(num(o, "moment_index")).id;
            c.uid = o.get("user_id").getAsLong();
            c.content = str(o, "content");
            c.createdAt = now - lng(o, "ago");
            comments.add(c);
        }
        for (User u : users.values()) {
            for (JsonElement e : arr(seed, "notices")) {
                addNotice(u.uid, 1, 0, e.getAsJsonObject(), 0);
            }
        }
        // past calls (ended and paid, the host's income counted) and hosts' past online time
        for (JsonElement e : arr(seed, "calls")) {
            JsonObject o = e.getAsJsonObject();
            Call c = new Call();
            c.id = newId();
            c.from = lng(o, "from");
            c.to = lng(o, "to");
            c.coin = users.get(c.to).videoCoin;
            c.status = 3;
            c.createdAt = now - lng(o, "ago");
            c.connectedAt = c.createdAt;
            c.duration = num(o, "duration");
            c.endedAt = c.connectedAt + c.duration;
            c.hangUpUid = c.from;
            c.channel = "call_" + c.id;
            c.totalCoin = cost(c, c.endedAt);
            c.point = c.totalCoin * dbl(seed, "point_per_coin");
            calls.put(c.id, c);
            Income in = new Income();
            in.uid = c.to;
            in.at = c.endedAt;
            in.subType = 2;
            in.point = c.point;
            incomes.add(in);
        }
        for (JsonElement e : arr(seed, "online_time")) {
            JsonObject o = e.getAsJsonObject();
            addOnline(lng(o, "user_id"), now - lng(o, "ago"), now - lng(o, "ago") + lng(o, "duration"));
        }
    }

    // ---------------------------------------------------------------- helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    /** The check-in day as the app counts it (CheckInManager): days since the epoch of (seconds - 8 h). */
    static LocalDate checkInDay() {
        return LocalDate.ofEpochDay(Math.floorDiv(now() - 28800, 86400));
    }

    static LocalDate dayOf(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneOffset.UTC).toLocalDate();
    }

    synchronized long newId() {
        return nextId++;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long lng(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static long pLong(Map<String, String> p, String key, long def) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int pInt(Map<String, String> p, String key, int def) {
        return (int) pLong(p, key, def);
    }

    static double pDouble(Map<String, String> p, String key, double def) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String pStr(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** Items of one page: by last_index (the id of the last item seen) when given, else by page. */
    static <T> List<T> page(List<T> all, Map<String, String> p, java.util.function.ToLongFunction<T> idOf) {
        int size = pInt(p, "size", 20);
        if (size <= 0) {
            size = 20;
        }
        int from = 0;
        long last = pLong(p, "last_index", 0);
        if (last > 0) {
            for (int i = 0; i < all.size(); i++) {
                if (idOf.applyAsLong(all.get(i)) == last) {
                    from = i + 1;
                    break;
                }
            }
        } else {
            int page = Math.max(1, pInt(p, "page", 1));
            from = (page - 1) * size;
        }
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    boolean isFollowing(long from, long to) {
        return follows.contains(from + ">" + to);
    }

    int followingCount(long uid) {
        int n = 0;
        for (String f : follows) {
            if (f.startsWith(uid + ">")) {
                n++;
            }
        }
        return n;
    }

    int fansCount(long uid) {
        int n = 0;
        for (String f : follows) {
            if (f.endsWith(">" + uid)) {
                n++;
            }
        }
        return n;
    }

    int friendCount(long uid) {
        int n = 0;
        for (String f : follows) {
            if (f.startsWith(uid + ">")) {
                long other = Long.parseLong(f.substring(f.indexOf('>') + 1));
                if (isFollowing(other, uid)) {
                    n++;
                }
            }
        }
        return n;
    }

    void count(User u, String rule, int by) {
        u.counters.merge("day:" + today() + ":" + rule, by, Integer::sum);
        u.counters.merge("all:" + rule, by, Integer::sum);
    }

    int counted(User u, String rule, boolean daily) {
        Integer v = u.counters.get(daily ? "day:" + today() + ":" + rule : "all:" + rule);
        return v == null ? 0 : v;
    }

    void addExp(User u, long exp) {
        u.exp += exp;
        int level = 1;
        for (JsonElement e : arr(appConfigSeed(), "levels")) {
            JsonObject l = e.getAsJsonObject();
            if (u.exp >= lng(l, "exp")) {
                level = Math.max(level, num(l, "level"));
            }
        }
        u.level = Math.max(u.level, level);
    }

    JsonObject seedData() {
        return seed;
    }

    JsonObject appConfigSeed() {
        JsonElement e = seed.get("app_config");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    void addToBackpack(long uid, int giftId, int num) {
        Map<Integer, Integer> bp = backpacks.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        int left = bp.getOrDefault(giftId, 0) + num;
        if (left <= 0) {
            bp.remove(giftId);
        } else {
            bp.put(giftId, left);
        }
    }

    void addNotice(long uid, int type, long fromUid, JsonObject src, long commentId) {
        Notice n = new Notice();
        n.id = newId();
        n.uid = uid;
        n.type = type;
        n.fromUid = fromUid;
        n.title = str(src, "title");
        n.content = str(src, "content");
        n.action = str(src, "action");
        n.format = num(src, "format");
        n.commentId = commentId;
        n.createdAt = now();
        notices.add(n);
    }

    // ---------------------------------------------------------------- JSON of entities

    String issueToken(User u) {
        String token = randomHex(16);
        tokens.put(token, u.uid);
        return token;
    }

    JsonObject simpleUser(User u, long viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.uid);
        o.addProperty("show_id", 100000 + u.uid);
        o.addProperty("rc_id", imId(u.uid));
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("birthday", u.birthday);
        o.addProperty("is_real", u.isReal);
        o.addProperty("is_follow", isFollowing(viewer, u.uid) ? 1 : 0);
        o.addProperty("follow_num", followingCount(u.uid));
        o.addProperty("bg_video", u.bgVideo);
        o.addProperty("bg_cover", u.bgCover);
        o.addProperty("status", u.role == 2 ? u.status : u.online);
        o.addProperty("last_updated", now());
        o.addProperty("sex", u.gender);
        o.addProperty("level", u.level);
        o.addProperty("frame", u.frame);
        return o;
    }

    static JsonObject attachment(String url, int type, long momentId) {
        JsonObject a = new JsonObject();
        a.addProperty("id", Math.abs((long) url.hashCode()));
        a.addProperty("url", url);
        a.addProperty("cover", "");
        a.addProperty("type", type);
        a.addProperty("duration", 0);
        a.addProperty("width", 240);
        a.addProperty("height", 240);
        a.addProperty("moment_id", momentId);
        return a;
    }

    /** HCUserInfo of u as the viewer sees it; private fields only for the user himself. */
    JsonObject userInfo(User u, long viewer, String token) {
        boolean self = viewer == u.uid;
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.uid);
        o.addProperty("show_id", 100000 + u.uid);
        if (token != null) {
            o.addProperty("token", token);
        }
        o.addProperty("rc_id", imId(u.uid));
        if (self) {
            o.addProperty("rc_token", imToken(u.uid));
            o.addProperty("email", u.email);
            o.addProperty("coin", u.coin);
            o.addProperty("point", u.point);
            o.addProperty("order_num", paidOrders(u.uid));
        }
        o.addProperty("hash_id", CryptoUtils.md5("user:" + u.uid));
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("height", u.height);
        o.addProperty("follow_num", followingCount(u.uid));
        o.addProperty("gender", u.gender);
        o.addProperty("birthday", u.birthday);
        o.addProperty("signature", u.signature);
        o.addProperty("interests", u.interests);
        o.addProperty("country", u.country);
        o.addProperty("job", u.job);
        o.addProperty("type", u.role);
        o.addProperty("online", u.online);
        o.addProperty("friend_num", friendCount(u.uid));
        o.addProperty("level", u.level);
        o.addProperty("exp", u.exp);
        o.addProperty("frame", u.frame);
        o.addProperty("last_index", u.uid);
        o.addProperty("is_real", u.isReal);
        o.addProperty("is_follow", isFollowing(viewer, u.uid) ? 1 : 0);
        int momentNum = 0;
        JsonArray top = new JsonArray();
        for (int i = moments.size() - 1; i >= 0; i--) {
            Moment m = moments.get(i);
            if (m.uid == u.uid) {
                momentNum++;
                for (JsonElement a : m.atts) {
                    if (top.size() < 6) {
                        top.add(a);
                    }
                }
            }
        }
        o.addProperty("moment_num", momentNum);
        o.add("top_moments", top);
        JsonArray banners = new JsonArray();
        for (String b : u.banners) {
            banners.add(attachment(b, 2, 0));
        }
        o.add("banners", banners);
        o.addProperty("fans_num", fansCount(u.uid));
        User v = users.get(viewer);
        o.addProperty("distance", v == null ? 0 : distance(v, u));
        o.addProperty("video_coin", u.videoCoin);
        o.addProperty("bg_video", u.bgVideo);
        o.addProperty("bg_cover", u.bgCover);
        JsonArray labels = new JsonArray();
        for (String l : u.labels) {
            labels.add(l);
        }
        o.add("labels", labels);
        if (!u.hobbies.isEmpty()) {
            try {
                // the app saves its hobbies as label ids; they come back as the config's labels
                JsonArray hobbies = new JsonArray();
                for (JsonElement id : JsonParser.parseString(u.hobbies).getAsJsonArray()) {
                    for (JsonElement h : arr(appConfigSeed(), "hobbies")) {
                        if (num(h.getAsJsonObject(), "id") == id.getAsInt()) hobbies.add(h);
                    }
                }
                o.add("hobbies", hobbies);
            } catch (RuntimeException ignored) {
                // hobbies that are no JSON array are left out
            }
        }
        if (u.audio.startsWith("{") && !str(JsonParser.parseString(u.audio).getAsJsonObject(), "url").isEmpty()) {
            o.add("audio", JsonParser.parseString(u.audio));
        }
        o.addProperty("status", u.role == 2 ? u.status : -1);
        o.addProperty("is_audit", u.isAudit);
        JsonObject vip = new JsonObject();
        vip.addProperty("is_vip", u.vipEnd > now() ? 1 : 0);
        vip.addProperty("ended_at", u.vipEnd);
        o.add("vip_info", vip);
        return o;
    }

    static int distance(User a, User b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) (2 * r * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    int paidOrders(long uid) {
        int n = 0;
        for (Order o : orders.values()) {
            if (o.uid == uid && o.status == 1) {
                n++;
            }
        }
        return n;
    }

    JsonObject momentJson(Moment m, long viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("moment_id", m.id);
        User u = users.get(m.uid);
        o.add("user", u == null ? JsonNull.INSTANCE : simpleUser(u, viewer));
        o.addProperty("type", m.type);
        o.addProperty("area", m.area);
        o.addProperty("content", m.content);
        int commentNum = 0;
        for (Comment c : comments) {
            if (c.momentId == m.id && c.parentId == 0) {
                commentNum++;
            }
        }
        o.addProperty("comment_num", commentNum);
        o.addProperty("favor_num", m.favors.size());
        o.addProperty("is_favor", m.favors.contains(viewer) ? 1 : 0);
        o.addProperty("is_vip", m.isVip);
        JsonArray favorUsers = new JsonArray();
        for (long f : m.favors) {
            User fu = users.get(f);
            if (fu != null && favorUsers.size() < 10) {
                favorUsers.add(simpleUser(fu, viewer));
            }
        }
        o.add("favor_users", favorUsers);
        JsonArray atts = new JsonArray();
        for (JsonElement a : m.atts) {
            JsonObject att = a.getAsJsonObject().deepCopy();
            att.addProperty("moment_id", m.id);
            atts.add(att);
        }
        o.add("atts", atts);
        o.addProperty("created_at", m.createdAt);
        return o;
    }

    JsonObject commentJson(Comment c, long viewer) {
        JsonObject o = new JsonObject();
        User u = users.get(c.uid);
        o.addProperty("comment_id", c.id);
        o.addProperty("moment_id", c.momentId);
        o.addProperty("content", c.content);
        o.addProperty("user_id", c.uid);
        o.addProperty("avatar", u == null ? "" : u.avatar);
        o.addProperty("nickname", u == null ? "" : u.nickname);
        o.addProperty("birthday", u == null ? 0 : u.birthday);
        o.addProperty("gender", u == null ? 0 : u.gender);
        o.addProperty("level", u == null ? 1 : u.level);
        o.addProperty("created_at", c.createdAt);
        o.addProperty("is_favor", c.favors.contains(viewer) ? 1 : 0);
        o.addProperty("favor_num", c.favors.size());
        int replies = 0;
        for (Comment r : comments) {
            if (r.parentId == c.id) {
                replies++;
            }
        }
        o.addProperty("reply_num", replies);
        User to = c.toUid == 0 ? null : users.get(c.toUid);
        if (to != null) {
            JsonObject ru = new JsonObject();
            ru.addProperty("user_id", to.uid);
            ru.addProperty("avatar", to.avatar);
            ru.addProperty("nickname", to.nickname);
            o.add("replied_user", ru);
        }
        return o;
    }

    JsonObject giftJson(Gift g) {
        JsonObject o = new JsonObject();
        o.addProperty("gift_id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("coin", g.coin);
        o.addProperty("cover", g.cover);
        o.addProperty("url", g.url);
        o.addProperty("corner_left", g.cornerLeft);
        o.addProperty("corner_right", g.cornerRight);
        o.addProperty("is_vip", g.isVip);
        return o;
    }

    JsonObject callJson(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("call_id", c.id);
        o.addProperty("from_user_id", c.from);
        o.addProperty("to_user_id", c.to);
        o.addProperty("coin", c.coin);
        o.addProperty("status", c.status);
        o.addProperty("duration", c.duration);
        o.addProperty("hang_up_uid", c.hangUpUid);
        o.addProperty("hang_up_type", c.hangUpType);
        o.addProperty("channel_name", c.channel);
        o.addProperty("rtc_token", rtcToken(c.channel, c.from));
        o.addProperty("total_coin", c.totalCoin);
        o.addProperty("call_point", c.point);
        o.addProperty("cost_user_id", c.from);
        return o;
    }

    /** The IM token (HCUserInfo rc_token) of a user. */
    static String imToken(long uid) {
        return CryptoUtils.hmacSha256("im:" + uid, CryptoUtils.getMasterKey());
    }

    /**
     * The IM user id (HCUserInfo rc_id) of a user: the config's im_uid_prefix, "-", the user id,
     * as the app builds it itself (CallInfo.getTargetIMUid, GiftListXPop.sendGift), e.g. "hc-42".
     */
    String imId(long uid) {
        JsonElement base = appConfigSeed().get("base");
        String prefix = base != null && base.isJsonObject() ? str(base.getAsJsonObject(), "im_uid_prefix") : "";
        return prefix + "-" + uid;
    }

    /** The IM user id (rc_id) whose rc_token this is, or null. */
    public synchronized String imUserOf(String token) {
        for (long uid : users.keySet()) {
            if (imToken(uid).equals(token)) {
                return imId(uid);
            }
        }
        return null;
    }

    static String rtcToken(String channel, long uid) {
        return CryptoUtils.hmacSha256("rtc:" + channel + ":" + uid, CryptoUtils.getMasterKey());
    }

    JsonObject noticeJson(Notice n, long viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("notice_id", n.id);
        o.addProperty("type", n.type);
        User from = n.fromUid == 0 ? null : users.get(n.fromUid);
        if (from != null) {
            o.add("from_user", simpleUser(from, viewer));
        }
        o.addProperty("content", n.content);
        o.addProperty("read_at", n.readAt);
        o.addProperty("created_at", n.createdAt);
        if (n.commentId != 0) {
            for (Comment c : comments) {
                if (c.id == n.commentId) {
                    o.add("comment", commentJson(c, viewer));
                }
            }
        }
        o.addProperty("action", n.action);
        o.addProperty("title", n.title);
        o.addProperty("format", n.format);
        return o;
    }

    // ---------------------------------------------------------------- dispatch

    /**
     * Answers one API call. path is like "/api/v1/login"; params are the decrypted "data" pairs;
     * token is the bearer token ("" or "null" when none).
     */
    public synchronized Answer handle(String method, String path, Map<String, String> p, String token) {
        String key = method + " " + path;
        switch (key) {
            case "GET /api/v1/config":
                return ok(appConfig());
            case "POST /api/v1/login":
                return login(p);
            case "POST /api/v1/register":
                return register(p);
            case "POST /api/v1/user/reset/code":
                return sendResetCode(p);
            case "POST /api/v1/user/reset":
                return resetPassword(p);
            case "POST /api/v1/third-login":
                return thirdLogin(p);
            default:
                break;
        }
        Long uid = token == null ? null : tokens.get(token);
        User me = uid == null ? null : users.get(uid);
        if (me == null) {
            return fail(2001, "please log in again");
        }
        switch (key) {
            case "PUT /api/v1/user/pwd": return updatePassword(me, p);
            case "POST /api/v1/user/auth-unbind": return unbindAuth(me, p);
            case "POST /api/v1/user/auth-bind": return bindAuth(me, p);
            case "POST /api/v1/user/bind": return bindAccount(me, p);
            case "GET /api/v1/user/auth": return authInfo(me);
            case "POST /api/v1/anchor/state": return setAnchorState(me, p);
            case "POST /api/v1/chat/call": return callChat(me, p);
            case "POST /api/v1/chat/connect": return connectChat(me, p);
            case "POST /api/v1/chat/auth": return authorizeChat(me, p);
            case "POST /api/v1/chat/monitor": return monitorChat(me, p);
            case "POST /api/v1/chat/hang-up": return hangUp(me, p);
            case "POST /api/v1/chat/rank": return rankChat(me, p);
            case "GET /api/v1/chat/status": return chatStatus(me, p);
            case "GET /api/v1/task/sign-in/conf": return ok(checkInConf(me));
            case "GET /api/v1/user": return ok(userInfo(me, me.uid, null));
            case "PUT /api/v1/user": return updateUser(me, p);
            case "POST /api/v1/visit": return visit(me, p);
            case "GET /api/v1/column/follow": return followColumn(me, p);
            case "POST /api/v1/user/follow": return follow(me, p);
            case "GET /api/v1/column/rec": return recommended(me, p);
            case "GET /api/v1/column/nearby": return nearby(me, p);
            case "GET /api/v1/moment/info": return momentInfo(me, p);
            case "GET /api/v1/strategy": return greetPlans(me, p);
            case "POST /api/v1/moment": return publishMoment(me, p);
            case "DELETE /api/v1/moment": return deleteMoment(me, p);
            case "GET /api/v1/moment": return momentList(me, p, false);
            case "GET /api/v1/moment/follow": return momentList(me, p, true);
            case "POST /api/v1/moment/favor": return favorMoment(me, p);
            case "POST /api/v1/moment/comment": return comment(me, p);
            case "POST /api/v1/moment/reply": return reply(me, p);
            case "GET /api/v1/moment/reply": return replies(me, p);
            case "GET /api/v1/moment/comment": return momentComments(me, p);
            case "GET /api/v1/anchor/workbench": return workbench(me);
            case "GET /api/v1/anchor/online-time": return onlineTime(me, p);
            case "GET /api/v1/anchor/income": return income(me, p);
            case "GET /api/v1/anchor/video-call": return videoCallStats(me, p);
            case "GET /api/v1/anchor/video-call/list": return videoCallList(me, p);
            case "POST /api/v1/anchor/set": return anchorSet(me, p);
            case "GET /api/v1/anchor/setting": return ok(anchorSetting(me));
            case "POST /api/v1/anchor/certify": return certify(me, p);
            case "POST /api/v1/anchor/withdraw": return withdraw(me, p);
            case "GET /api/v1/anchor/withdraw/list": return withdrawList(me);
            case "GET /api/v1/user/backpack": return ok(backpack(me));
            case "GET /api/v1/user/homepage": return homepage(me, p);
            case "GET /api/v1/user/consume": return consumeList(me, p);
            case "GET /api/v1/user/recharge": return rechargeList(me, p);
            case "POST /api/v1/user/report": return report(me, p);
            case "POST /api/v1/pp": return verifyPurchase(me, p);
            case "GET /api/v1/pp/third/check": return checkOrder(me, p);
            case "GET /api/v1/gift": return giftList(p);
            case "POST /api/v1/gift/send": return sendGift(me, p);
            case "POST /api/v1/pp/third": return payThird(me, p);
            case "POST /api/v1/pp/third/stripe": return payStripe(me, p);
            case "GET /api/v1/gift/wall": return giftWallOf(me, p);
            case "GET /api/v1/notice": return ok(noticeTop(me));
            case "GET /api/v1/notice/unread": return unread(me);
            case "GET /api/v1/notice/list": return noticeList(me, p);
            case "POST /api/v1/feedback": return feedback(me, p);
            case "GET /api/v1/task": return ok(tasks(me));
            case "POST /api/v1/task/sign-in": return signIn(me);
            case "POST /api/v1/task/receive": return receiveTask(me, p);
            case "GET /api/v1/anchor/online-user": return onlineUsers(me, p);
            case "POST /api/v1/user/invite": return submitInviteCode(me, p);
            case "POST /api/v1/message/check": return checkMessage(me, p);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- config and accounts

    JsonObject appConfig() {
        JsonObject c = appConfigSeed().deepCopy();
        JsonObject base = c.has("base") ? c.getAsJsonObject("base") : new JsonObject();
        base.addProperty("api_url", baseUrl);
        base.addProperty("img_base_url", baseUrl);
        base.addProperty("video_base_url", baseUrl);
        base.addProperty("audio_base_url", baseUrl);
        base.addProperty("web_base_url", baseUrl + "web/");
        c.add("base", base);
        // third-party pay types open their pay page on this server (PPThirdXPopup loads pp_action)
        for (JsonElement e : arr(c.has("pp") ? c.getAsJsonObject("pp") : null, "pp_types")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.has("pp_action") && num(t, "pp_type") != 1 && num(t, "pp_type") != 4) {
                t.addProperty("pp_action", baseUrl + "web/pp-" + num(t, "pp_type"));
            }
        }
        return c;
    }

    User byEmail(String email) {
        for (User u : users.values()) {
            if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String nickname, String country) {
        User u = new User();
        u.uid = newId();
        u.nickname = nickname;
        u.country = country;
        u.role = 1;
        u.online = 1;
        u.coin = dbl(seed, "signup_coin");
        u.createdAt = now();
        users.put(u.uid, u);
        for (JsonElement e : arr(seed, "notices")) {
            addNotice(u.uid, 1, 0, e.getAsJsonObject(), 0);
        }
        return u;
    }

    Answer loggedIn(User u) {
        u.online = 1;
        return ok(userInfo(u, u.uid, issueToken(u)));
    }

    Answer login(Map<String, String> p) {
        String email = pStr(p, "email");
        if (email.isEmpty() && pInt(p, "grant_type", 0) != 0) {
            return thirdLogin(p); // the app's Google login (NewLoginActivity) comes here with grant_type 1
        }
        if (email.isEmpty()) {
            // guest: one account per device id
            // the app's guest login (UserManager.fetchByCountry) sends the device id as open_id
            String device = pStr(p, "device_id").isEmpty() ? pStr(p, "open_id") : pStr(p, "device_id");
            if (device.isEmpty()) {
                return fail(400, "email required");
            }
            for (User u : users.values()) {
                if (u.deviceId.equals(device)) {
                    return loggedIn(u);
                }
            }
            User u = newUser("Guest" + (users.size() + 1), pStr(p, "country"));
            u.deviceId = device;
            return loggedIn(u);
        }
        User u = byEmail(email);
        if (u == null || !u.pwdHash.equalsIgnoreCase(pStr(p, "password"))) {
            return fail(401, "wrong email or password");
        }
        return loggedIn(u);
    }

    Answer register(Map<String, String> p) {
        String email = pStr(p, "email");
        String pwd = pStr(p, "password");
        if (!email.contains("@") || pwd.isEmpty()) {
            return fail(400, "email and password required");
        }
        User u = byEmail(email);
        if (u != null) {
            // the app's email sign-in goes here too: an existing account with the same password logs in
            return u.pwdHash.equalsIgnoreCase(pwd) ? loggedIn(u) : fail(409, "email already registered");
        }
        String nickname = pStr(p, "nickname");
        u = newUser(nickname.isEmpty() ? email.substring(0, email.indexOf('@')) : nickname, pStr(p, "country"));
        u.email = email;
        u.pwdHash = pwd;
        u.gender = pInt(p, "gender", 0);
        u.birthday = pLong(p, "birthday", 0);
        u.avatar = pStr(p, "avatar");
        return loggedIn(u);
    }

    Answer sendResetCode(Map<String, String> p) {
        String email = pStr(p, "email");
        if (byEmail(email) == null) {
            return fail(404, "no account with this email");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        resetCodes.put(email.toLowerCase(), code);
        // stands for the mail the real service sends
        System.out.println("[backend] reset code for " + email + ": " + code);
        return ok("");
    }

    /** The last reset code mailed to the address (what the user would read in the mail). */
    public synchronized String resetCodeFor(String email) {
        return resetCodes.get(email.toLowerCase());
    }

    Answer resetPassword(Map<String, String> p) {
        String email = pStr(p, "email");
        String code = resetCodes.get(email.toLowerCase());
        User u = byEmail(email);
        if (u == null || code == null || !code.equals(pStr(p, "code"))) {
            return fail(400, "wrong verification code");
        }
        if (pStr(p, "password").isEmpty()) {
            return fail(400, "password required");
        }
        u.pwdHash = pStr(p, "password");
        resetCodes.remove(email.toLowerCase());
        return ok("");
    }

    Answer thirdLogin(Map<String, String> p) {
        int grant = pInt(p, "grant_type", 0);
        String openId = pStr(p, "open_id");
        if (grant == 0 || openId.isEmpty()) {
            return fail(400, "grant_type and open_id required");
        }
        for (User u : users.values()) {
            JsonObject a = u.auths.get(grant);
            if (a != null && str(a, "open_id").equals(openId)) {
                return loggedIn(u);
            }
        }
        String nickname = pStr(p, "nickname");
        User u = newUser(nickname.isEmpty() ? "User" + (users.size() + 1) : nickname, pStr(p, "country"));
        u.avatar = pStr(p, "avatar");
        JsonObject a = new JsonObject();
        a.addProperty("open_id", openId);
        a.addProperty("account", pStr(p, "account"));
        u.auths.put(grant, a);
        return loggedIn(u);
    }

    Answer updatePassword(User me, Map<String, String> p) {
        if (!me.pwdHash.equalsIgnoreCase(pStr(p, "source_pwd"))) {
            return fail(400, "wrong password");
        }
        if (pStr(p, "new_pwd").isEmpty()) {
            return fail(400, "password required");
        }
        me.pwdHash = pStr(p, "new_pwd");
        return ok(userInfo(me, me.uid, null));
    }

    Answer unbindAuth(User me, Map<String, String> p) {
        return me.auths.remove(pInt(p, "grant_type", 0)) == null ? fail(400, "not bound") : ok("");
    }

    Answer bindAuth(User me, Map<String, String> p) {
        int grant = pInt(p, "grant_type", 0);
        String openId = pStr(p, "open_id");
        if (grant == 0 || openId.isEmpty()) {
            return fail(400, "grant_type and open_id required");
        }
        for (User u : users.values()) {
            JsonObject a = u.auths.get(grant);
            if (u != me && a != null && str(a, "open_id").equals(openId)) {
                return fail(409, "account bound to another user");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("open_id", openId);
        a.addProperty("account", pStr(p, "account"));
        me.auths.put(grant, a);
        return ok("");
    }

    Answer bindAccount(User me, Map<String, String> p) {
        String email = pStr(p, "email");
        if (!email.isEmpty()) {
            User other = byEmail(email);
            if (other != null && other != me) {
                return fail(409, "email already registered");
            }
            me.email = email;
            if (!pStr(p, "password").isEmpty()) {
                me.pwdHash = pStr(p, "password");
            }
            count(me, "email", 1);
            return ok("");
        }
        return bindAuth(me, p);
    }

    Answer authInfo(User me) {
        JsonObject o = new JsonObject();
        o.addProperty("email", me.email);
        if (me.auths.containsKey(1)) {
            o.add("google", me.auths.get(1));
        }
        if (me.auths.containsKey(2)) {
            o.add("facebook", me.auths.get(2));
        }
        return ok(o);
    }

    Answer updateUser(User me, Map<String, String> p) {
        if (p.containsKey("nickname")) me.nickname = p.get("nickname");
        if (p.containsKey("avatar")) {
            me.avatar = p.get("avatar");
            count(me, "avatar", 1);
        }
        if (p.containsKey("gender")) me.gender = pInt(p, "gender", me.gender);
        // the edit screens send the picked date's Date.getTime() (ms); the user's birthday is kept and answered in seconds
        if (p.containsKey("birthday")) me.birthday = pLong(p, "birthday", me.birthday * 1000) / 1000;
        if (p.containsKey("signature")) me.signature = p.get("signature");
        if (p.containsKey("interests")) me.interests = p.get("interests");
        if (p.containsKey("country")) me.country = p.get("country");
        if (p.containsKey("job")) me.job = p.get("job");
        if (p.containsKey("height")) me.height = pInt(p, "height", me.height);
        if (p.containsKey("bg_cover")) me.bgCover = p.get("bg_cover");
        if (p.containsKey("bg_video")) me.bgVideo = p.get("bg_video");
        if (p.containsKey("hobbies")) me.hobbies = p.get("hobbies");
        if (p.containsKey("audio")) me.audio = p.get("audio");
        if (p.containsKey("labels")) {
            me.labels.clear();
            for (String l : p.get("labels").split(",")) {
                if (!l.trim().isEmpty()) me.labels.add(l.trim());
            }
        }
        if (p.containsKey("banners")) {
            me.banners.clear();
            String b = p.get("banners");
            if (b.startsWith("[")) {
                for (JsonElement e : JsonParser.parseString(b).getAsJsonArray()) {
                    me.banners.add(e.isJsonObject() ? str(e.getAsJsonObject(), "url") : e.getAsString());
                }
            } else {
                for (String s : b.split(",")) {
                    if (!s.isEmpty()) me.banners.add(s);
                }
            }
        }
        return ok(userInfo(me, me.uid, null));
    }

    // ---------------------------------------------------------------- users and follows

    Answer visit(User me, Map<String, String> p) {
        User u = users.get(pLong(p, "to_user_id", pLong(p, "user_id", 0)));
        if (u == null) {
            return fail(404, "user not found");
        }
        visits.add(me.uid + ">" + u.uid);
        return ok(userInfo(u, me.uid, null));
    }

    JsonArray usersJson(List<User> list, long viewer) {
        JsonArray a = new JsonArray();
        for (User u : list) {
            a.add(userInfo(u, viewer, null));
        }
        return a;
    }

    /**
     * A column of users as the app pages it: it keeps the smallest last_index it has received and
     * asks for the rows below it, so each row's last_index counts down the list (n, n-1, ... 1).
     */
    JsonArray column(List<User> list, Map<String, String> p, long viewer) {
        int size = pInt(p, "size", 20) <= 0 ? 20 : pInt(p, "size", 20);
        long last = pLong(p, "last_index", 0);
        int from = last > 0 ? (int) Math.max(0, list.size() - last + 1) : (Math.max(1, pInt(p, "page", 1)) - 1) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            JsonObject o = userInfo(list.get(i), viewer, null);
            o.addProperty("last_index", list.size() - i);
            a.add(o);
        }
        return a;
    }

    Answer followColumn(User me, Map<String, String> p) {
        // type 1: whom I follow; 2: my fans; 3: friends (both ways)
        int type = pInt(p, "type", 1);
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            boolean out = isFollowing(me.uid, u.uid), in = isFollowing(u.uid, me.uid);
            if ((type == 2 && in) || (type == 3 && in && out) || (type != 2 && type != 3 && out)) {
                list.add(u);
            }
        }
        return ok(column(list, p, me.uid));
    }

    Answer follow(User me, Map<String, String> p) {
        long to = pLong(p, "to_user_id", 0);
        if (!users.containsKey(to) || to == me.uid) {
            return fail(400, "user not found");
        }
        if (pInt(p, "type", 1) == 1) {
            if (follows.add(me.uid + ">" + to)) {
                count(me, "follow", 1);
                JsonObject n = new JsonObject();
                n.addProperty("content", me.nickname + " followed you");
                addNotice(to, 2, me.uid, n, 0);
            }
        } else {
            follows.remove(me.uid + ">" + to);
        }
        return ok("");
    }

    Answer recommended(User me, Map<String, String> p) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.uid != me.uid && u.role != me.role) {
                list.add(u);
            }
        }
        // online first, then by level
        list.sort(Comparator.comparingInt((User u) -> -(u.role == 2 ? u.status : u.online)).thenComparingInt(u -> -u.level));
        return ok(column(list, p, me.uid));
    }

    Answer nearby(User me, Map<String, String> p) {
        double lat = pDouble(p, "lat", Double.NaN), lng = pDouble(p, "lng", Double.NaN);
        if (!Double.isNaN(lat) && !Double.isNaN(lng) && (lat != 0 || lng != 0)) {
            me.lat = lat;
            me.lng = lng;
        }
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.uid != me.uid) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingInt(u -> distance(me, u)));
        return ok(column(list, p, me.uid));
    }

    /** Users for a host, by the tab's type: 1 online, 2 new (latest sign-up first), 3 active (the host's latest callers first). */
    Answer onlineUsers(User me, Map<String, String> p) {
        int type = pInt(p, "type", 1);
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.uid != me.uid && u.role != 2 && (type == 2 || type == 3 || u.online == 1)) {
                list.add(u);
            }
        }
        if (type == 2) {
            list.sort(Comparator.comparingLong((User u) -> u.createdAt).thenComparingLong(u -> u.uid).reversed());
        } else if (type == 3) {
            Map<Long, Long> lastCall = new HashMap<>();
            for (Call c : calls.values()) {
                if (c.to == me.uid) {
                    lastCall.merge(c.from, c.createdAt, Math::max);
                }
            }
            list.removeIf(u -> !lastCall.containsKey(u.uid));
            list.sort(Comparator.comparingLong((User u) -> lastCall.get(u.uid)).reversed());
        }
        return ok(usersJson(page(list, p, u -> u.uid), me.uid));
    }

    Answer homepage(User me, Map<String, String> p) {
        long id = pLong(p, "user_id", me.uid);
        User u = users.get(id == 0 ? me.uid : id);
        return u == null ? fail(404, "user not found") : ok(userInfo(u, me.uid, null));
    }

    Answer report(User me, Map<String, String> p) {
        if (!users.containsKey(pLong(p, "to_user_id", 0))) {
            return fail(404, "user not found");
        }
        JsonObject r = new JsonObject();
        r.addProperty("from", me.uid);
        r.addProperty("to", pLong(p, "to_user_id", 0));
        r.addProperty("reason_id", pInt(p, "reason_id", 0));
        r.addProperty("at", now());
        reports.add(r);
        return ok("");
    }

    /**
     * message/check, asked before each chat message goes out: the recipient (to_user_id) must
     * exist, and a text message (type 1) must have content.
     */
    Answer checkMessage(User me, Map<String, String> p) {
        long to = pLong(p, "to_user_id", 0);
        if (!users.containsKey(to)) {
            return fail(404, "user not found");
        }
        if (pInt(p, "type", 0) == 1 && pStr(p, "content").trim().isEmpty()) {
            return fail(400, "content required");
        }
        return ok("");
    }

    /** user/invite: keeps the invitation code ("code") the user entered on the user. */
    Answer submitInviteCode(User me, Map<String, String> p) {
        String code = pStr(p, "code").trim();
        if (code.isEmpty()) {
            return fail(400, "invitation code required");
        }
        me.inviteCode = code;
        return ok("");
    }

    /** The invitation code the user entered ("" when none). */
    public synchronized String inviteCodeOf(long uid) {
        return users.get(uid).inviteCode;
    }

    Answer feedback(User me, Map<String, String> p) {
        if (pStr(p, "content").isEmpty()) {
            return fail(400, "content required");
        }
        JsonObject f = new JsonObject();
        f.addProperty("from", me.uid);
        f.addProperty("contact", pStr(p, "contact"));
        f.addProperty("content", pStr(p, "content"));
        f.addProperty("at", now());
        feedbacks.add(f);
        return ok("");
    }

    Answer greetPlans(User me, Map<String, String> p) {
        long target = pLong(p, "user_id", 0);
        int scene = pInt(p, "scene", 0);
        // repeat 0: only the plans not handed to this user yet, which now count as handed
        boolean once = "0".equals(p.get("repeat"));
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(seed, "greet_plans")) {
            JsonObject plan = e.getAsJsonObject();
            long owner = lng(plan, "user_id");
            if ((target == 0 || owner == target) && (scene == 0 || num(plan, "scene") == scene) && users.containsKey(owner)
                    && owner != me.uid && !(once && !me.greetPlans.add(owner * 100 + num(plan, "scene")))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", owner * 100 + num(plan, "scene"));
                o.add("user", simpleUser(users.get(owner), me.uid));
                o.add("strategy", arr(plan, "strategy").deepCopy());
                out.add(o);
            }
        }
        return ok(out);
    }

    /**
     * The strategy an answer to the token's user carries: a user (not a host) who signed up within
     * the last day and has scene-1 greet plans (the new-user greetings) not handed to them yet is
     * asked to fetch that scene's plans of every host; null otherwise.
     */
    public synchronized JsonObject greetStrategy(String token) {
        Long uid = token == null ? null : tokens.get(token);
        User me = uid == null ? null : users.get(uid);
        if (me == null || me.role != 1 || now() - me.createdAt >= 86400L) {
            return null;
        }
        for (JsonElement e : arr(seed, "greet_plans")) {
            JsonObject plan = e.getAsJsonObject();
            long owner = lng(plan, "user_id");
            if (num(plan, "scene") == 1 && users.containsKey(owner) && owner != me.uid
                    && !me.greetPlans.contains(owner * 100 + 1)) {
                JsonObject o = new JsonObject();
                o.addProperty("scene", 1);
                o.addProperty("user_id", 0);
                return o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- moments

    Moment moment(long id) {
        for (Moment m : moments) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    Answer momentInfo(User me, Map<String, String> p) {
        Moment m = moment(pLong(p, "moment_id", 0));
        return m == null ? fail(404, "moment not found") : ok(momentJson(m, me.uid));
    }

    Answer publishMoment(User me, Map<String, String> p) {
        Moment m = new Moment();
        m.id = newId();
        m.uid = me.uid;
        m.type = pInt(p, "type", 1);
        m.content = pStr(p, "content");
        m.area = pStr(p, "area");
        m.isVip = pInt(p, "is_vip", 0);
        m.createdAt = now();
        String atts = pStr(p, "atts");
        if (!atts.isEmpty()) {
            try {
                m.atts = JsonParser.parseString(atts).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail(400, "atts is no JSON array");
            }
        }
        if (m.content.isEmpty() && m.atts.size() == 0) {
            return fail(400, "empty moment");
        }
        moments.add(m);
        count(me, "moment", 1);
        return ok(momentJson(m, me.uid));
    }

    Answer deleteMoment(User me, Map<String, String> p) {
        Moment m = moment(pLong(p, "moment_id", 0));
        if (m == null || m.uid != me.uid) {
            return fail(404, "moment not found");
        }
        moments.remove(m);
        comments.removeIf(c -> c.momentId == m.id);
        return ok("");
    }

    Answer momentList(User me, Map<String, String> p, boolean followed) {
        long of = pLong(p, "to_user_id", 0);
        List<Moment> list = new ArrayList<>();
        for (Moment m : moments) {
            if (followed ? isFollowing(me.uid, m.uid) : (of == 0 || m.uid == of)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((Moment m) -> -m.createdAt).thenComparingLong(m -> -m.id));
        JsonArray out = new JsonArray();
        for (Moment m : page(list, p, m -> m.id)) {
            out.add(momentJson(m, me.uid));
        }
        return ok(out);
    }

    Answer favorMoment(User me, Map<String, String> p) {
        Moment m = moment(pLong(p, "moment_id", 0));
        if (m == null) {
            return fail(404, "moment not found");
        }
        if (pInt(p, "type", 1) == 1) {
            if (m.favors.add(me.uid) && m.uid != me.uid) {
                JsonObject n = new JsonObject();
                n.addProperty("content", me.nickname + " liked your moment");
                addNotice(m.uid, 2, me.uid, n, 0);
            }
        } else {
            m.favors.remove(me.uid);
        }
        return ok(String.valueOf(m.favors.size()));
    }

    Answer comment(User me, Map<String, String> p) {
        Moment m = moment(pLong(p, "moment_id", 0));
        if (m == null) {
            return fail(404, "moment not found");
        }
        if (pStr(p, "content").isEmpty()) {
            return fail(400, "content required");
        }
        Comment c = new Comment();
        c.id = newId();
        c.momentId = m.id;
        c.uid = me.uid;
        c.content = pStr(p, "content");
        c.createdAt = now();
        comments.add(c);
        count(me, "comment", 1);
        if (m.uid != me.uid) {
            JsonObject n = new JsonObject();
            n.addProperty("content", c.content);
            addNotice(m.uid, 2, me.uid, n, c.id);
        }
        return ok(commentJson(c, me.uid));
    }

    Answer reply(User me, Map<String, String> p) {
        Comment parent = null;
        for (Comment c : comments) {
            if (c.id == pLong(p, "comment_id", 0)) {
                parent = c;
            }
        }
        if (parent == null) {
            return fail(404, "comment not found");
        }
        if (pStr(p, "content").isEmpty()) {
            return fail(400, "content required");
        }
        Comment c = new Comment();
        c.id = newId();
        c.momentId = parent.momentId;
        c.parentId = parent.parentId != 0 ? parent.parentId : parent.id;
        c.uid = me.uid;
        c.toUid = pLong(p, "to_user_id", parent.uid);
        c.content = pStr(p, "content");
        c.createdAt = now();
        comments.add(c);
        count(me, "comment", 1);
        if (c.toUid != me.uid && users.containsKey(c.toUid)) {
            JsonObject n = new JsonObject();
            n.addProperty("content", c.content);
            addNotice(c.toUid, 2, me.uid, n, c.id);
        }
        return ok(commentJson(c, me.uid));
    }

    Answer replies(User me, Map<String, String> p) {
        long parent = pLong(p, "comment_id", 0);
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.parentId == parent && parent != 0) {
                list.add(c);
            }
        }
        JsonArray out = new JsonArray();
        for (Comment c : page(list, p, c -> c.id)) {
            out.add(commentJson(c, me.uid));
        }
        return ok(out);
    }

    Answer momentComments(User me, Map<String, String> p) {
        long id = pLong(p, "moment_id", 0);
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.momentId == id && c.parentId == 0) {
                list.add(c);
            }
        }
        Collections.reverse(list); // newest first
        JsonArray out = new JsonArray();
        for (Comment c : page(list, p, c -> c.id)) {
            out.add(commentJson(c, me.uid));
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- calls

    Call call(Map<String, String> p) {
        return calls.get(pLong(p, "call_id", 0));
    }

    Answer callChat(User me, Map<String, String> p) {
        User to = users.get(pLong(p, "to_user_id", pLong(p, "user_id", 0)));
        if (to == null || to == me) {
            return fail(404, "user not found");
        }
        User anchor = to.role == 2 ? to : me;
        if (to.role == 2 && to.status != 1) {
            return fail(409, "the host is not available");
        }
        double price = anchor.videoCoin;
        if (me.role != 2 && me.coin < price) {
            return fail(402, "not enough coins");
        }
        Call c = new Call();
        c.id = newId();
        c.from = me.uid;
        c.to = to.uid;
        c.coin = price;
        c.status = 1;
        c.createdAt = now();
        c.channel = "call_" + c.id;
        calls.put(c.id, c);
        return ok(callJson(c));
    }

    Answer connectChat(User me, Map<String, String> p) {
        Call c = call(p);
        if (c == null || (c.from != me.uid && c.to != me.uid)) {
            return fail(404, "call not found");
        }
        if (c.status == 1) {
            c.status = 2;
            c.connectedAt = now();
        }
        return ok(c.channel);
    }

    Answer authorizeChat(User me, Map<String, String> p) {
        Call c = call(p);
        if (c == null || (c.from != me.uid && c.to != me.uid) || c.status > 2) {
            return fail(404, "call not found");
        }
        return ok(rtcToken(c.channel, me.uid));
    }

    /** Coins a call costs its caller: each begun minute at the call's price, within the balance. */
    double cost(Call c, long at) {
        if (c.connectedAt == 0) {
            return 0;
        }
        long minutes = (Math.max(0, at - c.connectedAt) + 59) / 60;
        return c.coin * Math.max(1, minutes);
    }

    Answer monitorChat(User me, Map<String, String> p) {
        Call c = call(p);
        if (c == null || (c.from != me.uid && c.to != me.uid)) {
            return fail(404, "call not found");
        }
        User payer = users.get(c.from);
        double left = payer.coin - cost(c, now());
        // 200 while the caller can pay the next minute; 402 tells the app to end the call
        return left >= c.coin || payer.role == 2 ? ok(String.valueOf(left)) : fail(402, "not enough coins");
    }

    Answer hangUp(User me, Map<String, String> p) {
        Call c = call(p);
        if (c == null || (c.from != me.uid && c.to != me.uid)) {
            return fail(404, "call not found");
        }
        if (c.status < 3) {
            long at = now();
            c.status = 3;
            c.endedAt = at;
            c.hangUpUid = me.uid;
            c.hangUpType = pInt(p, "hang_up_type", 0);
            c.duration = c.connectedAt == 0 ? 0 : (int) (at - c.connectedAt);
            User payer = users.get(c.from);
            User anchor = users.get(c.to);
            double cost = payer.role == 2 ? 0 : Math.min(payer.coin, cost(c, at));
            payer.coin -= cost;
            c.totalCoin = cost;
            if (cost > 0) {
                Record r = new Record();
                r.id = newId();
                r.uid = payer.uid;
                r.toUid = anchor.uid;
                r.coin = cost;
                r.subType = 2;
                r.duration = c.duration;
                r.createdAt = at;
                consumes.add(r);
                c.point = cost * dbl(seed, "point_per_coin");
                anchor.point += c.point;
                Income in = new Income();
                in.uid = anchor.uid;
                in.at = at;
                in.subType = 2;
                in.point = c.point;
                incomes.add(in);
            }
            if (c.duration > 0) {
                count(payer, "call", 1);
                count(anchor, "call", 1);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("call_id", c.id);
        o.addProperty("call_point", c.point);
        o.addProperty("duration", c.duration);
        o.addProperty("hang_up_uid", c.hangUpUid);
        o.addProperty("hang_up_type", c.hangUpType);
        return ok(o);
    }

    Answer rankChat(User me, Map<String, String> p) {
        Call c = call(p);
        if (c == null || c.from != me.uid) {
            return fail(404, "call not found");
        }
        c.score = Math.max(1, Math.min(5, pInt(p, "score", 5)));
        c.labelIds = pStr(p, "label_ids");
        return ok("");
    }

    /** The tags of the call's rating, as sent ("[]" while none). */
    public synchronized String rankLabelsOf(long callId) {
        return calls.get(callId).labelIds;
    }

    Answer chatStatus(User me, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (String id : pStr(p, "call_ids").replaceAll("[\\[\\] ]", "").split(",")) {
            try {
                Call c = calls.get(Long.parseLong(id.trim()));
                if (c != null && (c.from == me.uid || c.to == me.uid)) {
                    out.add(callJson(c));
                }
            } catch (NumberFormatException ignored) {
                // ids that are no numbers are skipped
            }
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- host statistics

    Answer setAnchorState(User me, Map<String, String> p) {
        if (me.role != 2) {
            return fail(403, "not a host");
        }
        int state = pInt(p, "state", 0);
        long at = now();
        if (me.status == 1 && state != 1 && me.onlineSince > 0) {
            addOnline(me.uid, me.onlineSince, at);
            me.onlineSince = 0;
        } else if (me.status != 1 && state == 1) {
            me.onlineSince = at;
        }
        me.status = state;
        me.online = state == 1 ? 1 : 0;
        return ok(String.valueOf(state));
    }

    void addOnline(long uid, long from, long to) {
        while (from < to) {
            LocalDate d = dayOf(from);
            long dayEnd = d.plusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            long end = Math.min(dayEnd, to);
            onlineSeconds.merge(uid + ":" + d, (int) (end - from), Integer::sum);
            from = end;
        }
    }

    int onlineOn(User u, LocalDate d) {
        int secs = onlineSeconds.getOrDefault(u.uid + ":" + d, 0);
        if (u.onlineSince > 0) {
            long start = Math.max(u.onlineSince, d.atStartOfDay(ZoneOffset.UTC).toEpochSecond());
            long end = Math.min(now(), d.plusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond());
            secs += Math.max(0, (int) (end - start));
        }
        return secs;
    }

    /** The days of the month the request names (year, month), up to today; this month when none. */
    static List<LocalDate> monthDays(Map<String, String> p) {
        LocalDate t = today();
        int year = pInt(p, "year", t.getYear()), month = pInt(p, "month", t.getMonthValue());
        List<LocalDate> days = new ArrayList<>();
        if (month < 1 || month > 12) {
            return days;
        }
        for (LocalDate d = LocalDate.of(year, month, 1); d.getMonthValue() == month && !d.isAfter(t); d = d.plusDays(1)) {
            days.add(d);
        }
        return days;
    }

    Answer onlineTime(User me, Map<String, String> p) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (LocalDate d : monthDays(p)) {
            int secs = onlineOn(me, d);
            total += secs;
            JsonObject o = new JsonObject();
            o.addProperty("date", d.toString());
            o.addProperty("duration", secs);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", total);
        out.add("list", list);
        return ok(out);
    }

    Answer income(User me, Map<String, String> p) {
        int sub = pInt(p, "sub_type", 0);
        JsonArray list = new JsonArray();
        double total = 0;
        for (LocalDate d : monthDays(p)) {
            double sum = 0;
            for (Income in : incomes) {
                if (in.uid == me.uid && (sub == 0 || in.subType == sub) && dayOf(in.at).equals(d)) {
                    sum += in.point;
                }
            }
            total += sum;
            JsonObject o = new JsonObject();
            o.addProperty("date", d.toString());
            o.addProperty("point", sum);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", total);
        out.add("list", list);
        return ok(out);
    }

    List<Call> answeredCalls(User me) {
        List<Call> list = new ArrayList<>();
        for (Call c : calls.values()) {
            if ((c.to == me.uid || c.from == me.uid) && c.status == 3 && c.duration > 0) {
                list.add(c);
            }
        }
        return list;
    }

    Answer videoCallStats(User me, Map<String, String> p) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (LocalDate d : monthDays(p)) {
            int n = 0;
            for (Call c : answeredCalls(me)) {
                if (dayOf(c.createdAt).equals(d)) {
                    n++;
                }
            }
            total += n;
            JsonObject o = new JsonObject();
            o.addProperty("date", d.toString());
            o.addProperty("num", n);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", total);
        out.add("list", list);
        return ok(out);
    }

    Answer videoCallList(User me, Map<String, String> p) {
        String date = pStr(p, "date");
        List<Call> list = new ArrayList<>();
        for (Call c : answeredCalls(me)) {
            if (date.isEmpty() || dayOf(c.createdAt).toString().equals(date)) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (Call c : page(list, p, c -> c.id)) {
            double giftPoint = 0;
            for (Income in : incomes) {
                if (in.uid == me.uid && in.subType == 3 && in.at >= c.createdAt && in.at <= c.endedAt) {
                    giftPoint += in.point;
                }
            }
            User other = users.get(c.from == me.uid ? c.to : c.from);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("coin", c.totalCoin);
            o.addProperty("duration", c.duration);
            o.addProperty("created_at", c.createdAt);
            o.addProperty("call_point", c.point);
            o.addProperty("gift_point", giftPoint);
            if (other != null) {
                o.add("to_user", simpleUser(other, me.uid));
            }
            out.add(o);
        }
        return ok(out);
    }

    int withdrawalsToday(User me) {
        int n = 0;
        for (Withdraw w : withdrawals) {
            if (w.uid == me.uid && dayOf(w.createdAt).equals(today())) {
                n++;
            }
        }
        return n;
    }

    Answer workbench(User me) {
        if (me.role != 2) {
            return fail(403, "not a host");
        }
        JsonObject cfg = seed.has("withdraw") ? seed.getAsJsonObject("withdraw") : new JsonObject();
        int calls = 0;
        for (Call c : answeredCalls(me)) {
            if (dayOf(c.createdAt).equals(today())) {
                calls++;
            }
        }
        JsonObject w = new JsonObject();
        int left = Math.max(0, num(cfg, "per_day") - withdrawalsToday(me));
        w.addProperty("can_withdraw", left > 0 && me.point >= dbl(cfg, "min_point") ? 1 : 0);
        w.addProperty("withdraw_point", dbl(cfg, "min_point"));
        w.addProperty("withdraw_num", left);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", me.uid);
        o.addProperty("nickname", me.nickname);
        o.addProperty("avatar", me.avatar);
        o.addProperty("birthday", me.birthday);
        o.addProperty("state", me.status);
        o.addProperty("online_duration", onlineOn(me, today()));
        o.addProperty("video_call_num", calls);
        o.addProperty("income", me.point);
        o.add("withdraw", w);
        return ok(o);
    }

    Answer withdraw(User me, Map<String, String> p) {
        JsonObject cfg = seed.has("withdraw") ? seed.getAsJsonObject("withdraw") : new JsonObject();
        double point = pDouble(p, "point", 0);
        if (me.role != 2) {
            return fail(403, "not a host");
        }
        if (point < dbl(cfg, "min_point") || point > me.point) {
            return fail(400, "the amount is out of range");
        }
        if (withdrawalsToday(me) >= num(cfg, "per_day")) {
            return fail(429, "no withdrawals left today");
        }
        me.point -= point;
        Withdraw w = new Withdraw();
        w.uid = me.uid;
        w.point = point;
        w.createdAt = now();
        w.status = 0;
        withdrawals.add(w);
        return ok(String.valueOf(me.point));
    }

    Answer withdrawList(User me) {
        JsonArray out = new JsonArray();
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            Withdraw w = withdrawals.get(i);
            if (w.uid == me.uid) {
                JsonObject o = new JsonObject();
                o.addProperty("record_date", dayOf(w.createdAt).toString());
                o.addProperty("point", w.point);
                o.addProperty("status", w.status);
                o.addProperty("created_at", w.createdAt);
                out.add(o);
            }
        }
        return ok(out);
    }

    JsonObject anchorSetting(User me) {
        JsonObject o = new JsonObject();
        o.addProperty("auto_greet", me.autoGreet);
        o.addProperty("fans_greet", me.fansGreet);
        o.addProperty("online_greet", me.onlineGreet);
        o.addProperty("auto_online", me.autoOnline);
        return o;
    }

    Answer anchorSet(User me, Map<String, String> p) {
        if (p.containsKey("auto_greet")) me.autoGreet = pInt(p, "auto_greet", 0);
        if (p.containsKey("fans_greet")) me.fansGreet = p.get("fans_greet");
        if (p.containsKey("online_greet")) me.onlineGreet = p.get("online_greet");
        if (p.containsKey("auto_online")) me.autoOnline = pInt(p, "auto_online", 0);
        return ok(anchorSetting(me));
    }

    Answer certify(User me, Map<String, String> p) {
        if (me.role == 2) {
            return fail(409, "already a host");
        }
        me.isAudit = 1; // waits for review
        return ok("");
    }

    // ---------------------------------------------------------------- gifts and backpack

    Answer giftList(Map<String, String> p) {
        int type = pInt(p, "type", pInt(p, "type_id", 0));
        JsonArray out = new JsonArray();
        for (Gift g : gifts.values()) {
            if (type == 0 || g.typeIds.contains(type)) {
                out.add(giftJson(g));
            }
        }
        return ok(out);
    }

    JsonObject backpack(User me) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (Map.Entry<Integer, Integer> e : backpacks.getOrDefault(me.uid, new HashMap<>()).entrySet()) {
            Gift g = gifts.get(e.getKey());
            if (g == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("backpack_id", me.uid * 1000 + g.id);
            o.addProperty("type", 1);
            o.addProperty("num", e.getValue());
            o.add("gift", giftJson(g));
            list.add(o);
            total++;
        }
        JsonObject out = new JsonObject();
        // the number of backpack entries: the app pages the backpack by it (PackageCountCallback)
        out.addProperty("total", total);
        out.add("list", list);
        return out;
    }

    Answer sendGift(User me, Map<String, String> p) {
        User to = users.get(pLong(p, "to_user_id", 0));
        if (to == null || to == me) {
            return fail(404, "user not found");
        }
        int num = Math.max(1, pInt(p, "gift_num", 1));
        long backpackId = pLong(p, "backpack_id", 0);
        Gift g;
        double cost = 0;
        int left = 0;
        if (backpackId > 0) {
            g = gifts.get((int) (backpackId - me.uid * 1000));
            int have = g == null ? 0 : backpacks.getOrDefault(me.uid, new HashMap<>()).getOrDefault(g.id, 0);
            if (g == null || have < num) {
                return fail(400, "not enough gifts in the backpack");
            }
            addToBackpack(me.uid, g.id, -num);
            left = have - num;
        } else {
            g = gifts.get(pInt(p, "gift_id", 0));
            if (g == null) {
                return fail(404, "gift not found");
            }
            if (g.isVip == 1 && me.vipEnd <= now()) {
                return fail(403, "VIP only");
            }
            cost = g.coin * num;
            if (me.coin < cost) {
                return fail(402, "not enough coins");
            }
            me.coin -= cost;
        }
        long at = now();
        double value = g.coin * num;
        if (cost > 0) {
            Record r = new Record();
            r.id = newId();
            r.uid = me.uid;
            r.toUid = to.uid;
            r.coin = cost;
            r.subType = 3;
            r.createdAt = at;
            consumes.add(r);
        }
        double point = value * dbl(seed, "point_per_coin");
        if (to.role == 2) {
            to.point += point;
            Income in = new Income();
            in.uid = to.uid;
            in.at = at;
            in.subType = 3;
            in.point = point;
            incomes.add(in);
        }
        giftWall.merge(to.uid + ":" + g.id, num, Integer::sum);
        giftsSent.merge(me.uid, num, Integer::sum);
        addExp(me, (long) value);
        count(me, "gift", num);
        String talkId = pStr(p, "talk_id");
        JsonObject o = new JsonObject();
        o.addProperty("backpack_num", left);
        o.addProperty("user_coin", me.coin);
        o.addProperty("talk_id", talkId.isEmpty() ? String.valueOf(newId()) : talkId);
        o.addProperty("user_exp", me.exp);
        o.addProperty("user_level", me.level);
        return ok(o);
    }

    Answer giftWallOf(User me, Map<String, String> p) {
        long id = pLong(p, "user_id", me.uid);
        User u = users.get(id == 0 ? me.uid : id);
        if (u == null) {
            return fail(404, "user not found");
        }
        int received = 0, lit = 0;
        List<JsonObject> items = new ArrayList<>();
        for (Gift g : gifts.values()) {
            int n = giftWall.getOrDefault(u.uid + ":" + g.id, 0);
            received += n;
            if (n > 0) {
                lit++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("gift_id", g.id);
            o.addProperty("name", g.name);
            o.addProperty("cover", g.cover);
            o.addProperty("num", n);
            items.add(o);
        }
        JsonArray wall = new JsonArray();
        for (JsonObject o : page(items, p, o -> lng(o, "gift_id"))) {
            wall.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("receive_num", received);
        out.addProperty("send_num", giftsSent.getOrDefault(u.uid, 0));
        out.addProperty("all_gift_num", gifts.size());
        out.addProperty("lighting_num", lit);
        out.add("gift_wall", wall);
        return ok(out);
    }

    Answer consumeList(User me, Map<String, String> p) {
        int sub = pInt(p, "sub_type", 0);
        List<Record> list = new ArrayList<>();
        for (int i = consumes.size() - 1; i >= 0; i--) {
            Record r = consumes.get(i);
            if (r.uid == me.uid && (sub == 0 || r.subType == sub)) {
                list.add(r);
            }
        }
        JsonArray out = new JsonArray();
        for (Record r : page(list, p, r -> r.id)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", r.id);
            o.addProperty("coin", r.coin);
            o.addProperty("created_at", r.createdAt);
            o.addProperty("sub_type", r.subType);
            o.addProperty("sign", r.sign);
            o.addProperty("duration", r.duration);
            User to = users.get(r.toUid);
            if (to != null) {
                o.add("to_user", simpleUser(to, me.uid));
            }
            out.add(o);
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- orders (never paid here)

    JsonObject item(int itemId) {
        for (String kind : new String[]{"vip_items", "coin_items"}) {
            for (JsonElement e : arr(appConfigSeed(), kind)) {
                if (num(e.getAsJsonObject(), "item_id") == itemId) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("_kind", kind);
                    return o;
                }
            }
        }
        return null;
    }

    Order newOrder(User me, int itemId, int payType) {
        Order o = new Order();
        o.orderNo = "HC" + newId() + randomHex(3);
        o.tradeNo = "";
        o.uid = me.uid;
        o.itemId = itemId;
        o.payType = payType;
        o.createdAt = now();
        orders.put(o.orderNo, o);
        return o;
    }

    static JsonObject ppResult(Order o) {
        JsonObject r = new JsonObject();
        r.addProperty("trade_no", o.tradeNo);
        r.addProperty("order_no", o.orderNo);
        r.addProperty("status", o.status);
        return r;
    }

    Answer payThird(User me, Map<String, String> p) {
        int itemId = pInt(p, "item_id", 0);
        if (item(itemId) == null) {
            return fail(404, "item not found");
        }
        Order o = newOrder(me, itemId, pInt(p, "pp_type", 2));
        // the pay page's trade: the H5 pay handler takes an order only with one
        o.tradeNo = "T" + o.orderNo;
        JsonObject r = new JsonObject();
        r.addProperty("order_no", o.orderNo);
        r.addProperty("trade_no", o.tradeNo);
        r.addProperty("mweb", baseUrl + "pay/" + o.orderNo);
        return ok(r);
    }

    Answer payStripe(User me, Map<String, String> p) {
        int itemId = pInt(p, "item_id", 0);
        if (item(itemId) == null) {
            return fail(404, "item not found");
        }
        Order o = newOrder(me, itemId, 3);
        JsonObject r = new JsonObject();
        r.addProperty("orderNo", o.orderNo);
        r.addProperty("tradeNo", o.tradeNo);
        // ephemeralKey, paymentIntent, customer and publishableKey are strings built here from the
        // order number and the user id. Stripe creates each of these through its own API. Because
        // "pk_local" and these ids were never issued by Stripe, the Stripe SDK in the app cannot
        // complete a payment with them. An order made here stays unpaid unless markOrderPaid marks
        // it.
        r.addProperty("ephemeralKey", "ek_local_" + o.orderNo);
        r.addProperty("paymentIntent", "pi_local_" + o.orderNo);
        r.addProperty("customer", "cus_local_" + me.uid);
        r.addProperty("publishableKey", "pk_local");
        return ok(r);
    }

    /** A store receipt: recorded, but with no store to verify it against it stays unpaid. */
    Answer verifyPurchase(User me, Map<String, String> p) {
        String receipt = pStr(p, "receipt");
        if (receipt.isEmpty()) {
            return fail(400, "receipt required");
        }
        Order o = newOrder(me, 0, 1);
        o.receipt = receipt;
        try {
            JsonObject r = JsonParser.parseString(receipt).getAsJsonObject();
            o.tradeNo = str(r, "orderId");
        } catch (RuntimeException ignored) {
            // a receipt that is no JSON keeps an empty trade number
        }
        return ok(ppResult(o));
    }

    Answer checkOrder(User me, Map<String, String> p) {
        Order o = orders.get(pStr(p, "order_no"));
        if (o == null || o.uid != me.uid) {
            return fail(404, "order not found");
        }
        return ok(ppResult(o));
    }

    /** For a test only: marks an order paid and grants its item, as a payment notice would. */
    public synchronized boolean markOrderPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.status == 1) {
            return false;
        }
        o.status = 1;
        o.tradeNo = o.tradeNo.isEmpty() ? "T" + o.orderNo : o.tradeNo;
        User u = users.get(o.uid);
        JsonObject it = item(o.itemId);
        if (it != null && u != null) {
            if (str(it, "_kind").equals("vip_items")) {
                u.vipEnd = Math.max(u.vipEnd, now()) + 86400L * num(it, "day");
                u.coin += num(it, "extra_coin");
            } else {
                u.coin += num(it, "value");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", newId());
            r.addProperty("order_type", str(it, "_kind").equals("vip_items") ? 2 : 1);
            r.addProperty("pay_type", o.payType);
            r.addProperty("amount", dbl(it, "price"));
            r.addProperty("currency", "USD");
            r.addProperty("item_title", str(it, "title"));
            r.addProperty("item_value", str(it, "_kind").equals("vip_items") ? num(it, "day") : num(it, "value"));
            r.addProperty("created_at", now());
            r.addProperty("_uid", u.uid);
            recharges.add(r);
        }
        return true;
    }

    Answer rechargeList(User me, Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = recharges.size() - 1; i >= 0; i--) {
            if (lng(recharges.get(i), "_uid") == me.uid) {
                JsonObject o = recharges.get(i).deepCopy();
                o.remove("_uid");
                list.add(o);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : page(list, p, o -> lng(o, "id"))) {
            out.add(o);
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- notices

    JsonObject top(User me, int type) {
        int unread = 0;
        Notice last = null;
        for (Notice n : notices) {
            if (n.uid == me.uid && n.type == type) {
                if (n.readAt == 0) {
                    unread++;
                }
                last = n;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("unread_num", unread);
        o.add("last_notice", last == null ? JsonNull.INSTANCE : noticeJson(last, me.uid));
        return o;
    }

    JsonObject noticeTop(User me) {
        JsonObject o = new JsonObject();
        o.add("system", top(me, 1));
        o.add("myself", top(me, 2));
        return o;
    }

    Answer unread(User me) {
        int system = num(top(me, 1), "unread_num"), mine = num(top(me, 2), "unread_num");
        JsonObject o = new JsonObject();
        o.addProperty("num", system + mine);
        o.addProperty("system", system);
        o.addProperty("myself", mine);
        return ok(o);
    }

    Answer noticeList(User me, Map<String, String> p) {
        int type = pInt(p, "type", 1);
        List<Notice> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (n.uid == me.uid && n.type == type) {
                list.add(n);
            }
        }
        JsonArray out = new JsonArray();
        long at = now();
        for (Notice n : page(list, p, n -> n.id)) {
            out.add(noticeJson(n, me.uid));
            if (n.readAt == 0) {
                n.readAt = at; // listed notices count as read
            }
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- tasks and check-in

    JsonObject checkInConf(User me) {
        boolean doneToday = checkInDay().equals(me.lastCheckIn);
        // the streak restarts when a day was missed
        int streak = me.lastCheckIn != null && !me.lastCheckIn.isBefore(checkInDay().minusDays(1)) ? me.checkInDays : 0;
        JsonArray days = arr(seed, "check_in");
        JsonArray list = new JsonArray();
        int shownDone = days.size() == 0 ? 0 : (streak == 0 ? 0 : ((streak - 1) % days.size()) + 1);
        if (!doneToday && shownDone == days.size()) {
            shownDone = 0; // a new round of the week starts
        }
        for (int i = 0; i < days.size(); i++) {
            JsonObject d = days.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("name", str(d, "name"));
            o.addProperty("icon", str(d, "icon"));
            o.addProperty("reward", str(d, "reward"));
            o.addProperty("done", i < shownDone ? 1 : 0);
            o.addProperty("exp", lng(d, "exp"));
            o.addProperty("coin", dbl(d, "coin"));
            JsonArray gs = new JsonArray();
            for (JsonElement ge : arr(d, "gifts")) {
                Gift g = gifts.get(num(ge.getAsJsonObject(), "gift_id"));
                if (g != null) {
                    JsonObject go = new JsonObject();
                    go.addProperty("gift_id", g.id);
                    go.addProperty("name", g.name);
                    go.addProperty("cover", g.cover);
                    go.addProperty("num", num(ge.getAsJsonObject(), "num"));
                    gs.add(go);
                }
            }
            o.add("gifts", gs);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("today_done", doneToday ? 1 : 0);
        out.add("list", list);
        return out;
    }

    Answer signIn(User me) {
        LocalDate t = checkInDay();
        if (t.equals(me.lastCheckIn)) {
            return fail(409, "already checked in today");
        }
        boolean continued = me.lastCheckIn != null && me.lastCheckIn.equals(t.minusDays(1));
        me.checkInDays = continued ? me.checkInDays + 1 : 1;
        me.lastCheckIn = t;
        JsonArray days = arr(seed, "check_in");
        if (days.size() > 0) {
            JsonObject d = days.get((me.checkInDays - 1) % days.size()).getAsJsonObject();
            me.coin += dbl(d, "coin");
            addExp(me, lng(d, "exp"));
            for (JsonElement ge : arr(d, "gifts")) {
                addToBackpack(me.uid, num(ge.getAsJsonObject(), "gift_id"), num(ge.getAsJsonObject(), "num"));
            }
        }
        count(me, "sign_in", 1);
        return ok(String.valueOf(me.checkInDays));
    }

    JsonObject taskJson(User me, JsonObject t, boolean daily) {
        int need = Math.max(1, num(t, "count"));
        boolean done = counted(me, str(t, "rule"), daily) >= need;
        String receivedKey = (daily ? today() + ":" : "") + lng(t, "task_id");
        JsonObject o = new JsonObject();
        o.addProperty("task_id", lng(t, "task_id"));
        o.addProperty("category", num(t, "category"));
        o.addProperty("title", str(t, "title"));
        o.addProperty("reward", str(t, "reward"));
        o.addProperty("icon", str(t, "icon"));
        o.addProperty("exp", lng(t, "exp"));
        o.addProperty("coin", dbl(t, "coin"));
        o.addProperty("action", str(t, "action"));
        o.addProperty("done", done ? 1 : 0);
        o.addProperty("receive", me.receivedTasks.contains(receivedKey) ? 1 : 0);
        return o;
    }

    JsonObject tasks(User me) {
        JsonObject all = seed.has("tasks") ? seed.getAsJsonObject("tasks") : new JsonObject();
        JsonObject out = new JsonObject();
        for (String kind : new String[]{"new_user_task", "daily_task"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(all, kind)) {
                list.add(taskJson(me, e.getAsJsonObject(), kind.equals("daily_task")));
            }
            out.add(kind, list);
        }
        return out;
    }

    Answer receiveTask(User me, Map<String, String> p) {
        long id = pLong(p, "task_id", 0);
        JsonObject all = seed.has("tasks") ? seed.getAsJsonObject("tasks") : new JsonObject();
        for (String kind : new String[]{"new_user_task", "daily_task"}) {
            boolean daily = kind.equals("daily_task");
            for (JsonElement e : arr(all, kind)) {
                JsonObject t = e.getAsJsonObject();
                if (lng(t, "task_id") != id) {
                    continue;
                }
                JsonObject state = taskJson(me, t, daily);
                if (num(state, "done") != 1) {
                    return fail(400, "the task is not done yet");
                }
                if (num(state, "receive") == 1) {
                    return fail(409, "already received");
                }
                me.receivedTasks.add((daily ? today() + ":" : "") + id);
                me.coin += dbl(t, "coin");
                addExp(me, lng(t, "exp"));
                return ok(String.valueOf(me.coin));
            }
        }
        return fail(404, "task not found");
    }
}
