/*
 * Part of the stand-in back end (see standin.StandInServer): stands in for the platform API's stamp acts
 * (get_stamp_card, get_stamp_rally_card, stamp_prize_exchange, check_in). The cards, rallies and check-in spots
 * come from data/stamp/stamp.json; each member (manage code or install id) keeps its own stamps per card and
 * visited check points per rally. check_in adds what the spot's data gives; an exchange spends a full card.
 */
package standin.stamp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;
import standin.platform.PlatformApi;

import static standin.platform.PlatformApi.el;

public final class Module {

    /** check_in result action types, as ExplicitCheckInExecutor reads them. */
    static final int ACTION_STAMP_CARD = 2;
    static final int ACTION_STAMP_RALLY = 3;

    /** A member's state on one stamp card: the stamps held now (not yet spent on a prize). */
    static final class CardState {
        int stamps;
    }

    /** A member's state on one stamp rally: the check points (shop ids) visited in this round. */
    static final class RallyState {
        final Set<String> visited = new LinkedHashSet<>();
    }

    private static JsonObject data;
    private static final Map<String, Map<String, CardState>> CARDS = new HashMap<>();
    private static final Map<String, Map<String, RallyState>> RALLIES = new HashMap<>();

    private Module() {
    }

    public static void install() {
        StandInServer.onReset(() -> {
            synchronized (Module.class) {
                data = StandInServer.readJson("stamp/stamp.json");
                CARDS.clear();
                RALLIES.clear();
            }
        });
        PlatformApi.act("get_stamp_card", r -> stampCards(r.member()));
        PlatformApi.act("get_stamp_rally_card", r -> stampRallies(r.member()));
        PlatformApi.act("stamp_prize_exchange", r -> exchange(r.member(), r.get("n_stamp_id"), r.get("n_prize_id")));
        PlatformApi.act("check_in", r -> checkIn(r.member(), r.get("a_check_point_id")));
    }

    // ---- state ----

    private static CardState card(String member, String cardId) {
        return CARDS.computeIfAbsent(member, m -> new HashMap<>()).computeIfAbsent(cardId, c -> new CardState());
    }

    private static RallyState rally(String member, String rallyId) {
        return RALLIES.computeIfAbsent(member, m -> new HashMap<>()).computeIfAbsent(rallyId, c -> new RallyState());
    }

    private static JsonObject find(String listName, String idName, String id) {
        for (JsonElement e : data.getAsJsonArray(listName)) {
            if (e.getAsJsonObject().get(idName).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isOpen(String start, String end) {
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        return now.compareTo(start) >= 0 && now.compareTo(end) <= 0;
    }

    private static String s(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    // ---- acts ----

    private static synchronized String checkIn(String member, String code) {
        JsonObject spot = code == null ? null : data.getAsJsonObject("spots").getAsJsonObject(code);
        if (spot == null) {
            throw new PlatformApi.Refusal("E301", "このコードではチェックインできません。");
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : spot.getAsJsonObject("cards").entrySet()) {
            JsonObject card = find("cards", "card_id", e.getKey());
            if (card == null || !isOpen(s(card, "card_start_date"), s(card, "card_end_date"))) {
                continue;
            }
            int add = e.getValue().getAsInt();
            card(member, e.getKey()).stamps += add;
            sb.append(checkInResult(ACTION_STAMP_CARD, e.getKey(), s(card, "card_title"), add));
        }
        for (Map.Entry<String, JsonElement> e : spot.getAsJsonObject("rallies").entrySet()) {
            JsonObject rally = find("rallies", "card_id", e.getKey());
            if (rally == null || !isOpen(s(rally, "card_start_date"), s(rally, "card_end_date"))) {
                continue;
            }
            // A check point counts once per round; a second visit adds nothing.
            if (rally(member, e.getKey()).visited.add(e.getValue().getAsString())) {
                sb.append(checkInResult(ACTION_STAMP_RALLY, e.getKey(), s(rally, "card_title"), 1));
            }
        }
        return sb.toString();
    }

    /** Spends one full card (or a completed rally round, which starts the rally over). */
    private static synchronized String exchange(String member, String stampId, String prizeId) {
        JsonObject card = find("cards", "card_id", stampId);
        JsonObject rally = find("rallies", "card_id", stampId);
        JsonObject owner = card != null ? card : rally;
        if (owner == null || !hasPrize(owner, prizeId)) {
            throw new PlatformApi.Refusal("E404", "この景品はありません。");
        }
        if (card != null) {
            CardState state = card(member, stampId);
            int perCard = card.get("stamp_count").getAsInt();
            if (state.stamps < perCard) {
                throw new PlatformApi.Refusal("E402", "スタンプが足りないため、この景品と交換できません。");
            }
            state.stamps -= perCard;
        } else {
            RallyState state = rally(member, stampId);
            if (state.visited.size() < rally.getAsJsonArray("check_points").size()) {
                throw new PlatformApi.Refusal("E402", "すべてのチェックポイントでチェックインしてから交換してください。");
            }
            state.visited.clear();
        }
        return el("result", "1");
    }

    private static boolean hasPrize(JsonObject owner, String prizeId) {
        for (JsonElement p : owner.getAsJsonArray("prizes")) {
            if (s(p.getAsJsonObject(), "prize_id").equals(prizeId)) {
                return true;
            }
        }
        return false;
    }

    // ---- XML (names of StampCard, PrizeData, CheckInResult, Shop) ----

    private static String checkInResult(int actionType, String targetId, String title, int add) {
        return "<check_in_result>"
                + el("action_result", "SUCCESS")
                + el("action_type", actionType)
                + el("target_id", targetId)
                + el("card_title", title)
                + el("add_stamp_count", add)
                + "</check_in_result>";
    }

    /** The elements a card and a rally share; the held stamps (checkin_count) come from the member's state. */
    private static void common(StringBuilder sb, JsonObject o, int stampCount, int held) {
        for (String key : new String[]{"card_id", "card_title", "card_description", "card_description_url", "header_image",
                "notice_text", "card_start_date", "card_end_date", "exchange_limit_date"}) {
            sb.append(el(key, s(o, key)));
        }
        sb.append(el("stamp_count", stampCount)).append(el("checkin_count", held));
        for (JsonElement e : o.getAsJsonArray("prizes")) {
            JsonObject p = e.getAsJsonObject();
            sb.append("<prize>");
            for (String key : new String[]{"prize_id", "prize_type", "prize_title", "prize_text", "prize_image", "prize_close_day"}) {
                sb.append(el(key, s(p, key)));
            }
            sb.append("</prize>");
        }
    }

    private static synchronized String stampCards(String member) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : data.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            sb.append("<stamp_card>");
            common(sb, card, card.get("stamp_count").getAsInt(), card(member, s(card, "card_id")).stamps);
            sb.append("</stamp_card>");
        }
        return sb.toString();
    }

    private static synchronized String stampRallies(String member) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : data.getAsJsonArray("rallies")) {
            JsonObject rally = e.getAsJsonObject();
            RallyState state = rally(member, s(rally, "card_id"));
            sb.append("<stamp_card>");
            common(sb, rally, rally.getAsJsonArray("check_points").size(), state.visited.size());
            for (JsonElement c : rally.getAsJsonArray("check_points")) {
                JsonObject shop = c.getAsJsonObject();
                sb.append("<check_point>");
                for (Map.Entry<String, JsonElement> f : shop.entrySet()) {
                    sb.append(el(f.getKey(), f.getValue().getAsString()));
                }
                sb.append("</check_point>");
            }
            for (String visited : state.visited) {
                sb.append(el("checked_in_point_id", visited));
            }
            sb.append("</stamp_card>");
        }
        return sb.toString();
    }
}
