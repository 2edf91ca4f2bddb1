/*
 * Part of the stand-in back end (see standin.StandInServer): stands in for the platform API's point card acts
 * (get_point_history_total, get_point_history_list, get_point_prize_list, point_prize_exchange). Each member
 * (manage code or install id) starts from the history in data/point/point.json; the balance is what that history
 * sums to, and an exchange spends points by adding a record.
 */
package standin.point;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.platform.PlatformApi;

import static standin.platform.PlatformApi.el;

public final class Module {

    /** pointType of a record: 0 earned, 1 spent, 2 lost by expiry (as PointCardFragment reads them). */
    public static final int TYPE_EARNED = 0;
    public static final int TYPE_SPENT = 1;

    /** One history record of a member. */
    public static final class Record {
        public final Date created;
        public final int type;
        public final String target;
        public final int count;

        Record(Date created, int type, String target, int count) {
            this.created = created;
            this.type = type;
            this.target = target;
            this.count = count;
        }
    }

    private static JsonObject data;
    private static final Map<String, List<Record>> HISTORY = new HashMap<>();

    private Module() {
    }

    public static void install() {
        StandInServer.onReset(() -> {
            synchronized (Module.class) {
                data = StandInServer.readJson("point/point.json");
                HISTORY.clear();
            }
        });
        PlatformApi.act("get_point_history_total", r -> total(r.member()));
        PlatformApi.act("get_point_history_list", r -> list(r.member(), r.getInt("n_offset", 0), r.getInt("n_limit", 30)));
        PlatformApi.act("get_point_prize_list", r -> prizes());
        PlatformApi.act("point_prize_exchange", r -> exchange(r.member(), r.get("n_prize_id")));
    }

    /** Adds a record for the member (also used by other parts, e.g. the receipt upload's reward). */
    public static synchronized void add(String member, int type, String target, int count) {
        history(member).add(0, new Record(new Date(), type, target, count));
    }

    /** The member's balance: earned minus spent and expired. */
    public static synchronized int balance(String member) {
        int balance = 0;
        for (Record record : history(member)) {
            balance += record.type == TYPE_EARNED ? record.count : -record.count;
        }
        return balance;
    }

    /** Newest first; seeded from the data file on first use. */
    private static List<Record> history(String member) {
        List<Record> records = HISTORY.get(member);
        if (records == null) {
            records = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("history")) {
                JsonObject h = e.getAsJsonObject();
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -h.get("days_ago").getAsInt());
                records.add(new Record(c.getTime(), h.get("type").getAsInt(), h.get("target").getAsString(), h.get("count").getAsInt()));
            }
            records.sort((a, b) -> b.created.compareTo(a.created));
            HISTORY.put(member, records);
        }
        return records;
    }

    private static synchronized String total(String member) {
        StringBuilder sb = new StringBuilder();
        sb.append(el("point_barance", balance(member)));
        // The earned points that expire first, and when (earned date + expiration_days), if any are left.
        int days = data.get("expiration_days").getAsInt();
        Record oldest = null;
        for (Record record : history(member)) {
            if (record.type == TYPE_EARNED) {
                oldest = record;
            }
        }
        if (oldest != null && balance(member) > 0) {
            Calendar c = Calendar.getInstance();
            c.setTime(oldest.created);
            c.add(Calendar.DAY_OF_MONTH, days);
            sb.append("<point_newest_expiration>")
                    .append(el("point_count", Math.min(oldest.count, balance(member))))
                    .append(el("point_expiration_date", new SimpleDateFormat("yyyyMMdd").format(c.getTime())))
                    .append("</point_newest_expiration>");
        }
        return sb.toString();
    }

    private static synchronized String list(String member, int offset, int limit) {
        List<Record> records = history(member);
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        for (int i = Math.max(0, offset); i < records.size() && i < offset + limit; i++) {
            Record record = records.get(i);
            sb.append("<point_history>")
                    .append(el("point_createddate", format.format(record.created)))
                    .append(el("point_type", record.type))
                    .append(el("point_target", record.target))
                    .append(el("point_count", record.count))
                    .append("</point_history>");
        }
        return sb.toString();
    }

    private static synchronized JsonObject prize(String prizeId) {
        for (JsonElement e : data.getAsJsonArray("prizes")) {
            if (e.getAsJsonObject().get("prize_id").getAsString().equals(prizeId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static synchronized String prizes() {
        StringBuilder sb = new StringBuilder();
        JsonArray prizes = data.getAsJsonArray("prizes");
        for (JsonElement e : prizes) {
            sb.append(prizeXml(e.getAsJsonObject()));
        }
        return sb.toString();
    }

    /** A prize as PrizeData reads it; the data file uses the same names. */
    private static String prizeXml(JsonObject p) {
        StringBuilder sb = new StringBuilder("<prize>");
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            sb.append(el(e.getKey(), e.getValue().getAsString()));
        }
        return sb.append("</prize>").toString();
    }

    private static synchronized String exchange(String member, String prizeId) {
        JsonObject prize = prize(prizeId);
        if (prize == null) {
            throw new PlatformApi.Refusal("E404", "この景品はありません。");
        }
        int cost = prize.get("prize_point").getAsInt();
        if (balance(member) < cost) {
            throw new PlatformApi.Refusal("E402", "ポイントが足りないため、この景品と交換できません。");
        }
        add(member, TYPE_SPENT, "coupon", cost);
        return el("result", "1") + el("point_barance", balance(member));
    }
}
