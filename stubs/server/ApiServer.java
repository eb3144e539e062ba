/*
 * Stand-in for the app's HTTP API server, its HTTP-DNS service and its file host, which can't be
 * had here. It runs on this machine on a free port (NetworkConfig's setting "hinow.server.url"
 * points the app at it) and answers every ApiClient.ApiService endpoint the app calls with the
 * ServerResult envelope {code, message, data}. Answers are computed from the requests and an
 * in-memory store that the requests fill; the store starts from stubs/server/seed.json (anchors,
 * a man online for random match, gifts, skus, lists); its paths ("/...") are on this server.
 * Google Play purchases are verified as unpaid unless the test's own call
 * setPaidPurchase(purchaseData) has marked one paid. Static files that nobody uploaded are plain
 * placeholders made from their names (see placeholder()).
 * Start: ApiServer.start(0) from a test, or `java server.ApiServer [port]` (prints its URL).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ApiServer {

    /** A server error code sent in the envelope. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    /** One request: its form/query fields, an uploaded file, and the caller found by its token. */
    class Req {
        final Map<String, String> p;
        final JsonObject user;
        byte[] file;
        String fileName;

        Req(Map<String, String> p, JsonObject user) {
            this.p = p;
            this.user = user;
        }

        String s(String name) {
            return p.getOrDefault(name, "");
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(s(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject me() {
            if (user == null) {
                throw new ApiError(1000, "login expired");
            }
            return user;
        }

        String uid() {
            return me().get("userId").getAsString();
        }

        JsonObject page(String key, List<JsonObject> all) {
            int size = Math.max(1, i("pageSize", 20));
            int from = Math.max(0, (i("pageNumber", 1) - 1) * size);
            JsonArray list = new JsonArray();
            for (int k = from; k < Math.min(all.size(), from + size); k++) {
                list.add(all.get(k));
            }
            JsonObject page = obj("list", list, "totalRow", all.size(), "pageNumber", i("pageNumber", 1));
            return obj(key, page);
        }
    }

    private final Gson gson = new Gson();
    /** The store: one list of JSON rows per table name. */
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> paidPurchases = ConcurrentHashMap.newKeySet();
    private final AtomicLong ids = new AtomicLong(100000);
    private final HttpServer http;
    /** The IM server replacement that a stored message is pushed through to its receiver. */
    private volatile ImServer im;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        loadSeed();
        routes();
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Joins the IM server replacement, so that messages reach their receivers as they are stored. */
    public void setIm(ImServer im) {
        this.im = im;
    }

    /** Marks a Google Play purchase (its purchaseData) as paid; only a test calls this. */
    public void setPaidPurchase(String purchaseData) {
        paidPurchases.add(purchaseData);
    }

    /** The rows of a table, for tests to look at what requests stored. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getUrl());
    }

    // ---- store helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String key = (String) kv[k];
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else if (v != null) o.addProperty(key, v.toString());
        }
        return o;
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> where) {
        return table(table).stream().filter(where).collect(Collectors.toList());
    }

    private JsonObject first(String table, Predicate<JsonObject> where) {
        return table(table).stream().filter(where).findFirst().orElse(null);
    }

    private JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", String.valueOf(ids.incrementAndGet()));
        if (!row.has("createdTime")) row.addProperty("createdTime", System.currentTimeMillis());
        table(table).add(row);
        return row;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long num(JsonObject o, String key) {
        try {
            return o.has(key) ? (long) Double.parseDouble(o.get(key).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean is(JsonObject o, String key, String value) {
        return value.equals(str(o, key));
    }

    /** A VIP's daily check-in bonus in percent (the seed's price), 0 for everyone else. */
    private long vipCheckInBonus(JsonObject u) {
        return u.has("newVip") && u.get("newVip").getAsBoolean() ? num(table("prices").get(0), "vipCheckInBonusPercent") : 0;
    }

    private JsonObject user(String userId) {
        JsonObject u = first("users", x -> is(x, "userId", userId));
        if (u == null) throw new ApiError(1, "user not found");
        return u;
    }

    private boolean has(String table, String a, String b) {
        return first(table, x -> is(x, "from", a) && is(x, "to", b)) != null;
    }

    private boolean toggle(String table, String a, String b, boolean on) {
        table(table).removeIf(x -> is(x, "from", a) && is(x, "to", b));
        if (on) add(table, obj("from", a, "to", b));
        return on;
    }

    /** Another user as the caller sees them: no token, with the relations between the two. */
    private JsonObject detail(JsonObject u, Req r) {
        JsonObject d = u.deepCopy();
        d.remove("token");
        d.remove("providerUid");
        String id = str(u, "userId");
        String me = r.user == null ? "" : str(r.user, "userId");
        d.addProperty("following", has("follows", me, id));
        d.addProperty("isFriend", has("friends", me, id));
        d.addProperty("isBlockToTarget", has("blocks", me, id));
        d.addProperty("isStranger", !has("friends", me, id));
        d.addProperty("isSayHi", has("sayHi", me, id));
        // The profile's bottom bar (say hi / chat, call) and follow heart: on anyone's profile but the caller's own.
        d.addProperty("isShowBottomMenu", !id.equals(me));
        // Profile status: 20 in a call, 10 reachable (connected to IM, or a seeded user marked online), 30 offline.
        boolean inCall = first("rooms", x -> is(x, "status", "chatting") && (is(x, "dialingUserId", id) || is(x, "calledUid", id))) != null;
        boolean online = (im != null && im.isOnline(id)) || (u.has("onlineStatus") && u.get("onlineStatus").getAsBoolean());
        d.addProperty("status", inCall ? 20 : online ? 10 : 30);
        // Answer rate (%) and call minutes: the seed's figures until the store holds calls of this user.
        List<JsonObject> called = rows("rooms", x -> is(x, "calledUid", id));
        d.addProperty("connectionProbability", String.valueOf(called.isEmpty() ? num(u, "connectionProbability")
                : 100 * called.stream().filter(x -> x.has("startTime")).count() / called.size()));
        long seconds = rows("rooms", x -> is(x, "calledUid", id) || is(x, "dialingUserId", id)).stream().mapToLong(x -> num(x, "durationSeconds")).sum();
        d.addProperty("grandTotal", String.valueOf(num(u, "grandTotal") + seconds / 60));
        d.addProperty("followedCount", String.valueOf(rows("follows", x -> is(x, "to", id)).size()));
        d.addProperty("followingCount", String.valueOf(rows("follows", x -> is(x, "from", id)).size()));
        d.addProperty("hasBought", first("profileBuys", x -> is(x, "from", me) && is(x, "to", id)) != null);
        d.add("albumList", gson.toJsonTree(rows("albums", x -> is(x, "userId", id))));
        // The Gifts tab: an anchor's gifts received, anyone else's gifts sent (the label reads isAgentUser).
        d.addProperty("isAgentUser", u.has("anchor"));
        d.add("giftList", giftList(id, u.has("anchor")));
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (u.has("timeZone")) local.setTimeZone(java.util.TimeZone.getTimeZone(str(u, "timeZone")));
        d.addProperty("userLocalDate", local.format(new Date()));
        return d;
    }

    /**
     * The gifts a user received (received: true) or sent, as bean/Gift reads them: one entry per gift
     * of the catalogue, its count the amounts of the stored /gift/buy rows summed.
     */
    private JsonArray giftList(String userId, boolean received) {
        Map<String, JsonObject> byGift = new java.util.LinkedHashMap<>();
        for (JsonObject row : rows("gifts", x -> is(x, received ? "toUserId" : "fromUserId", userId))) {
            String giftId = str(row, "giftId");
            JsonObject entry = byGift.computeIfAbsent(giftId.isEmpty() ? str(row, "name") : giftId, k -> {
                JsonObject item = first("giftItems", x -> is(x, "id", giftId));
                JsonObject e = item != null ? item.deepCopy() : obj("id", giftId, "name", str(row, "name"), "picUrl", str(row, "picUrl"));
                e.addProperty("count", 0);
                return e;
            });
            entry.addProperty("count", num(entry, "count") + Math.max(1, num(row, "amount")));
        }
        JsonArray list = new JsonArray();
        byGift.values().forEach(list::add);
        return list;
    }

    private JsonObject relation(JsonObject d, String me) {
        String id = str(d, "userId");
        d.addProperty("status", has("follows", me, id) ? has("follows", id, me) ? 20 : 10 : 30);
        return d;
    }

    private JsonObject loginResult(JsonObject u) {
        String id = str(u, "userId");
        return obj("currentUser", u,
                "followedCount", rows("follows", x -> is(x, "to", id)).size(),
                "followingCount", rows("follows", x -> is(x, "from", id)).size(),
                "friendCount", rows("friends", x -> is(x, "from", id)).size());
    }

    /** The record types that the app's records pages filter by: message packets and check-in cards bought in the Mall. */
    private static final Map<String, Integer> RECORD_TYPES = Map.of("message packet", 10460, "check-in card", 10470);

    /** Moves an amount of diamonds or points ("diamond"/"unconvertiblePoint") and records it (direction 20 spent, 10 gained). */
    private long charge(JsonObject u, String field, long amount, String remark, int failCode) {
        long now = num(u, field);
        if (amount > now) throw new ApiError(failCode, "insufficient " + field);
        long after = now - amount;
        u.addProperty(field, String.valueOf(after));
        add(field.equals("diamond") ? "diamondLog" : "pointLog", obj("userId", str(u, "userId"),
                "amount", String.valueOf(Math.abs(amount)), "direction", amount > 0 ? 20 : 10,
                "recordType", RECORD_TYPES.getOrDefault(remark, 0), "remark", remark, "currentAmount", String.valueOf(after)));
        return after;
    }

    private JsonObject seedRow(String table, String id) {
        JsonObject row = first(table, x -> is(x, "id", id) || is(x, "sku", id));
        if (row == null) throw new ApiError(1, "unknown item " + id);
        return row;
    }

    /** The app's message type numbers by the names the requests give; customer service has its own. */
    private static int messageType(String name, boolean customerService) {
        switch (name) {
            case "text": return customerService ? 210 : 10;
            case "notification": return 11;
            case "chat_status": return 20;
            case "gift": return 30;
            case "voice": return 40;
            case "image": return customerService ? 260 : 60;
            case "video": return customerService ? 270 : 70;
            case "instant_image": return 80;
            case "instant_video": return 90;
            default: return 0;
        }
    }

    /** Stores a message from the caller and pushes it to its receiver over IM (instant message type 10). */
    private JsonObject message(Req r, String type, String to, String content) {
        JsonObject me = r.me();
        if (has("blocks", to, str(me, "userId"))) throw new ApiError(3300, "you are blocked by this user");
        boolean friend = has("friends", str(me, "userId"), to);
        JsonObject row = add("messages", obj("id", ids.incrementAndGet(), "type", messageType(type, "5086".equals(to) || "5086".equals(str(me, "userId"))),
                "sendUserId", str(me, "userId"), "sendUserAvatar", str(me, "avatar"), "sendUsername", str(me, "username"),
                "receiveUserId", to, "content", content, "read", false, "isFriend", friend, "isStranger", !friend,
                "enableReceipt", true));
        if (im != null) im.push(to, 10, row.toString());
        return row;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private List<String> idList(String value) {
        if (value.startsWith("[")) {
            List<String> out = new ArrayList<>();
            JsonParser.parseString(value).getAsJsonArray().forEach(e -> out.add(e.getAsString()));
            return out;
        }
        List<String> out = new ArrayList<>();
        for (String v : value.split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
        return out;
    }

    /** A purchase from Google Play: paid only if a test set it so; the sku is read from it. */
    private JsonObject verifyPurchase(Req r) {
        String data = r.s("purchaseData");
        if (!paidPurchases.contains(data)) throw new ApiError(1020, "");
        JsonObject done = first("orders", x -> is(x, "purchaseData", data));
        if (done != null) return obj("consumed", true);
        JsonObject purchase = JsonParser.parseString(data).getAsJsonObject();
        return add("orders", obj("userId", r.uid(), "purchaseData", data,
                "sku", str(purchase, "productId"), "googleOrderId", str(purchase, "orderId")));
    }

    private void setVip(JsonObject u, JsonObject sku) {
        long base = Math.max(System.currentTimeMillis(), num(u, "newVipExpiryTime"));
        u.addProperty("newVip", true);
        u.addProperty("newVipLifetime", num(sku, "durationDay") <= 0);
        u.addProperty("newVipExpiryTime", base + num(sku, "durationDay") * 86400000L);
    }

    private JsonObject vipResult(JsonObject u) {
        return obj("currentDiamond", str(u, "diamond"), "newVip", u.get("newVip"), "status", "successful",
                "newVipExpiryTime", u.get("newVipExpiryTime"), "newVipLifetime", u.get("newVipLifetime"));
    }

    // ---- endpoints ----

    private void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** Endpoints that only record what was sent, for the caller's user. */
    private void record(String table, String... paths) {
        for (String path : paths) {
            route(path, r -> {
                JsonObject row = gson.toJsonTree(r.p).getAsJsonObject();
                if (r.user != null) row.addProperty("userId", str(r.user, "userId"));
                add(table, row);
                return null;
            });
        }
    }

    private void routes() {
        // accounts
        route("/user/login", r -> {
            String[] identity = identity(r.s("idToken"));
            JsonObject u = first("users", x -> is(x, "provider", identity[0]) && is(x, "providerUid", identity[1]));
            if (u == null) return obj();
            u.addProperty("token", UUID.randomUUID().toString());
            return loginResult(u);
        });
        route("/user/register", r -> {
            String[] identity = identity(r.s("idToken"));
            if (first("users", x -> is(x, "provider", identity[0]) && is(x, "providerUid", identity[1])) != null) throw new ApiError(1, "already registered");
            long id = ids.incrementAndGet();
            JsonObject u = add("users", obj("id", id, "userId", String.valueOf(id), "serial", String.valueOf(id),
                    "provider", identity[0], "providerUid", identity[1], "clientVersion", "",
                    "token", UUID.randomUUID().toString(), "avatar", r.s("avatar"),
                    "username", r.s("username"), "gender", r.i("gender", 0), "birthday", r.s("birthday"),
                    "channel", r.s("channel"), "diamond", "0", "unconvertiblePoint", "0", "newVip", false,
                    "newVipExpiryTime", 0, "newVipLifetime", false, "isReminder", true, "hidden", false,
                    "genderChangeable", true, "freeMessageNumber", num(table("prices").get(0), "freeMessages"),
                    "shareLink", getUrl() + "/user/profilePage.html?id=" + id));
            if (!r.s("sharedUserSerial").isEmpty()) add("shares", obj("serial", r.s("sharedUserSerial"), "to", id));
            return loginResult(u);
        });
        route("/user/current", r -> loginResult(r.me()));
        route("/user/logout", r -> {
            r.me().remove("token");
            return null;
        });
        route("/user/deactivated", r -> {
            table("users").remove(r.me());
            return null;
        });
        route("/user/profileUpdate", r -> {
            JsonObject u = r.me();
            Map<String, String> names = new HashMap<>();
            names.put("videoUrl", "video");
            r.p.forEach((k, v) -> u.addProperty(names.getOrDefault(k, k), v));
            if (r.p.containsKey("gender")) u.addProperty("genderChangeable", false);
            return obj("username", str(u, "username"));
        });
        route("/user/profile", r -> obj("record", detail(user(r.s("id")), r)));
        route("/user/profileBriefs", r -> {
            JsonArray list = new JsonArray();
            for (String id : idList(r.s("userIds"))) {
                JsonObject u = first("users", x -> is(x, "userId", id));
                if (u != null) list.add(detail(u, r));
            }
            return obj("userList", list);
        });
        route("/user/bindList", r -> {
            String me = r.uid();
            return obj("bindList", gson.toJsonTree(rows("binds", x -> is(x, "userId", me))));
        });
        route("/user/addBind", r -> {
            // The app's account types: Google 10, Facebook 20, Twitter 30, phone 60 (a custom token
            // minted by /getCustomTokenByValidateOtp, or Firebase phone sign-in); a phone shows its number.
            String[] identity = identity(r.s("idToken"));
            int type = identity[0].equals("google.com") ? 10 : identity[0].equals("facebook.com") ? 20
                    : identity[0].equals("twitter.com") ? 30 : 60;
            String id = identity[1].startsWith("phone:") ? identity[1].substring("phone:".length()) : identity[1];
            return add("binds", obj("userId", r.uid(), "provider", type, "providerId", id));
        });
        route("/sendOtp", r -> {
            // A code already sent on this channel and never verified did not reach the number:
            // code 120 hands the number over to Firebase SMS.
            if (first("otps", x -> is(x, "phoneNumber", r.s("phoneNumber")) && is(x, "channel", r.s("channel"))) != null) {
                throw new ApiError(120, "use firebase sms");
            }
            String code = String.valueOf(100000 + (int) (Math.random() * 900000));
            add("otps", obj("phoneNumber", r.s("phoneNumber"), "otp", code, "channel", r.s("channel"),
                    "appCheckToken", r.s("appCheckToken"), "appCheckErrCode", r.s("appCheckErrCode")));
            // The code reaches no phone: it only goes to this process's standard output. A real
            // one-time-password service sends it to the number, by SMS or the chosen channel.
            System.out.println("ApiServer: OTP for " + r.s("phoneNumber") + " is " + code);
            return null;
        });
        route("/getCustomTokenByValidateOtp", r -> {
            if (first("otps", x -> is(x, "phoneNumber", r.s("phoneNumber")) && is(x, "otp", r.s("otp"))) == null) {
                throw new ApiError(1030, "wrong code");
            }
            table("otps").removeIf(x -> is(x, "phoneNumber", r.s("phoneNumber")));
            // Firebase custom tokens are signed JWTs. This one is the plain text "phone:" followed
            // by the number.
            return obj("customToken", "phone:" + r.s("phoneNumber"));
        });
        route("/user/notifyFront", r -> {
            // A user with no phone (WhatsApp) bind is reminded to bind one, once.
            boolean remind = r.user != null && !r.user.has("bindReminded")
                    && first("binds", x -> is(x, "userId", r.uid()) && num(x, "provider") == 60) == null;
            if (r.user != null) r.user.addProperty("front", r.s("front"));
            if (remind) r.user.addProperty("bindReminded", true);
            return obj("isReminderBindPhoneNumber", remind, "currentTimestamp", System.currentTimeMillis());
        });
        route("/user/reminder", r -> {
            r.me().addProperty("isReminder", r.s("isReminder"));
            r.me().addProperty("reminderFrequency", r.i("frequency", 0));
            return null;
        });
        route("/user/addPanNumber", r -> {
            r.me().addProperty("panNumber", r.s("panNumber"));
            return null;
        });
        route("/updateInfo", r -> obj("updateInfo", table("update").get(0)));
        route("/faqInfo", r -> obj("faq", seedRow("faq", r.s("faqId"))));
        route("/reportingList", r -> obj("reportingList", gson.toJsonTree(rows("reportItems", x -> num(x, "type") == r.i("type", 0)))));
        record("reports", "/report", "/chat/report");
        record("feedback", "/feedback");
        record("evaluations", "/chat/evaluationCommit");
        record("deviceInfo", "/updateAdvertiserInfo");
        Handler deviceInfo = routes.get("/updateAdvertiserInfo");
        route("/updateAdvertiserInfo", r -> {
            if (r.user != null && r.s("advertiserExtinfo").startsWith("{")) {
                r.user.addProperty("clientVersion", str(JsonParser.parseString(r.s("advertiserExtinfo")).getAsJsonObject(), "packageVersionName"));
                r.user.addProperty("timeZone", str(JsonParser.parseString(r.s("advertiserExtinfo")).getAsJsonObject(), "timeZone"));
            }
            return deviceInfo.handle(r);
        });
        record("pushTokens", "/notifyRegistrationToken");
        record("errorLogs", "/client/addErrorLog");
        record("orderInfo", "/pay/orderInfo");
        record("chatEvents", "/chat/uploadChatEvent", "/chat/checkCrash", "/chat/dialogOpen", "/user/chatRequest",
                "/chat/violationAppeal", "/chat/finishRandomMatch", "/chat/leaveRandomMatch");

        // lists
        route("/get1V1List", r -> {
            String type = r.s("indexType");
            JsonObject res = r.page("userPage", rows("users", x -> x.has("anchor")
                    && (type.isEmpty() || is(x, "indexType", type) || "hot".equals(type)
                        || "star".equals(type) && x.has("isStar") && x.get("isStar").getAsBoolean())
                    && (r.s("langId").isEmpty() || "0".equals(r.s("langId")) || is(x, "langId", r.s("langId")))
                    && (r.user == null || !has("blocks", r.uid(), str(x, "userId")))));
            res.add("bannerList", gson.toJsonTree(table("banners")));
            return res;
        });
        route("/chatIndexTypeList", r -> {
            // Each tab lists the languages that its anchors speak, as /get1V1List selects them.
            JsonArray types = new JsonArray();
            for (JsonObject t : table("tabTypes")) {
                JsonObject type = t.deepCopy();
                String kind = str(t, "indexType");
                type.add("langList", gson.toJsonTree(rows("languages", l -> first("users", x -> x.has("anchor")
                        && (is(x, "indexType", kind) || "hot".equals(kind)) && is(x, "langId", str(l, "id"))) != null)));
                types.add(type);
            }
            return obj("indexTypeList", types);
        });
        route("/searchIndex", r -> obj("tagList", gson.toJsonTree(table("tags")),
                "hotUserList", gson.toJsonTree(rows("users", x -> x.has("anchor")))));
        route("/search", r -> r.page("userPage", rows("users", x -> !x.has("hiddenFromSearch")
                && (str(x, "username").toLowerCase().contains(r.s("keyword").toLowerCase()) || is(x, "serial", r.s("keyword")))
                && (r.s("tagId").isEmpty() || "0".equals(r.s("tagId")) || idList(str(x, "tags")).contains(r.s("tagId"))))
                .stream().map(u -> detail(u, r)).collect(Collectors.toList())));
        route("/user/albumList", r -> r.page("albumPage", rows("albums", x -> is(x, "userId", r.s("userId")))));
        route("/user/deleteAlbum", r -> {
            List<String> ids = idList(r.s("albumIds"));
            table("albums").removeIf(x -> is(x, "userId", r.uid()) && ids.contains(str(x, "id")));
            return null;
        });
        // An uploaded video stays in review (10) here: nothing reviews it.
        route("/user/video", r -> obj("video", obj("videoUrl", str(r.me(), "video"), "status", str(r.me(), "video").isEmpty() ? 0 : 10)));
        route("/user/guardianInfo", r -> {
            JsonObject g = first("guardians", x -> is(x, "to", r.s("userId")));
            return obj("guardian", g == null ? null : detail(user(str(g, "from")), r), "price", num(table("prices").get(0), "guardian"));
        });
        route("/user/regSayHiList", r -> obj("userList", gson.toJsonTree(rows("users", x -> x.has("anchor")
                && !has("sayHi", r.uid(), str(x, "userId"))))));
        route("/user/regSayHiSend", r -> {
            JsonArray messages = new JsonArray();
            JsonArray intervals = new JsonArray();
            for (JsonObject u : rows("users", x -> x.has("anchor") && !has("sayHi", r.uid(), str(x, "userId")))) {
                messages.add(sayHi(r, str(u, "userId")));
                intervals.add(sendInterval(str(u, "userId")));
            }
            return obj("messageList", messages, "sendIntervalList", intervals);
        });
        route("/message/sayHi", r -> obj("message", sayHi(r, r.s("receiveUserId")),
                "sendIntervals", sendInterval(r.s("receiveUserId")).toString()));

        // relations
        // 10: now following; 30: not following.
        route("/user/follow", r -> obj("status", toggle("follows", r.uid(), r.s("id"), !has("follows", r.uid(), r.s("id"))) ? 10 : 30));
        route("/user/followList", r -> {
            String me = r.uid();
            // A listed user's status is the relation: 20 both follow each other, 10 I follow, 30 I don't.
            JsonObject res = r.page("followedPage", rows("follows", x -> is(x, "to", me)).stream()
                    .map(x -> relation(detail(user(str(x, "from")), r), me)).collect(Collectors.toList()));
            res.add("followingPage", r.page("p", rows("follows", x -> is(x, "from", me)).stream()
                    .map(x -> relation(detail(user(str(x, "to")), r), me)).collect(Collectors.toList())).get("p"));
            return res;
        });
        route("/friend/apply", r -> {
            String me = r.uid(), to = r.s("targetUserId");
            if (has("friends", me, to)) return obj("relation", "friend");
            JsonObject back = first("friendRequests", x -> is(x, "from", to) && is(x, "to", me) && num(x, "result") == 10);
            if (back != null) {
                back.addProperty("result", 1);
                toggle("friends", me, to, true);
                toggle("friends", to, me, true);
                if (im != null) im.push(to, 30, obj("type", 20, "targetUserId", me).toString());
                return obj("relation", "friend");
            }
            table("friendRequests").removeIf(x -> is(x, "from", me) && is(x, "to", to));
            JsonObject request = add("friendRequests", obj("applyId", ids.incrementAndGet(), "from", me, "to", to, "result", 10, "type", r.s("type")));
            if (im != null) im.push(to, 30, obj("type", 10, "requestUserId", me, "requestUsername", str(r.me(), "username"),
                    "targetUserId", to, "applyId", str(request, "applyId")).toString());
            return obj("relation", "applied");
        });
        route("/friend/requestList", r -> r.page("requestPage", rows("friendRequests", x -> is(x, "to", r.uid())).stream().map(x -> {
            JsonObject d = detail(user(str(x, "from")), r);
            d.add("applyId", x.get("applyId"));
            d.add("result", x.get("result"));
            d.add("createdTime", x.get("createdTime"));
            d.addProperty("id", str(x, "from"));
            return d;
        }).collect(Collectors.toList())));
        route("/friend/requestAudit", r -> {
            // The request list sends its applyId; an in-call friend request sends the requesting user's id.
            JsonObject req = first("friendRequests", x -> (is(x, "applyId", r.s("applyId")) || is(x, "from", r.s("applyId"))) && is(x, "to", r.uid()));
            if (req == null) throw new ApiError(1, "no such request");
            boolean agree = r.s("action").equals("approved") || r.s("action").startsWith("agree") || r.s("action").equals("1") || r.s("action").startsWith("accept");
            req.addProperty("result", agree ? 1 : 2);
            if (agree) {
                toggle("friends", r.uid(), str(req, "from"), true);
                toggle("friends", str(req, "from"), r.uid(), true);
                if (im != null) im.push(str(req, "from"), 30, obj("type", 20, "targetUserId", r.uid()).toString());
            }
            return null;
        });
        route("/friend/list", r -> r.page("friendPage", rows("friends", x -> is(x, "from", r.uid())).stream().map(x -> {
            JsonObject u = user(str(x, "to"));
            return obj("userId", str(u, "userId"), "avatar", str(u, "avatar"), "username", x.has("alias") ? str(x, "alias") : str(u, "username"),
                    "gender", num(u, "gender"), "muted", x.has("muted"), "isFreeToTarget", x.has("free"),
                    "biography", str(u, "biography"), "newVip", u.has("newVip") && u.get("newVip").getAsBoolean(),
                    "onlineStatus", u.has("onlineStatus") ? u.get("onlineStatus").getAsBoolean() : u.has("token"),
                    "isFreeToMe", has("friends", str(u, "userId"), r.uid()) && first("friends", y -> is(y, "from", str(u, "userId")) && is(y, "to", r.uid())).has("free"));
        }).collect(Collectors.toList())));
        route("/friend/delete", r -> {
            toggle("friends", r.uid(), r.s("friendUserId"), false);
            toggle("friends", r.s("friendUserId"), r.uid(), false);
            return null;
        });
        route("/user/setStranger", r -> {
            toggle("friends", r.uid(), r.s("targetUserId"), false);
            toggle("friends", r.s("targetUserId"), r.uid(), false);
            toggle("follows", r.uid(), r.s("targetUserId"), false);
            return null;
        });
        Handler friendFlag = r -> {
            JsonObject f = first("friends", x -> is(x, "from", r.uid()) && is(x, "to", r.s("targetUserId")));
            if (f == null) throw new ApiError(1, "not a friend");
            return f;
        };
        route("/friend/alias", r -> {
            ((JsonObject) friendFlag.handle(r)).addProperty("alias", r.s("alias"));
            return null;
        });
        route("/friend/mute", r -> {
            ((JsonObject) friendFlag.handle(r)).addProperty("muted", true);
            return null;
        });
        route("/friend/unmute", r -> {
            ((JsonObject) friendFlag.handle(r)).remove("muted");
            return null;
        });
        route("/friend/free", r -> {
            ((JsonObject) friendFlag.handle(r)).addProperty("free", true);
            return obj("message", message(r, "notification", r.s("targetUserId"), "free chat on"));
        });
        route("/friend/unfree", r -> {
            ((JsonObject) friendFlag.handle(r)).remove("free");
            return obj("message", message(r, "notification", r.s("targetUserId"), "free chat off"));
        });
        route("/friend/block", r -> {
            toggle("blocks", r.uid(), r.s("targetUserId"), true);
            return null;
        });
        route("/friend/unblock", r -> {
            toggle("blocks", r.uid(), r.s("targetUserId"), false);
            return null;
        });
        route("/friend/blockedList", r -> r.page("blockedPage", rows("blocks", x -> is(x, "from", r.uid())).stream()
                .map(x -> detail(user(str(x, "to")), r)).collect(Collectors.toList())));

        // messages
        // A message costs one of the sender's free messages unless the receiver made chat free for the
        // sender; with none left the answer is 4000. Files arrive as their uploaded path.
        route("/message/send", r -> {
            String to = r.s("receiveUserId");
            JsonObject freeFromReceiver = first("friends", x -> is(x, "from", to) && is(x, "to", r.uid()) && x.has("free"));
            long left = num(r.me(), "freeMessageNumber");
            if (freeFromReceiver == null) {
                if (left <= 0) throw new ApiError(4000, "no free messages left");
                r.me().addProperty("freeMessageNumber", --left);
            }
            String content = r.s("content");
            if (r.s("type").equals("voice")) content = obj("voiceUrl", content, "second", r.i("second", 0)).toString();
            if (r.s("type").endsWith("image")) content = obj("imageUrl", content, "imageRatio", Double.parseDouble(r.p.getOrDefault("imageRatio", "0"))).toString();
            if (r.s("type").endsWith("video")) content = obj("videoUrl", content, "imageRatio", Double.parseDouble(r.p.getOrDefault("imageRatio", "0")), "duration", r.i("duration", 0)).toString();
            return obj("message", message(r, r.s("type"), to, content), "freeSendMessageBonusCount", left);
        });
        route("/message/sendByContactUs", r -> obj("message", message(r, r.s("type"), r.s("receiveUserId"), r.s("content"))));
        Handler recent = r -> {
            String me = r.uid(), other = r.s("targetUserId");
            List<JsonObject> list = rows("messages", x -> (is(x, "sendUserId", me) && is(x, "receiveUserId", other))
                    || (is(x, "sendUserId", other) && is(x, "receiveUserId", me)));
            java.util.Collections.reverse(list);
            return r.page("messagePage", list);
        };
        route("/message/recentList", recent);
        route("/message/recentListByContactUs", recent);
        Handler unread = r -> {
            Map<String, List<JsonObject>> bySender = rows("messages", x -> is(x, "receiveUserId", r.uid()) && !x.get("read").getAsBoolean())
                    .stream().collect(Collectors.groupingBy(x -> str(x, "sendUserId")));
            List<String> only = r.p.containsKey("targetUserIds") ? idList(r.s("targetUserIds")) : null;
            JsonArray list = new JsonArray();
            bySender.forEach((id, n) -> {
                if (only != null && !only.contains(id)) return;
                JsonObject u = first("users", x -> is(x, "userId", id));
                list.add(obj("userId", id, "username", u == null ? "" : str(u, "username"),
                        "avatar", u == null ? "" : str(u, "avatar"), "unreadCount", n.size(), "lastMessage", n.get(n.size() - 1)));
            });
            return obj("sendUserList", list);
        };
        route("/message/unreadList", unread);
        route("/message/unreadListByContactUs", unread);
        route("/message/unreadCount", r -> obj("unreadCount", rows("messages", x -> is(x, "receiveUserId", r.uid()) && !x.get("read").getAsBoolean()).size()));
        Handler read = r -> {
            List<String> from = r.p.containsKey("targetUserId") ? idList(r.s("targetUserId"))
                    : r.p.containsKey("targetUserIds") ? idList(r.s("targetUserIds")) : null;
            rows("messages", x -> is(x, "receiveUserId", r.uid()) && (from == null || from.contains(str(x, "sendUserId"))))
                    .forEach(x -> x.addProperty("read", true));
            return null;
        };
        route("/message/read", read);
        route("/message/readByContactUs", r -> {
            rows("messages", x -> is(x, "receiveUserId", r.uid()) && is(x, "sendUserId", "5086")).forEach(x -> x.addProperty("read", true));
            return null;
        });
        route("/message/instantRead", r -> {
            // The flag of the reader's side is set in the message content, where the app reads it.
            rows("messages", x -> is(x, "id", r.s("messageId")) && (is(x, "receiveUserId", r.uid()) || is(x, "sendUserId", r.uid()))).forEach(x -> {
                JsonObject content = JsonParser.parseString(str(x, "content")).getAsJsonObject();
                content.addProperty(is(x, "receiveUserId", r.uid()) ? "receiveUserRead" : "sendUserRead", true);
                x.addProperty("content", content.toString());
            });
            return null;
        });
        route("/message/recall", r -> {
            if (table("messages").removeIf(x -> is(x, "id", r.s("messageId")) && is(x, "sendUserId", r.uid())) && im != null) {
                im.push(r.s("receiveUserId"), 30, obj("type", 304, "uid", r.uid(), "serverMessageId", r.s("messageId")).toString());
            }
            return null;
        });
        route("/message/readStatus", r -> obj("list", gson.toJsonTree(rows("messages", x -> idList(r.s("messageIds")).contains(str(x, "id")))
                .stream().map(x -> obj("messageId", str(x, "id"), "read", x.get("read"))).collect(Collectors.toList()))));
        route("/message/giftStatus", r -> obj("list", gson.toJsonTree(rows("messages", x -> idList(r.s("messageIds")).contains(str(x, "id")))
                .stream().map(x -> obj("messageId", str(x, "id"), "accepted", x.has("giftAccepted"))).collect(Collectors.toList()))));
        route("/message/giftAccepted", r -> {
            rows("messages", x -> is(x, "id", r.s("messageId")) && is(x, "receiveUserId", r.uid())).forEach(x -> {
                x.addProperty("giftAccepted", true);
                if (im != null) im.push(str(x, "sendUserId"), 30, obj("type", 210, "sendUserId", r.uid(), "messageId", str(x, "id")).toString());
            });
            return null;
        });
        route("/message/filter", r -> {
            String content = r.s("content");
            String masked = content;
            for (JsonObject w : table("blockedWords")) {
                masked = masked.replaceAll("(?i)" + Pattern.quote(str(w, "word")), "*".repeat(str(w, "word").length()));
            }
            return obj("content", masked, "isViolation", !masked.equals(content));
        });
        // Word by word from the seed's table for the target language; words it lacks stay as they are.
        route("/translate/text", r -> {
            Matcher word = Pattern.compile("\\p{L}+").matcher(r.s("content"));
            StringBuffer out = new StringBuffer();
            while (word.find()) {
                JsonObject t = first("translations", x -> is(x, "lang", r.s("lang")) && str(x, "word").equalsIgnoreCase(word.group()));
                word.appendReplacement(out, Matcher.quoteReplacement(t == null ? word.group() : str(t, "translation")));
            }
            return obj("translation", word.appendTail(out).toString(), "lang", r.s("lang"));
        });

        // gifts and money
        route("/gift/list", r -> obj("giftList", gson.toJsonTree(rows("giftItems", x -> !x.has("scene") || is(x, "scene", r.s("scene"))))));
        route("/gift/buy", r -> {
            JsonObject gift = seedRow("giftItems", r.s("giftId"));
            int amount = Math.max(1, r.i("amount", 1));
            long left = charge(r.me(), "diamond", num(gift, "diamond") * amount, "gift " + str(gift, "name"), 4001);
            add("gifts", obj("giftId", str(gift, "id"), "fromUserId", r.uid(), "toUserId", r.s("toUserId"),
                    "amount", amount, "picUrl", str(gift, "picUrl"), "name", str(gift, "name"), "roomNumber", r.s("roomNumber")));
            JsonObject content = obj("giftId", str(gift, "id"), "giftName", str(gift, "name"), "picUrl", str(gift, "picUrl"),
                    "giftAmount", String.valueOf(amount), "giftDiamond", str(gift, "diamond"), "toUserId", r.s("toUserId"),
                    "giftAcceptExpiredTime", System.currentTimeMillis() + num(table("prices").get(0), "giftAcceptSeconds") * 1000);
            return obj("message", message(r, "gift", r.s("toUserId"), content.toString()), "currentDiamond", String.valueOf(left));
        });
        route("/pay/queryBalance", r -> obj("diamond", str(r.me(), "diamond"), "unconvertiblePoint", str(r.me(), "unconvertiblePoint")));
        route("/pay/diamondSkuListByCountry", r -> obj("skuList", gson.toJsonTree(table("diamondSkus").stream().map(x -> {
            // The store's price, for when Google Play gives none.
            JsonObject s = x.deepCopy();
            s.addProperty("priceText", "US$" + str(x, "price"));
            return s;
        }).collect(Collectors.toList()))));
        route("/pay/diamondCooperateListBySku", r -> obj("channelList", gson.toJsonTree(rows("paymentChannels", x -> true)
                .stream().map(x -> {
                    // A third-party channel's product is the store sku at that channel: "<sku>@<channel>".
                    JsonObject c = x.deepCopy();
                    c.addProperty("sku", is(x, "channel", "google") ? r.s("sku") : r.s("sku") + "@" + str(x, "channel"));
                    return c;
                }).collect(Collectors.toList()))));
        route("/pay/diamondBuy", r -> {
            JsonObject order = verifyPurchase(r);
            if (order.has("consumed")) return obj("status", "consumed", "currentDiamond", str(r.me(), "diamond"));
            JsonObject sku = seedRow("diamondSkus", str(order, "sku"));
            long left = charge(r.me(), "diamond", -num(sku, "diamond"), "buy diamonds", 1);
            return obj("skuDiamond", str(sku, "diamond"), "currentDiamond", String.valueOf(left), "status", "successful",
                    "googleOrderId", str(order, "googleOrderId"), "currentUser", r.me());
        });
        route("/pay/diamondBuy/cooperate", r -> {
            String[] skuAt = r.s("skuId").split("@", 2);
            JsonObject sku = seedRow("diamondSkus", skuAt[0]);
            JsonObject channel = first("paymentChannels", x -> skuAt.length == 2 && is(x, "channel", skuAt[1]));
            if (channel == null) throw new ApiError(1, "unknown channel");
            // A channel that asks for a PAN answers 1020 until the user has added one.
            if (channel.has("needPan") && str(r.me(), "panNumber").isEmpty()) throw new ApiError(1020, "PAN needed");
            JsonObject order = add("orders", obj("userId", r.uid(), "sku", str(sku, "sku"), "channel", str(channel, "channel"), "status", "unpaid"));
            return obj("type", num(channel, "type"), "orderNo", str(order, "id"), "url", getUrl() + "/pay/page.html?orderNo=" + str(order, "id"),
                    "externalLink", channel.has("externalLink") && channel.get("externalLink").getAsBoolean());
        });
        route("/pay/diamondBuyNotice", r -> obj("noticeList", gson.toJsonTree(rows("orders", x -> x.has("purchaseData")))));
        route("/pay/diamondLogList", r -> r.page("logList", rows("diamondLog", x -> is(x, "userId", r.uid())
                && (r.i("type", 0) == 0 || num(x, "recordType") == r.i("type", 0)))));
        route("/pay/pointLogList", r -> r.page("logList", rows("pointLog", x -> is(x, "userId", r.uid()))));
        route("/pay/pointSkuList", r -> obj("skuList", gson.toJsonTree(table("pointSkus")), "unconvertiblePoint", str(r.me(), "unconvertiblePoint")));
        route("/pay/pointBuy", r -> {
            JsonObject sku = seedRow("pointSkus", r.s("skuId"));
            long points = charge(r.me(), "unconvertiblePoint", num(sku, "point"), "exchange", 4000);
            long diamonds = charge(r.me(), "diamond", -num(sku, "diamond"), "exchange", 1);
            return obj("currentUnconvertiblePoint", String.valueOf(points), "currentDiamond", String.valueOf(diamonds));
        });
        route("/pay/vipInfo", r -> obj("skuList", gson.toJsonTree(table("vipSkus")), "subscribeSkuList", gson.toJsonTree(table("subscriptionSkus")),
                "isVip", r.me().get("newVip"), "isLifetime", r.me().get("newVipLifetime"), "vipExpiryTime", r.me().get("newVipExpiryTime"),
                "newVipSubscribe", r.me().has("subscription")));
        Handler buyVip = r -> {
            JsonObject sku = seedRow("vipSkus", r.s("skuId"));
            charge(r.me(), "diamond", num(sku, "diamond"), "vip " + str(sku, "id"), 4001);
            setVip(r.me(), sku);
            return vipResult(r.me());
        };
        route("/pay/vipBuy", buyVip);
        route("/pay/vipRenew", buyVip);
        route("/pay/vipSubscribeBuy", r -> {
            JsonObject order = verifyPurchase(r);
            if (order.has("consumed")) return obj("status", "consumed");
            setVip(r.me(), seedRow("subscriptionSkus", str(order, "sku")));
            r.me().addProperty("subscription", str(order, "sku"));
            JsonObject res = vipResult(r.me());
            res.addProperty("newVipSubscribe", true);
            return res;
        });
        route("/pay/messagePacketSkuList", r -> obj("skuList", gson.toJsonTree(table("messageSkus")), "totalFreeMessageCount", num(r.me(), "freeMessageNumber")));
        route("/pay/messagePacketBuy", r -> {
            JsonObject sku = seedRow("messageSkus", r.s("skuId"));
            long left = charge(r.me(), "diamond", num(sku, "diamond"), "message packet", 4001);
            long count = num(r.me(), "freeMessageNumber") + num(sku, "messageAmount");
            r.me().addProperty("freeMessageNumber", count);
            return obj("currentDiamond", String.valueOf(left), "totalFreeMessageCount", count);
        });
        route("/pay/checkinRatioSkuList", r -> obj("skuList", gson.toJsonTree(table("checkInSkus").stream().map(x -> {
            JsonObject s = x.deepCopy();
            s.addProperty("opened", !is(r.me(), "checkinRatio", str(x, "checkinRatio")));
            s.addProperty("isUpgrade", !str(r.me(), "checkinRatio").isEmpty());
            return s;
        }).collect(Collectors.toList()))));
        Handler buyCard = r -> {
            JsonObject sku = seedRow("checkInSkus", r.s("skuId"));
            long left = charge(r.me(), "diamond", num(sku, "diamond"), "check-in card", 4001);
            r.me().addProperty("checkinRatio", str(sku, "checkinRatio"));
            return obj("currentDiamond", String.valueOf(left), "checkinRatio", str(sku, "checkinRatio"));
        };
        route("/pay/checkinRatioBuy", buyCard);
        route("/pay/checkinRatioUpgrade", buyCard);
        route("/pay/profileBuy", r -> {
            JsonObject target = user(r.s("targetUserId"));
            charge(r.me(), "diamond", num(target, "profilePrice"), "profile", 4001);
            add("profileBuys", obj("from", r.uid(), "to", r.s("targetUserId")));
            return null;
        });
        route("/pay/enableChatBuy", r -> {
            long left = charge(r.me(), "diamond", num(table("prices").get(0), "matchFriendRequest"), "enable chat", 4001);
            add("enableChats", obj("from", r.uid(), "to", r.s("targetUserId")));
            return obj("currentDiamond", String.valueOf(left));
        });
        route("/pay/guardianBuy", r -> {
            long left = charge(r.me(), "diamond", num(table("prices").get(0), "guardian"), "guardian", 4001);
            table("guardians").removeIf(x -> is(x, "to", r.s("targetUserId")));
            add("guardians", obj("from", r.uid(), "to", r.s("targetUserId")));
            return obj("currentDiamond", String.valueOf(left));
        });

        // check-in and treasure box
        route("/user/signRanList", r -> {
            if (first("checkIns", x -> is(x, "userId", r.uid()) && is(x, "date", today())) != null) throw new ApiError(1010, "checked in");
            List<JsonObject> mine = rows("checkIns", x -> is(x, "userId", r.uid()));
            JsonArray list = new JsonArray();
            List<JsonObject> days = table("checkInDays");
            for (int k = 0; k < days.size(); k++) {
                list.add(obj("point", str(days.get(k), "point"), "ran", k < mine.size() % days.size(), "currentCheckIn", k == mine.size() % days.size()));
            }
            return obj("signDay", String.valueOf(mine.size() % days.size()), "signList", list, "isVip", r.me().get("newVip"),
                    "isCheckinAllowed", first("diamondLog", x -> is(x, "userId", r.uid()) && is(x, "remark", "buy diamonds")) != null, "signPoint", str(days.get(mine.size() % days.size()), "point"),
                    "signinPointBonusRatioDaily", vipCheckInBonus(r.me()));
        });
        route("/user/signIn/", r -> {
            if (first("checkIns", x -> is(x, "userId", r.uid()) && is(x, "date", today())) != null) throw new ApiError(1010, "checked in");
            List<JsonObject> days = table("checkInDays");
            int day = rows("checkIns", x -> is(x, "userId", r.uid())).size() % days.size();
            long point = num(days.get(day), "point") * Math.max(1, num(r.me(), "checkinRatio"));
            point += point * vipCheckInBonus(r.me()) / 100;
            add("checkIns", obj("userId", r.uid(), "date", today(), "point", point));
            long now = charge(r.me(), "unconvertiblePoint", -point, "check-in", 1);
            return obj("record", obj("point", String.valueOf(point), "nextDays", String.valueOf(day + 1),
                    "nextTotalPoint", str(days.get((day + 1) % days.size()), "point"), "remindSignDay", days.size() - day - 1),
                    "currentUnconvertiblePoint", String.valueOf(now));
        });
        route("/user/treasureBoxInfo", r -> {
            long wait = Math.max(0, num(r.me(), "boxOpenedAt") + num(table("prices").get(0), "boxSeconds") * 1000 - System.currentTimeMillis()) / 1000;
            return obj("isCanBeOpened", wait == 0, "nextCanBeOpenedSeconds", wait);
        });
        route("/user/openedTreasureBox", r -> {
            JsonObject prices = table("prices").get(0);
            if (num(r.me(), "boxOpenedAt") + num(prices, "boxSeconds") * 1000 > System.currentTimeMillis()) throw new ApiError(1, "not yet");
            r.me().addProperty("boxOpenedAt", System.currentTimeMillis());
            long now = charge(r.me(), "unconvertiblePoint", -num(prices, "boxPoint"), "treasure box", 1);
            return obj("point", num(prices, "boxPoint"), "currentUnconvertiblePoint", String.valueOf(now), "nextCanBeOpenedSeconds", num(prices, "boxSeconds"));
        });

        // calls and random match
        route("/chat/create1V1Room", r -> {
            JsonObject called = user(r.s("calledUserId"));
            if (num(r.me(), "diamond") < num(called, "voicePrice")) throw new ApiError(4001, "insufficient diamond");
            // The app reads the room name: "voice" rooms are audio only, "default" rooms are video calls,
            // and the part after the last "_" is the creation time that an invitation's age is taken from.
            boolean onlyVoice = called.has("isOnlyVoice") && called.get("isOnlyVoice").getAsBoolean();
            String roomNumber = (onlyVoice ? "voice" : "default") + "_" + r.uid() + "_" + str(called, "userId") + "_" + System.currentTimeMillis();
            JsonObject room = add("rooms", obj("roomNumber", roomNumber, "dialingUserId", r.uid(),
                    "calledUid", str(called, "userId"), "chatType", r.i("chatType", 0), "status", "dialing"));
            return obj("roomNumber", str(room, "roomNumber"), "calledUid", str(called, "userId"), "calledUser", detail(called, r),
                    "isOnlyVoice", onlyVoice);
        });
        route("/chat/getMediaToken", r -> {
            JsonObject room = first("rooms", x -> is(x, "roomNumber", r.s("roomNumber")));
            if (room == null) throw new ApiError(1, "room closed");
            JsonObject other = user(is(room, "dialingUserId", r.uid()) ? str(room, "calledUid") : str(room, "dialingUserId"));
            long price = Math.max(1, num(other, "voicePrice"));
            // The caller pays by the minute, so the caller's call ends when the connection is lost;
            // chat messages are filtered while the store holds blocked words.
            JsonObject config = obj("needMessageFilter", !table("blockedWords").isEmpty(),
                    "finishChatWhenDisconnect", is(room, "dialingUserId", r.uid()));
            return obj("token", UUID.randomUUID().toString(), "mostDuration", num(r.me(), "diamond") / price * 60, "checkCrashSecond", 10,
                    "config", config);
        });
        route("/chat/acceptCall", r -> {
            JsonObject room = first("rooms", x -> is(x, "roomNumber", r.s("roomNumber")));
            if (room == null) throw new ApiError(1, "room closed");
            room.addProperty("status", "chatting");
            room.addProperty("startTime", System.currentTimeMillis());
            return obj("dialingUser", detail(user(str(room, "dialingUserId")), r));
        });
        route("/chat/finishCall", r -> {
            JsonObject room = first("rooms", x -> is(x, "roomNumber", r.s("roomNumber")));
            if (room == null) throw new ApiError(1, "room closed");
            room.addProperty("status", r.s("action"));
            room.addProperty("statusCode", r.s("statusCode"));
            return obj("flag", r.s("action"), "message", message(r, "chat_status", other(room, r), callStatus(room, "finishCallUserId", r.uid()).toString()));
        });
        route("/chat/finishChat", r -> {
            JsonObject room = first("rooms", x -> is(x, "roomNumber", r.s("roomNumber")));
            if (room == null) throw new ApiError(1, "room closed");
            long seconds = room.has("startTime") ? (System.currentTimeMillis() - num(room, "startTime")) / 1000 : 0;
            JsonObject otherUser = user(other(room, r));
            long cost = (seconds + 59) / 60 * num(otherUser, "voicePrice");
            if (is(room, "dialingUserId", r.uid()) && cost > 0) {
                charge(r.me(), "diamond", Math.min(cost, num(r.me(), "diamond")), "call", 4001);
            }
            room.addProperty("status", "finished");
            room.addProperty("durationSeconds", String.valueOf(seconds));
            return obj("flag", r.s("action"), "duration", String.valueOf(seconds), "coinIncome", String.valueOf(cost),
                    "detail", detail(otherUser, r), "message", message(r, "chat_status", other(room, r), callStatus(room, "finishChatUserId", r.uid()).toString()),
                    "tagList", evaluationTags(otherUser));
        });
        route("/chat/historyList", r -> r.page("historyPage", rows("rooms", x -> is(x, "dialingUserId", r.uid()) || is(x, "calledUid", r.uid()))
                .stream().map(x -> {
                    JsonObject h = x.deepCopy();
                    JsonObject o = first("users", u -> is(u, "userId", other(x, r)));
                    h.add("targetUser", o == null ? null : detail(o, r));
                    h.addProperty("targetUserId", other(x, r));
                    return h;
                }).collect(Collectors.toList())));
        route("/chat/violationUpload", r -> {
            boolean limited = Double.parseDouble(r.p.getOrDefault("nsfwScore1", "0")) > 0.8;
            add("violations", obj("userId", r.uid(), "roomNumber", r.s("roomNumber"), "url", r.s("violationImageUrl"), "limited", limited));
            return obj("enabledRandomLimit", limited, "appealed", false);
        });
        route("/chat/getEffectFilterList", r -> obj("effectList", gson.toJsonTree(rows("effects", x -> is(x, "kind", "filter")))));
        route("/chat/getEffectMaskList", r -> obj("effectList", gson.toJsonTree(rows("effects", x -> is(x, "kind", "mask")))));
        route("/chat/getRandomTypeList", r -> obj("typeList", gson.toJsonTree(table("matchTypes"))));
        route("/chat/startRandomMatch", r -> {
            JsonObject type = seedRow("matchTypes", r.s("typeId"));
            if (first("violations", x -> is(x, "userId", r.uid()) && x.get("limited").getAsBoolean()) != null) {
                throw new ApiError(3997, "random match limited");
            }
            // The others waiting to be matched are the store's users marked online (the seed's), of the
            // type's gender (0 any; 10 male, 20 female as the app reads it), neither blocking the other.
            String me = r.uid();
            List<JsonObject> waiting = rows("users", x -> !is(x, "userId", me)
                    && x.has("onlineStatus") && x.get("onlineStatus").getAsBoolean()
                    && (num(type, "gender") == 0 || num(x, "gender") == num(type, "gender"))
                    && !has("blocks", me, str(x, "userId")) && !has("blocks", str(x, "userId"), me));
            if (waiting.isEmpty()) throw new ApiError(1, "nobody online");
            long left = charge(r.me(), "diamond", num(type, "price"), "random match", 4001);
            JsonObject peer = waiting.get((int) (Math.random() * waiting.size()));
            JsonObject match = add("matches", obj("userId", r.uid(), "matchUserId", str(peer, "userId"),
                    "roomNumber", "random_" + r.uid() + "_" + str(peer, "userId") + "_" + System.currentTimeMillis()));
            return obj("matchId", str(match, "id"), "roomNumber", str(match, "roomNumber"), "token", UUID.randomUUID().toString(),
                    "randomText", str(peer, "username"), "currentDiamond", String.valueOf(left));
        });
        route("/chat/matchedUserList", r -> {
            JsonObject res = r.page("userPage", rows("matches", x -> is(x, "userId", r.uid())).stream()
                    .map(x -> {
                        JsonObject d = detail(user(str(x, "matchUserId")), r);
                        d.addProperty("isEnableChat", has("enableChats", r.uid(), str(x, "matchUserId")));
                        // The card's date is the match's, not the matched user's sign-up.
                        d.addProperty("createdTime", num(x, "createdTime"));
                        return d;
                    }).collect(Collectors.toList()));
            res.addProperty("diamondPrice", str(table("prices").get(0), "matchFriendRequest"));
            return res;
        });

        // files
        route("/user/upload", r -> {
            if (r.file == null) return obj("pass", true, "filePath", r.s("filePath"));
            JsonObject f = add("files", obj("userId", r.uid(), "name", r.fileName, "target", r.s("target")));
            fileBytes.put(str(f, "id"), r.file);
            String url = getUrl() + "/files/" + str(f, "id") + "/" + r.fileName;
            f.addProperty("url", url);
            JsonObject album = null;
            if ("20".equals(r.s("target"))) {
                album = add("albums", obj("userId", r.uid(), "url", url, "locked", false));
            }
            return obj("fresId", str(f, "id"), "url", url, "album", album);
        });
        // The caller's latest file uploaded to the target (e.g. 320, the chat backup); empty when none.
        route("/user/getResourcePath", r -> {
            List<JsonObject> mine = rows("files", x -> is(x, "userId", r.uid()) && is(x, "target", r.s("target")));
            return obj("path", getUrl() + "/files/", "target", r.i("target", 0), "url", mine.isEmpty() ? "" : str(mine.get(mine.size() - 1), "url"));
        });
        route("/user/ossSts", r -> obj("endpoint", getUrl(), "bucketName", "files"));
    }

    /** A sign-in's id token, "<provider>:<uid>", as {provider, uid}. */
    private static String[] identity(String idToken) {
        // The token is split at its first colon, and no signature or expiry is checked. A Firebase
        // ID token is a signed JWT, and a server verifies it before it reads the user's uid from
        // it.
        int colon = idToken.indexOf(':');
        if (colon <= 0 || colon == idToken.length() - 1) throw new ApiError(1, "invalid idToken");
        return new String[]{idToken.substring(0, colon), idToken.substring(colon + 1)};
    }

    /** The say-hi text to one user, marked as sent by the robot greeting. */
    private JsonObject sayHi(Req r, String to) {
        toggle("sayHi", r.uid(), to, true);
        JsonObject m = message(r, "text", to, str(table("texts").get(0), "sayHi"));
        m.addProperty("isRobot", true);
        return m;
    }

    /** When the greeted user's replies come, in seconds one after another. */
    private JsonObject sendInterval(String to) {
        return obj("receiveUserId", to, "intervalList", table("texts").get(0).get("sayHiIntervals"));
    }

    /** The user's own tags (type 10) with how often callers chose them, then the system tags (type 20). */
    private JsonArray evaluationTags(JsonObject u) {
        JsonArray list = new JsonArray();
        String id = str(u, "userId");
        List<String> rooms = rows("rooms", x -> is(x, "calledUid", id) || is(x, "dialingUserId", id)).stream()
                .map(x -> str(x, "roomNumber")).collect(Collectors.toList());
        List<String> own = idList(str(u, "tags"));
        for (JsonObject tag : table("tags")) {
            if (!own.contains(str(tag, "id"))) continue;
            long count = rows("evaluations", x -> rooms.contains(str(x, "roomNumber")) && idList(str(x, "tagIds")).contains(str(tag, "id"))).size();
            list.add(obj("id", str(tag, "id"), "tagId", str(tag, "id"), "name", str(tag, "name"), "type", 10, "totalCount", count));
        }
        for (JsonObject tag : table("systemTags")) {
            list.add(obj("id", str(tag, "id"), "tagId", str(tag, "id"), "name", str(tag, "name"), "type", 20, "totalCount", 0));
        }
        return list;
    }

    /** A call-status message's content: the room, and who ended the call ("finishCallUserId") or the chat ("finishChatUserId"). */
    private static JsonObject callStatus(JsonObject room, String endedBy, String uid) {
        return obj("roomNumber", str(room, "roomNumber"), "dialingUserId", str(room, "dialingUserId"), "calledUserId", str(room, "calledUid"),
                "status", str(room, "status"), "statusCode", str(room, "statusCode"), endedBy, uid, "duration", String.valueOf(num(room, "durationSeconds")));
    }

    private static String other(JsonObject room, Req r) {
        return is(room, "dialingUserId", r.uid()) ? str(room, "calledUid") : str(room, "dialingUserId");
    }

    private final Map<String, byte[]> fileBytes = new ConcurrentHashMap<>();

    // ---- HTTP ----

    private void loadSeed() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            InputStream src = in != null ? in : new java.io.FileInputStream("stubs/server/seed.json");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(src, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                e.getValue().getAsJsonArray().forEach(row -> {
                    // Paths ("/...") in the seed are on this server's file host and pages.
                    for (Map.Entry<String, JsonElement> f : row.getAsJsonObject().entrySet()) {
                        if (f.getValue().isJsonPrimitive() && f.getValue().getAsString().startsWith("/")) {
                            f.setValue(new com.google.gson.JsonPrimitive(getUrl() + f.getValue().getAsString()));
                        }
                    }
                    table(e.getKey()).add(row.getAsJsonObject());
                });
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (path.equals("/d")) {
            // Whatever host is asked for, the answer is this server's own host with a fixed TTL of
            // 300 seconds. A real HTTP-DNS service answers with the addresses of the name that was
            // asked.
            String host = getUrl().replaceAll("^https?://|:\\d+$", "");
            reply(ex, 200, obj("host", params.get("host"), "ips", gson.toJsonTree(new String[]{host}), "ttl", 300).toString(), "application/json");
            return;
        }
        if (path.endsWith(".html")) {
            String html = page(path, params);
            reply(ex, html == null ? 404 : 200, html == null ? "" : html, "text/html; charset=UTF-8");
            return;
        }
        byte[] fileData = null;
        if (path.startsWith("/data/static/")) { // the file hosts' static files: the newest upload of that name
            String name = path.substring(path.lastIndexOf('/') + 1);
            List<JsonObject> named;
            synchronized (this) {
                named = rows("files", x -> is(x, "name", name));
            }
            path = "/files/" + (named.isEmpty() ? "-" : str(named.get(named.size() - 1), "id"));
            if (named.isEmpty()) fileData = placeholder(name);
        }
        if (path.startsWith("/files/")) {
            if (fileData == null) fileData = fileBytes.get(path.split("/")[2]);
            ex.sendResponseHeaders(fileData == null ? 404 : 200, fileData == null ? -1 : fileData.length);
            if (fileData != null) try (OutputStream out = ex.getResponseBody()) {
                out.write(fileData);
            }
            ex.close();
            return;
        }
        if (path.matches("/ranking/(anchor|user)/(daily|weekly)")) {
            String[] parts = path.split("/");
            reply(ex, 200, rankingPage(parts[2].equals("anchor"), parts[3].equals("weekly")), "text/html; charset=UTF-8");
            return;
        }
        String token = ex.getRequestHeaders().getFirst("token");
        JsonObject user = token == null ? null : first("users", x -> is(x, "token", token));
        Req req = new Req(params, user);
        if (contentType.startsWith("multipart/")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Handler handler = routes.get(path);
        JsonObject envelope;
        if (handler == null) {
            reply(ex, 404, "", "text/plain");
            return;
        }
        try {
            Object data;
            synchronized (this) {
                data = handler.handle(req);
            }
            envelope = obj("code", 0, "message", "", "data", data == null ? null : gson.toJsonTree(data));
        } catch (ApiError e) {
            if (e.code == 1000 && token != null && !token.isEmpty()) {
                // A token that no account holds any more (logged out or deleted) is refused.
                reply(ex, 401, "", "text/plain");
                return;
            }
            envelope = obj("code", e.code, "message", e.getMessage());
        }
        reply(ex, 200, envelope.toString(), "application/json; charset=UTF-8");
    }

    /**
     * The ranking web page: anchors by the diamonds of the gifts they received (charming), or users by
     * the diamonds of the gifts they sent (top givers), since the start of today or of the last 7 days.
     */
    private synchronized String rankingPage(boolean anchors, boolean weekly) {
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.set(java.util.Calendar.HOUR_OF_DAY, 0);
        from.set(java.util.Calendar.MINUTE, 0);
        from.set(java.util.Calendar.SECOND, 0);
        from.set(java.util.Calendar.MILLISECOND, 0);
        if (weekly) from.add(java.util.Calendar.DAY_OF_MONTH, -6);
        Map<String, Long> totals = new HashMap<>();
        for (JsonObject g : rows("gifts", x -> num(x, "createdTime") >= from.getTimeInMillis())) {
            JsonObject gift = first("giftItems", x -> is(x, "id", str(g, "giftId")));
            long diamonds = (gift == null ? 0 : num(gift, "diamond")) * Math.max(1, num(g, "amount"));
            totals.merge(str(g, anchors ? "toUserId" : "fromUserId"), diamonds, Long::sum);
        }
        StringBuilder html = new StringBuilder("<html><head><title>").append(anchors ? "Charming" : "Top givers")
                .append(weekly ? " weekly" : " daily").append("</title></head><body><ol>");
        totals.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> {
            JsonObject u = first("users", x -> is(x, "userId", e.getKey()));
            String name = u == null ? e.getKey() : str(u, "username");
            html.append("<li>").append(name.replace("&", "&amp;").replace("<", "&lt;")).append(" ").append(e.getValue()).append("</li>");
        });
        return html.append("</ol></body></html>").toString();
    }

    /** The web pages the app opens: the help centre's FAQ, a user's invite page, a shared profile, a third-party payment order and the banners' pages. */
    private String page(String path, Map<String, String> p) {
        StringBuilder body = new StringBuilder();
        if (path.equals("/faq.html")) {
            for (JsonObject f : table("faq")) {
                body.append("<h3 id=\"").append(str(f, "id")).append("\">").append(str(f, "title")).append("</h3><p>").append(str(f, "answer")).append("</p>");
            }
        } else if (path.equals("/share.html")) {
            JsonObject u = first("users", x -> is(x, "userId", p.getOrDefault("uid", "")) && is(x, "token", p.getOrDefault("token", "")));
            if (u == null) return null;
            body.append("<h3>Invite your friends to ").append(p.getOrDefault("app", "")).append("</h3><p>").append(str(u, "shareLink")).append("</p>");
        } else if (path.equals("/pay/page.html")) {
            JsonObject order = first("orders", x -> is(x, "id", p.getOrDefault("orderNo", "")) && x.has("channel"));
            if (order == null) return null;
            JsonObject sku = seedRow("diamondSkus", str(order, "sku"));
            JsonObject channel = first("paymentChannels", x -> is(x, "channel", str(order, "channel")));
            body.append("<h3>").append(str(channel, "name")).append("</h3><p>").append(str(sku, "title")).append(" US$").append(str(sku, "price"))
                    .append("</p><p>Order ").append(str(order, "id")).append(": ").append(str(order, "status")).append("</p>");
        } else if (path.startsWith("/banner/")) {
            JsonObject banner = first("banners", x -> str(x, "url").endsWith(path));
            if (banner == null) return null;
            body.append("<h3>").append(str(banner, "title")).append("</h3><p>").append(str(banner, "text")).append("</p>");
        } else if (path.equals("/user/profilePage.html")) {
            JsonObject u = first("users", x -> is(x, "userId", p.getOrDefault("id", "")));
            if (u == null) return null;
            body.append("<h3>").append(str(u, "username")).append("</h3><p>").append(str(u, "biography")).append("</p>");
        } else {
            return null;
        }
        return "<html><body>" + body + "</body></html>";
    }

    /**
     * A plain placeholder for a static file that nobody uploaded, made from its name: a solid grey
     * image for a picture, or the archive that seed.json lists by that name (aiya_config.zip,
     * svga.zip, an SVGA movie, an effect zip), its entries given their seed text, made the same way
     * or left empty. Null for other names.
     */
    private byte[] placeholder(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("png") || ext.equals("jpg")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int p = 0; p < 64 * 64; p++) image.setRGB(p % 64, p / 64, 0x9e9e9e);
            ImageIO.write(image, ext, out);
            return out.toByteArray();
        }
        JsonObject archive = first("archives", x -> is(x, "name", name));
        if (archive == null) return null;
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (JsonElement e : archive.getAsJsonArray("entries")) {
                String entry = str(e.getAsJsonObject(), "name");
                zip.putNextEntry(new ZipEntry(entry));
                byte[] inner = e.getAsJsonObject().has("text") ? str(e.getAsJsonObject(), "text").getBytes(StandardCharsets.UTF_8) : placeholder(entry);
                if (inner != null) zip.write(inner);
            }
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                req.fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                req.file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                req.p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }
}
