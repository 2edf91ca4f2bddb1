/*
 * Part of the stand-in back end (see standin.StandInServer): the server of the Nautilus (MA2) SDK, which can't
 * be had here. JSON answers; an error is {"error": {"code", "message"}} with a 4xx status. Every call carries
 * the app's API key (X-Nautilus-Api-Key) and, once the install is registered, its user id (X-Nautilus-PId).
 *
 * Data files (stubs/server/data/nautilus): config.json (API key, the SDK config), coupons.json (categories and
 * coupons of four kinds), lotteries.json (lotteries with their draw limit and the cycle of outcomes),
 * banners.json (banner sets by file name). It keeps, per user: manage code, external id, login status,
 * analytics user id, properties and events, coupon uses, lottery draws and won prizes.
 */
package standin.nautilus;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import standin.StandInServer;

public final class NautilusServer {

    /** What the server keeps of one user (one app install). */
    public static final class User {
        public final String pId;
        public String manageCode;
        public String externalId;
        public boolean loggedIn;
        public String loginId;
        public String analyticsUserId;
        public final Map<String, String> properties = new LinkedHashMap<>();
        public final List<String> events = new ArrayList<>();
        final Map<String, Integer> couponUses = new HashMap<>();
        final Map<Integer, Integer> draws = new HashMap<>();
        final List<JsonObject> wonPrizes = new ArrayList<>();

        User(String pId) {
            this.pId = pId;
        }
    }

    private static final class Refusal extends Exception {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();

    private static JsonObject config;
    private static JsonObject coupons;
    private static JsonObject lotteries;
    private static JsonObject banners;
    private static final Map<String, User> USERS = new LinkedHashMap<>();
    /** Draws of every user per lottery: the next outcome of the lottery's cycle. */
    private static final Map<Integer, Integer> LOTTERY_DRAWS = new HashMap<>();
    private static int nextUser;
    private static int nextExchangeId;

    private NautilusServer() {
    }

    static synchronized void reset() {
        config = StandInServer.readJson("nautilus/config.json");
        coupons = StandInServer.readJson("nautilus/coupons.json");
        lotteries = StandInServer.readJson("nautilus/lotteries.json");
        banners = StandInServer.readJson("nautilus/banners.json");
        USERS.clear();
        LOTTERY_DRAWS.clear();
        nextUser = 1;
        nextExchangeId = 5001;
    }

    /** The user the server keeps for this id, or null. */
    public static synchronized User user(String pId) {
        return USERS.get(pId);
    }

    // ---- HTTP ----

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/nautilus".length());
        if (path.startsWith("/banner-image/")) {
            StandInServer.send(exchange, 200, "image/png", bannerImage(path));
            return;
        }
        Map<String, String> params = StandInServer.params(exchange, StandInServer.body(exchange));
        JsonObject answer;
        int status = 200;
        synchronized (NautilusServer.class) {
            try {
                answer = answer(exchange, path, params);
            } catch (Refusal r) {
                status = r.status;
                JsonObject error = new JsonObject();
                error.addProperty("code", r.code);
                error.addProperty("message", r.getMessage());
                answer = new JsonObject();
                answer.add("error", error);
            }
        }
        StandInServer.send(exchange, status, "application/json", GSON.toJson(answer));
    }

    private static JsonObject answer(HttpExchange exchange, String path, Map<String, String> params) throws Refusal {
        String apiKey = exchange.getRequestHeaders().getFirst("X-Nautilus-Api-Key");
        if (!config.get("apiKey").getAsString().equals(apiKey)) {
            throw new Refusal(401, "INVALID_API_KEY", "APIキーが正しくありません");
        }
        if (path.equals("/app/initialize")) {
            return initialize(params);
        }
        User user = USERS.get(exchange.getRequestHeaders().getFirst("X-Nautilus-PId"));
        if (user == null) {
            throw new Refusal(401, "UNKNOWN_USER", "ユーザーが登録されていません");
        }
        switch (path) {
            case "/config":
                return config.getAsJsonObject("config");
            case "/identify/manage_code":
                return setManageCode(user, params);
            case "/identify/status":
                return setStatus(user, params);
            case "/analytics/user":
                user.analyticsUserId = params.get("userId");
                return result(true);
            case "/analytics/user_property":
                if (params.get("value") == null) {
                    user.properties.remove(params.get("key"));
                } else {
                    user.properties.put(params.get("key"), params.get("value"));
                }
                return result(true);
            case "/analytics/event":
                user.events.add(params.get("name"));
                return result(true);
            case "/coupon/categories":
                JsonObject categories = new JsonObject();
                categories.add("categories", coupons.get("categories"));
                return categories;
            case "/coupon/list":
                return couponList(user, params);
            case "/coupon/use":
                return useCoupon(user, params);
            case "/lottery/list":
                JsonArray list = new JsonArray();
                for (JsonElement lottery : lotteries.getAsJsonArray("lotteries")) {
                    list.add(lotteryFor(user, lottery.getAsJsonObject()));
                }
                JsonObject answer = new JsonObject();
                answer.add("lotteries", list);
                return answer;
            case "/lottery/detail":
                JsonObject detail = new JsonObject();
                detail.add("lottery", lotteryFor(user, lottery(params)));
                return detail;
            case "/lottery/draw":
                return draw(user, lottery(params));
            default:
                throw new Refusal(404, "NOT_FOUND", "no such call: " + path);
        }
    }

    private static JsonObject result(boolean result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        return answer;
    }

    // ---- app and identify ----

    private static JsonObject initialize(Map<String, String> params) {
        String pId = params.get("pId");
        User user = pId == null ? null : USERS.get(pId);
        if (user == null) {
            user = new User(String.format("P%06d", nextUser++));
            USERS.put(user.pId, user);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pId", user.pId);
        answer.add("config", config.getAsJsonObject("config"));
        return answer;
    }

    private static JsonObject setManageCode(User user, Map<String, String> params) throws Refusal {
        String manageCode = params.get("manageCode");
        if (manageCode == null || manageCode.isEmpty()) {
            throw new Refusal(400, "INVALID_MANAGE_CODE", "管理コードが指定されていません");
        }
        user.manageCode = manageCode;
        user.externalId = params.get("externalId");
        return result(true);
    }

    private static JsonObject setStatus(User user, Map<String, String> params) throws Refusal {
        if ("login".equals(params.get("status"))) {
            if (user.manageCode == null) {
                throw new Refusal(400, "NOT_IDENTIFIED", "管理コードが登録されていません");
            }
            user.loggedIn = true;
            user.loginId = params.get("loginId");
        } else if ("logout".equals(params.get("status"))) {
            user.loggedIn = false;
            user.loginId = null;
        } else {
            throw new Refusal(400, "INVALID_STATUS", "status: " + params.get("status"));
        }
        return result(true);
    }

    // ---- coupons ----

    private static JsonObject couponList(User user, Map<String, String> params) throws Refusal {
        String type = params.get("type");
        OffsetDateTime checkTime = params.get("checkDateTime") == null ? OffsetDateTime.now() : OffsetDateTime.parse(params.get("checkDateTime"));
        Set<Integer> ids = intSet(params.get("couponIds"));
        Set<Integer> categoryIds = intSet(params.get("categoryIds"));
        List<JsonObject> found = new ArrayList<>();
        if ("prize".equals(type)) {
            for (String prize : split(params.get("prizes"))) {
                String[] parts = prize.split(":");
                JsonObject won = wonPrize(user, Integer.parseInt(parts[0]), parts.length > 1 ? Integer.valueOf(parts[1]) : null);
                JsonObject coupon = won == null ? null : coupon(Integer.parseInt(parts[0]));
                if (coupon != null && displayed(coupon, checkTime) && inCategories(coupon, categoryIds)) {
                    found.add(forUser(user, coupon, won.get("exchangeId").getAsInt()));
                }
            }
        } else {
            for (JsonElement element : coupons.getAsJsonArray("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (!coupon.get("type").getAsString().equals(type) || !displayed(coupon, checkTime)
                        || (ids != null && !ids.contains(coupon.get("id").getAsInt())) || !inCategories(coupon, categoryIds)
                        || !holds(user, coupon)) {
                    continue;
                }
                found.add(forUser(user, coupon, null));
            }
        }
        found.sort(order(params.get("sortKey")));
        int offset = params.get("offset") == null ? 0 : Integer.parseInt(params.get("offset"));
        int limit = params.get("limit") == null ? found.size() : Integer.parseInt(params.get("limit"));
        JsonArray page = new JsonArray();
        found.stream().skip(Math.max(offset, 0)).limit(Math.max(limit, 0)).forEach(page::add);
        JsonObject answer = new JsonObject();
        answer.add("coupons", page);
        return answer;
    }

    /** INDIVIDUAL coupons go to the manage codes they name, SEGMENT ones to logged-in users, COMMON ones to all. */
    private static boolean holds(User user, JsonObject coupon) {
        switch (coupon.get("type").getAsString()) {
            case "individual":
                if (user.manageCode == null || !coupon.has("manageCodes")) {
                    return false;
                }
                for (JsonElement code : coupon.getAsJsonArray("manageCodes")) {
                    if (code.getAsString().equals(user.manageCode)) {
                        return true;
                    }
                }
                return false;
            case "segment":
                return user.loggedIn;
            default:
                return true;
        }
    }

    private static boolean displayed(JsonObject coupon, OffsetDateTime time) {
        return !time.isBefore(time(coupon, "displayStartDateTime", OffsetDateTime.MIN))
                && !time.isAfter(time(coupon, "displayEndDateTime", OffsetDateTime.MAX));
    }

    private static boolean inCategories(JsonObject coupon, Set<Integer> categoryIds) {
        if (categoryIds == null) {
            return true;
        }
        for (JsonElement id : coupon.getAsJsonArray("categoryIds")) {
            if (categoryIds.contains(id.getAsInt())) {
                return true;
            }
        }
        return false;
    }

    private static Comparator<JsonObject> order(String sortKey) {
        Comparator<JsonObject> byId = Comparator.comparingInt(c -> c.get("id").getAsInt());
        if (sortKey == null) {
            return byId;
        }
        switch (sortKey) {
            case "id_desc":
                return byId.reversed();
            case "display_start_desc":
                return Comparator.<JsonObject, OffsetDateTime>comparing(c -> time(c, "displayStartDateTime", OffsetDateTime.MIN)).reversed();
            case "use_end_asc":
                return Comparator.comparing(c -> time(c, "useEndDateTime", OffsetDateTime.MAX));
            default:
                return byId;
        }
    }

    /** The coupon as this user sees it: without the holders, with the user's uses and the won instance. */
    private static JsonObject forUser(User user, JsonObject coupon, Integer exchangeId) {
        JsonObject copy = coupon.deepCopy();
        copy.remove("manageCodes");
        copy.addProperty("usedCount", user.couponUses.getOrDefault(useKey(coupon.get("id").getAsInt(), exchangeId), 0));
        if (exchangeId != null) {
            copy.addProperty("exchangeId", exchangeId);
        }
        return copy;
    }

    private static JsonObject useCoupon(User user, Map<String, String> params) throws Refusal {
        int couponId = Integer.parseInt(params.get("couponId"));
        Integer exchangeId = params.get("exchangeId") == null ? null : Integer.valueOf(params.get("exchangeId"));
        JsonObject coupon = coupon(couponId);
        boolean held = coupon != null && (exchangeId == null
                ? !"prize".equals(coupon.get("type").getAsString()) && holds(user, coupon)
                : wonPrize(user, couponId, exchangeId) != null);
        if (!held) {
            throw new Refusal(404, "COUPON_NOT_FOUND", "クーポンが見つかりません");
        }
        OffsetDateTime now = OffsetDateTime.now();
        if (now.isBefore(time(coupon, "useStartDateTime", OffsetDateTime.MIN))) {
            throw new Refusal(400, "BEFORE_USE", "このクーポンはまだご利用いただけません");
        }
        if (now.isAfter(time(coupon, "useEndDateTime", OffsetDateTime.MAX))) {
            throw new Refusal(400, "EXPIRED", "このクーポンの利用期限は過ぎています");
        }
        String key = useKey(couponId, exchangeId);
        int used = user.couponUses.getOrDefault(key, 0);
        int limit = coupon.has("useLimit") ? coupon.get("useLimit").getAsInt() : 0;
        if (limit > 0 && used >= limit) {
            throw new Refusal(400, "USED_UP", "このクーポンは使用済みです");
        }
        user.couponUses.put(key, used + 1);
        JsonObject answer = new JsonObject();
        answer.add("coupon", forUser(user, coupon, exchangeId));
        return answer;
    }

    private static String useKey(int couponId, Integer exchangeId) {
        return couponId + ":" + exchangeId;
    }

    private static JsonObject coupon(int id) {
        for (JsonElement element : coupons.getAsJsonArray("coupons")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- lotteries ----

    private static JsonObject lottery(Map<String, String> params) throws Refusal {
        int id = Integer.parseInt(params.getOrDefault("id", "0"));
        for (JsonElement element : lotteries.getAsJsonArray("lotteries")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new Refusal(404, "LOTTERY_NOT_FOUND", "スクラッチが見つかりません");
    }

    /** The lottery as this user sees it: the draws left and the prizes won in it. */
    private static JsonObject lotteryFor(User user, JsonObject lottery) {
        int id = lottery.get("id").getAsInt();
        JsonObject copy = lottery.deepCopy();
        copy.remove("outcomes");
        copy.remove("drawLimit");
        copy.addProperty("remainingCount", lottery.get("drawLimit").getAsInt() - user.draws.getOrDefault(id, 0));
        JsonArray won = new JsonArray();
        for (JsonObject prize : user.wonPrizes) {
            if (prize.get("lotteryId").getAsInt() == id) {
                won.add(prize);
            }
        }
        copy.add("wonPrizes", won);
        return copy;
    }

    /** The lottery's outcomes come in turn, over the draws of every user. */
    private static JsonObject draw(User user, JsonObject lottery) throws Refusal {
        int id = lottery.get("id").getAsInt();
        OffsetDateTime now = OffsetDateTime.now();
        if (now.isBefore(time(lottery, "startDateTime", OffsetDateTime.MIN)) || now.isAfter(time(lottery, "endDateTime", OffsetDateTime.MAX))) {
            throw new Refusal(400, "OUT_OF_PERIOD", "開催期間外です");
        }
        int drawn = user.draws.getOrDefault(id, 0);
        if (drawn >= lottery.get("drawLimit").getAsInt()) {
            throw new Refusal(400, "NO_CHANCE", "本日のスクラッチは終了しました");
        }
        user.draws.put(id, drawn + 1);
        JsonArray outcomes = lottery.getAsJsonArray("outcomes");
        int turn = LOTTERY_DRAWS.merge(id, 1, Integer::sum) - 1;
        String outcome = outcomes.get(turn % outcomes.size()).getAsString();
        JsonObject prize = null;
        if (!outcome.equals("lose")) {
            String[] parts = outcome.split(":");
            prize = new JsonObject();
            prize.addProperty("lotteryId", id);
            prize.addProperty("type", parts[0]);
            prize.addProperty("name", lotteries.getAsJsonObject("prizeNames").get(outcome).getAsString());
            if (parts[0].equals("coupon")) {
                prize.addProperty("couponId", Integer.parseInt(parts[1]));
                prize.addProperty("exchangeId", nextExchangeId++);
            } else {
                prize.addProperty("point", Integer.parseInt(parts[1]));
            }
            user.wonPrizes.add(prize);
        }
        JsonObject answer = new JsonObject();
        answer.add("lottery", lotteryFor(user, lottery));
        if (prize != null) {
            answer.add("prize", prize);
        }
        return answer;
    }

    private static JsonObject wonPrize(User user, int couponId, Integer exchangeId) {
        for (JsonObject prize : user.wonPrizes) {
            if (prize.has("couponId") && prize.get("couponId").getAsInt() == couponId
                    && exchangeId != null && prize.get("exchangeId").getAsInt() == exchangeId) {
                return prize;
            }
        }
        return null;
    }

    // ---- banners ----

    /** A banner set JSON by its file name, under /banner/ or /banner/app/. */
    static void handleBanner(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonElement set;
        synchronized (NautilusServer.class) {
            set = banners.getAsJsonObject("sets").get(name);
        }
        if (set == null) {
            StandInServer.send(exchange, 404, "application/json", "{}");
        } else {
            StandInServer.send(exchange, 200, "application/json", GSON.toJson(set));
        }
    }

    /** A plain picture for a banner: one colour per banner id. */
    private static byte[] bannerImage(String path) throws IOException {
        int id = Integer.parseInt(path.replaceAll("\\D", "").isEmpty() ? "0" : path.replaceAll("\\D", ""));
        BufferedImage image = new BufferedImage(64, 24, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((id * 0.17f) % 1f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    private static OffsetDateTime time(JsonObject object, String key, OffsetDateTime absent) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? absent : OffsetDateTime.parse(value.getAsString());
    }

    private static List<String> split(String list) {
        return list == null || list.isEmpty() ? new ArrayList<>() : Arrays.asList(list.split(","));
    }

    private static Set<Integer> intSet(String list) {
        return list == null ? null : split(list).stream().map(Integer::valueOf).collect(Collectors.toCollection(HashSet::new));
    }
}
