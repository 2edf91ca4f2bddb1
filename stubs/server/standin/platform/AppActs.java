/*
 * Part of the stand-in back end (see standin.StandInServer): the platform acts that the app's shared parts send
 * (commercial, view_click_cm, app_info, coupon_count, coupon_view_dl_inc, save_location, location, get_greeting,
 * get_shop_search_tag_list, municipality_list, geocoding_list).
 *
 * Data: commercials.xml (ads with their open/close dates), news.xml (the app's information items and their dates),
 * greeting.properties (the greeting image, answered once per member), shop_search_tags.xml, municipalities.xml (per
 * prefecture id), places.xml (addresses with their point and view port, for geocoding).
 */
package standin.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.ConcurrentHashMap;

import standin.shop.Rows;

import static standin.platform.PlatformApi.el;

final class AppActs {

    private static final Pattern DISCOUNT_DIV = Pattern.compile("<discount_div>\\s*(\\d+)\\s*</discount_div>");

    private AppActs() {
    }

    static void install() {
        // The ad asked for by n_override_id, else the first ad open now; none open gives no cm elements.
        PlatformApi.act("commercial", r -> {
            String override = r.get("n_override_id", null);
            String now = Rows.now();
            for (Map<String, String> cm : PlatformData.rows("commercials.xml", "cm")) {
                boolean open = cm.getOrDefault("open", "").compareTo(now) <= 0
                        && (cm.getOrDefault("close", "").isEmpty() || now.compareTo(cm.get("close")) <= 0);
                if (override != null ? override.equals(cm.get("id")) : open) {
                    return el("cm_id", cm.get("id")) + el("cm_image", cm.get("image")) + el("cm_link", cm.get("link"))
                            + el("cm_text", cm.get("text"));
                }
            }
            return "";
        });

        // p "0" counts a view, "1" a click of an ad of commercials.xml.
        PlatformApi.act("view_click_cm", r -> {
            String id = r.get("n_cm_id", "");
            boolean known = false;
            for (Map<String, String> cm : PlatformData.rows("commercials.xml", "cm")) {
                known |= id.equals(cm.get("id"));
            }
            if (!known) {
                throw new PlatformApi.Refusal("E201", "no ad " + id);
            }
            int[] counts = PlatformData.AD_COUNTS.computeIfAbsent(id, k -> new int[2]);
            synchronized (counts) {
                counts["1".equals(r.get("p")) ? 1 : 0]++;
                return el("result", "1");
            }
        });

        // new_match: the information items of news.xml created after n_last_updated (yyyyMMddHHmmss), all of them
        // when it is not sent; then every information item, newest first (the news list).
        PlatformApi.act("app_info", r -> {
            String since = r.get("n_last_updated", "");
            int newer = 0;
            StringBuilder items = new StringBuilder();
            for (Map<String, String> item : PlatformData.rows("news.xml", "information")) {
                if (since.isEmpty() || item.getOrDefault("info_created", "").compareTo(since) > 0) {
                    newer++;
                }
                StringBuilder fields = new StringBuilder();
                item.forEach((k, v) -> fields.append(el(k, v)));
                items.insert(0, "<information>" + fields + "</information>");
            }
            return el("new_match", newer) + items;
        });

        // The coupons around the member's last place (save_location / location): the shops of new_shop_list within
        // coupon_count.properties' range_km of it that have a coupon (discount_div above 0); no place known, none.
        PlatformApi.act("coupon_count", r -> {
            String[] place = PlatformData.LOCATIONS.get(r.member());
            String shops = place == null ? null : PlatformApi.call("new_shop_list", Map.of("a_lat", place[0],
                    "a_lon", place[1], "n_range", PlatformData.get("coupon_count.properties", "range_km", "3")));
            int count = 0;
            Matcher m = DISCOUNT_DIV.matcher(shops == null ? "" : shops);
            while (m.find()) {
                if (Integer.parseInt(m.group(1)) > 0) {
                    count++;
                }
            }
            return el("coupon_count", count);
        });

        // p "0" counts a view, "1" a download of the coupon; the answer carries the download count and the code
        // that the install shows for it.
        PlatformApi.act("coupon_view_dl_inc", r -> {
            String coupon = r.get("n_coupon_id", "");
            if (coupon.isEmpty()) {
                throw new PlatformApi.Refusal("E301", "n_coupon_id is empty");
            }
            String install = r.get("a_install_id", "anonymous");
            int[] counts = PlatformData.COUPON_COUNTS.computeIfAbsent(coupon, k -> new int[2]);
            synchronized (counts) {
                if ("1".equals(r.get("p"))) {
                    if (PlatformData.DOWNLOADED_COUPONS.computeIfAbsent(install, k -> ConcurrentHashMap.newKeySet())
                            .add(coupon)) {
                        counts[1]++;
                    }
                } else {
                    counts[0]++;
                }
                String cipher = MemberActs.sha256(install + ":" + coupon).substring(0, 8).toUpperCase(Locale.ROOT);
                return el("result", "1") + el("d_count", counts[1]) + el("cipher_code", cipher);
            }
        });

        PlatformApi.act("save_location", r -> {
            String[] place = place(r);
            PlatformData.LOCATIONS.put(r.member(), place);
            return el("result", "1");
        });

        // A place sent at a shop's detail (p "shop_detail") or a coupon (p "coupon", with its id).
        PlatformApi.act("location", r -> {
            String p = r.get("p", "");
            if (!"shop_detail".equals(p) && !"coupon".equals(p)) {
                throw new PlatformApi.Refusal("E401", "unknown p " + p);
            }
            String[] place = place(r);
            PlatformData.LOCATIONS.put(r.member(), place);
            synchronized (PlatformData.VISITS) {
                PlatformData.VISITS.add(new String[]{r.member(), p, r.get("a_shop_id", ""), r.get("n_coupon_id", ""),
                        place[0], place[1]});
            }
            return el("result", "1");
        });

        // The greeting image of greeting.properties, once per member (manage code, else install id); after that,
        // or with no image set, the greeting comes with empty contents, which the app reads as "none".
        PlatformApi.act("get_greeting", r -> {
            String image = PlatformData.get("greeting.properties", "image_url", "");
            String contents = "";
            if (!image.isEmpty() && PlatformData.GREETED.add(r.member())) {
                contents = image;
            }
            return "<greeting>" + el("greeting_id", PlatformData.get("greeting.properties", "greeting_id", "1"))
                    + el("contents_data", contents) + "</greeting>";
        });

        // Answered in JSON, the form the app caches the tags in.
        PlatformApi.jsonAct("get_shop_search_tag_list", r -> {
            JsonArray tags = new JsonArray();
            for (Map<String, String> tag : PlatformData.rows("shop_search_tags.xml", "shop_search_tag")) {
                JsonObject t = new JsonObject();
                for (Map.Entry<String, String> e : tag.entrySet()) {
                    t.addProperty(e.getKey(), e.getValue());
                }
                tags.add(t);
            }
            JsonObject answer = new JsonObject();
            answer.add("shop_search_tag_list", tags);
            return answer;
        });

        // The municipalities of the prefecture n_pref_id; an unknown prefecture is refused.
        PlatformApi.act("municipality_list", r -> {
            String pref = r.get("n_pref_id", "");
            StringBuilder sb = new StringBuilder();
            boolean found = false;
            for (Map<String, String> m : PlatformData.rows("municipalities.xml", "municipality")) {
                if (pref.equals(m.get("pref_id"))) {
                    found = true;
                    sb.append("<municipality>").append(el("municipality_id", m.get("municipality_id")))
                            .append(el("municipality_name", m.get("municipality_name"))).append("</municipality>");
                }
            }
            if (!found) {
                throw new PlatformApi.Refusal("E501", "no prefecture " + pref);
            }
            return sb.toString();
        });

        // The places of places.xml whose address or name contains the sent address (zh_address); none is an empty
        // list.
        PlatformApi.act("geocoding_list", r -> {
            String query = r.get("zh_address", "").trim();
            if (query.isEmpty()) {
                throw new PlatformApi.Refusal("E502", "zh_address is empty");
            }
            StringBuilder sb = new StringBuilder();
            for (Map<String, String> p : PlatformData.rows("places.xml", "place")) {
                if (p.get("address").contains(query) || p.getOrDefault("name", "").contains(query)) {
                    sb.append("<item>").append(el("address", p.get("address"))).append(el("lat", p.get("lat")))
                            .append(el("lon", p.get("lon")))
                            .append(el("viewport_northeast_lat", p.get("ne_lat")))
                            .append(el("viewport_northeast_lon", p.get("ne_lon")))
                            .append(el("viewport_southwest_lat", p.get("sw_lat")))
                            .append(el("viewport_southwest_lon", p.get("sw_lon"))).append("</item>");
                }
            }
            return sb.toString();
        });
    }

    /** a_lat/a_lon of the request, which must be numbers. */
    private static String[] place(PlatformApi.Request r) {
        String lat = r.get("a_lat", "");
        String lon = r.get("a_lon", "");
        try {
            Double.parseDouble(lat);
            Double.parseDouble(lon);
        } catch (NumberFormatException e) {
            throw new PlatformApi.Refusal("E402", "a_lat/a_lon are no place: " + lat + "," + lon);
        }
        return new String[]{lat, lon};
    }
}
