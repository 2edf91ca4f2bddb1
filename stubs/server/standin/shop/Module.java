/*
 * Part of the stand-in back end (see standin.StandInServer): stands in for the platform API's shop acts
 * (new_shop_list, shop_list, shop_detail) from data/shop/shops.xml.
 *
 * Each search is computed from the request: keyword (every word in the shop's name, business name or address),
 * prefecture, municipality, business categories (any of them), brand, search tags (all of them), shop ids, and for
 * shop_list the shops where a benefit can be used (n_benefit_id, see standin.benefit.Module.shopsOf). With a place
 * (a_lat / a_lon) the shops come nearest first, and n_range above 0 keeps those within that many metres; without
 * one they come in shop id order. n_offset / n_limit page the result (limit 0: all).
 */
package standin.shop;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.platform.PlatformApi;

import static standin.platform.PlatformApi.el;

public final class Module {

    private static final String FILE = "shop/shops.xml";
    /** Attributes of a shop row: search keys, not answered. */
    private static final List<String> KEYS = List.of("pref_id", "municipality_id", "business_id", "brand_id", "tags");

    private Module() {
    }

    public static void install() {
        PlatformApi.act("new_shop_list", r -> search(r, "a_pref_id", "a_municipality_id", "a_business_id", "a_brand_id",
                Rows.list(r.get("a_shop_search_tag_id")), Rows.list(r.get("a_shop_id"))));
        PlatformApi.act("shop_list", r -> {
            String benefit = r.get("n_benefit_id", null);
            List<String> shopIds = benefit == null ? new ArrayList<>() : standin.benefit.Module.shopsOf(benefit);
            if (benefit != null && shopIds.isEmpty()) {
                // a benefit that names no shop has none to list
                return "";
            }
            return search(r, "n_pref_id", "n_municipality_id", "n_business_id", "n_brand_id", new ArrayList<>(), shopIds);
        });
        PlatformApi.act("shop_detail", r -> {
            StringBuilder sb = new StringBuilder();
            for (String id : r.all("a_shop_id_array[]")) {
                for (Map<String, String> shop : Rows.read(FILE, "shop")) {
                    if (id.equals(shop.get("shop_id"))) {
                        sb.append(xml(shop));
                    }
                }
            }
            return sb.toString();
        });
    }

    private static String search(PlatformApi.Request r, String prefKey, String municipalityKey, String businessKey,
                                 String brandKey, List<String> tags, List<String> shopIds) {
        String pref = r.get(prefKey, null);
        String municipality = r.get(municipalityKey, null);
        List<String> businesses = Rows.list(r.get(businessKey));
        businesses.remove("0");
        String brand = r.get(brandKey, null);
        String[] words = r.get("zh_company_name", "").toLowerCase(Locale.ROOT).trim().split("[\\s\u3000]+");
        double[] place = place(r);
        int range = r.getInt("n_range", 0);

        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> shop : Rows.read(FILE, "shop")) {
            String text = (shop.get("company_name") + " " + shop.get("business_name") + " " + shop.get("address"))
                    .toLowerCase(Locale.ROOT);
            boolean keep = pref == null || pref.equals(shop.get("pref_id"));
            keep &= municipality == null || municipality.equals(shop.get("municipality_id"));
            keep &= businesses.isEmpty() || businesses.contains(shop.get("business_id"));
            keep &= brand == null || brand.equals(shop.get("brand_id"));
            keep &= Rows.list(shop.get("tags")).containsAll(tags);
            keep &= shopIds.isEmpty() || shopIds.contains(shop.get("shop_id"));
            for (String w : words) {
                keep &= w.isEmpty() || text.contains(w);
            }
            if (keep && place != null && range > 0) {
                keep = distance(place, shop) <= range;
            }
            if (keep) {
                found.add(shop);
            }
        }
        if (place != null) {
            found.sort(Comparator.comparingDouble(shop -> distance(place, shop)));
        } else {
            found.sort(Comparator.comparing(shop -> shop.get("shop_id")));
        }
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> shop : Rows.page(found, r.getInt("n_offset", 0), r.getInt("n_limit", 0))) {
            sb.append(xml(shop));
        }
        return sb.toString();
    }

    /** The place sent (a_lat, a_lon), or null when none; a place that is no number is refused. */
    private static double[] place(PlatformApi.Request r) {
        String lat = r.get("a_lat", null);
        String lon = r.get("a_lon", null);
        if (lat == null || lon == null) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lon)};
        } catch (NumberFormatException e) {
            throw new PlatformApi.Refusal("E101", "bad a_lat / a_lon");
        }
    }

    /** Metres between the place and the shop (haversine). */
    static double distance(double[] place, Map<String, String> shop) {
        double lat1 = Math.toRadians(place[0]);
        double lat2 = Math.toRadians(Double.parseDouble(shop.get("shop_gps_lat")));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(shop.get("shop_gps_lon")) - place[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String xml(Map<String, String> shop) {
        StringBuilder sb = new StringBuilder("<shop>");
        for (Map.Entry<String, String> e : shop.entrySet()) {
            if (KEYS.contains(e.getKey())) {
                continue;
            }
            String v = e.getValue();
            if ("coupon_from".equals(e.getKey()) || "coupon_to".equals(e.getKey())) {
                v = Rows.date(v, "yyyyMMddHHmm");
            }
            sb.append(el(e.getKey(), v));
        }
        return sb.append("</shop>").toString();
    }
}
