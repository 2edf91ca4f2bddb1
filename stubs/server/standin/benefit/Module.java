/*
 * Part of the stand-in back end (see standin.StandInServer): stands in for the platform API's benefit acts
 * (get_user_individual_benefit, get_shop_benefit) from data/benefit/benefits.xml.
 *
 * Only benefits open now are answered (released, not past their close day), newest release first, filtered by the
 * request (category, benefit id, type, shop, last check date) and paged by n_offset / n_limit as the app asks.
 * Category "0" is the default category: benefits without a category id. setOutOfService(true) makes both acts refuse,
 * as the real back end does during maintenance.
 */
package standin.benefit;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;
import standin.platform.PlatformApi;
import standin.shop.Rows;

import static standin.platform.PlatformApi.el;

public final class Module {

    private static final String FILE = "benefit/benefits.xml";
    /** Elements of a data row that are dates (answered converted to yyyyMMddHHmmss). */
    private static final Set<String> DATES = Set.of("release_day", "close_day");

    /** The message of a refusal during maintenance. */
    public static final String MAINTENANCE = "ただいまメンテナンス中です。しばらくしてからお試しください。";

    private static volatile boolean outOfService;

    private Module() {
    }

    public static void install() {
        PlatformApi.act("get_user_individual_benefit", r -> answer(r, "app_benefit"));
        PlatformApi.act("get_shop_benefit", r -> answer(r, "shop_benefit"));
        StandInServer.onReset(() -> outOfService = false);
    }

    /** While true, every benefit act is refused (stat ng), as during the back end's maintenance. */
    public static void setOutOfService(boolean value) {
        outOfService = value;
    }

    /** The ids of the shops where a benefit can be used (its "shops" attribute); empty when it names none. */
    public static List<String> shopsOf(String benefitId) {
        for (Map<String, String> b : Rows.read(FILE, "app_benefit")) {
            if (benefitId.equals(b.get("shop_account_benefit_id"))) {
                return Rows.list(b.get("shops"));
            }
        }
        for (Map<String, String> b : Rows.read(FILE, "shop_benefit")) {
            if (benefitId.equals(b.get("shop_account_benefit_id"))) {
                return Rows.list(b.get("shop_id"));
            }
        }
        return new ArrayList<>();
    }

    private static String answer(PlatformApi.Request r, String kind) {
        if (outOfService) {
            throw new PlatformApi.Refusal("E503", MAINTENANCE);
        }
        int offset = r.getInt("n_offset", 0);
        int limit = r.getInt("n_limit", 0);
        if (offset < 0 || limit < 0) {
            throw new PlatformApi.Refusal("E101", "bad n_offset / n_limit");
        }
        String category = r.get("n_category_id", null);
        String benefitId = r.get("n_benefit_id", null);
        String type = r.get("n_benefit_type", null);
        List<String> shops = Rows.list(r.get("a_shop_id"));
        String lastCheck = r.get("n_last_check_date", null);
        String now = Rows.now();

        List<Map<String, String>> open = new ArrayList<>();
        for (Map<String, String> b : Rows.read(FILE, kind)) {
            String release = Rows.date(b.get("release_day"), "yyyyMMddHHmmss");
            String close = Rows.date(b.get("close_day"), "yyyyMMddHHmmss");
            if (release != null && release.compareTo(now) > 0 || close != null && close.compareTo(now) < 0) {
                continue;
            }
            String cat = b.getOrDefault("category_id", "");
            if (category != null && !(category.equals(cat) || "0".equals(category) && cat.isEmpty())) {
                continue;
            }
            if (benefitId != null && !benefitId.equals(b.get("shop_account_benefit_id"))
                    || type != null && !type.equals(b.get("benefit_type"))
                    || !shops.isEmpty() && !shops.contains(b.get("shop_id"))
                    || lastCheck != null && release != null && release.compareTo(lastCheck) <= 0) {
                continue;
            }
            open.add(b);
        }
        open.sort(Comparator.comparing((Map<String, String> b) -> Rows.date(b.get("release_day"), "yyyyMMddHHmmss"),
                Comparator.nullsLast(Comparator.reverseOrder())).thenComparing(b -> b.get("shop_account_benefit_id")));

        StringBuilder sb = new StringBuilder();
        for (Map<String, String> b : Rows.page(open, offset, limit)) {
            sb.append("<benefit>");
            for (Map.Entry<String, String> e : b.entrySet()) {
                if ("shops".equals(e.getKey())) {
                    continue;
                }
                String v = DATES.contains(e.getKey()) ? Rows.date(e.getValue(), "yyyyMMddHHmmss") : e.getValue();
                sb.append(el(e.getKey(), v));
            }
            sb.append("</benefit>");
        }
        return sb.toString();
    }
}
