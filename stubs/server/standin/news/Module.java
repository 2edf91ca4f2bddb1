/*
 * Part of the stand-in back end (see standin.StandInServer): stands in for the platform API's push acts, which the
 * push box and the badge send: push_history (the pushes sent to the app, newest first, from
 * data/news/push_history.json) and open_push_message (a push opened from its notification, n_open_type "1", or from
 * the push box, "2"; each opening is kept per member and can be read with opened()). The news items themselves come
 * with the platform part's app_info.
 */
package standin.news;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.StandInServer;
import standin.platform.PlatformApi;
import standin.shop.Rows;

import static standin.platform.PlatformApi.el;

public final class Module {

    /** The elements of a <push_history> in the order the app's PushHistory maps them. */
    private static final String[] FIELDS = {"push_id", "message", "send_date", "trans", "push_id_type", "image_url",
            "push_title", "image_aspect_ratio"};

    private static List<JsonObject> history;
    /** One entry per opening: member, push_id, push_id_type, open_type. */
    private static final List<String[]> OPENED = new ArrayList<>();

    private Module() {
    }

    public static void install() {
        StandInServer.onReset(() -> {
            synchronized (Module.class) {
                history = new ArrayList<>();
                JsonObject data = StandInServer.readJson("news/push_history.json");
                for (JsonElement e : data.getAsJsonArray("push_history")) {
                    history.add(e.getAsJsonObject());
                }
                history.sort(Comparator.comparing((JsonObject h) -> h.get("send_date").getAsString()).reversed());
                OPENED.clear();
            }
        });
        PlatformApi.act("push_history", Module::pushHistory);
        PlatformApi.act("open_push_message", Module::openPushMessage);
    }

    /**
     * The pushes sent after n_last_check_date (yyyyMMddHHmmss; all of them when it is not sent), newest first,
     * n_limit of them from n_offset.
     */
    private static synchronized String pushHistory(PlatformApi.Request r) {
        String since = r.get("n_last_check_date", "");
        int limit = r.getInt("n_limit", 0);
        int offset = Math.max(0, r.getInt("n_offset", 0));
        if (limit <= 0) {
            throw new PlatformApi.Refusal("E601", "n_limit must be a positive number");
        }
        List<JsonObject> newer = new ArrayList<>();
        for (JsonObject h : history) {
            if (since.isEmpty() || h.get("send_date").getAsString().compareTo(since) > 0) {
                newer.add(h);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (JsonObject h : Rows.page(newer, offset, limit)) {
            sb.append("<push_history>");
            for (String field : FIELDS) {
                JsonElement value = h.get(field);
                sb.append(el(field, value == null ? null : value.getAsString()));
            }
            sb.append("</push_history>");
        }
        return sb.toString();
    }

    /** Keeps that the member opened a push of the history; an unknown push or open type is refused. */
    private static synchronized String openPushMessage(PlatformApi.Request r) {
        String pushId = r.get("n_push_id", "");
        String pushIdType = r.get("n_push_id_type", "");
        String openType = r.get("n_open_type", "");
        if (!"1".equals(openType) && !"2".equals(openType)) {
            throw new PlatformApi.Refusal("E602", "unknown n_open_type " + openType);
        }
        boolean known = false;
        for (JsonObject h : history) {
            known |= pushId.equals(h.get("push_id").getAsString()) && pushIdType.equals(h.get("push_id_type").getAsString());
        }
        if (!known) {
            throw new PlatformApi.Refusal("E603", "no push " + pushId + " of type " + pushIdType);
        }
        OPENED.add(new String[]{r.member(), pushId, pushIdType, openType});
        return el("result", "1");
    }

    /** Every opening so far (member, push_id, push_id_type, open_type), for tests. */
    public static synchronized List<String[]> opened() {
        return new ArrayList<>(OPENED);
    }
}
