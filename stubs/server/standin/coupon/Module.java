/*
 * Part of the stand-in back end (see standin.StandInServer): stands in for the platform API's common coupon acts
 * (get_user_individual_coupon, download_common_coupon, exchange_common_coupon, common_coupon_view_inc) from
 * data/coupon/coupons.xml.
 *
 * It keeps each member's downloads and uses (member = manage code, else install id), and adds them to the coupons'
 * download and exchange counts, so a coupon whose sheets are gone is sold out for everyone. The list answers the
 * coupons released by now whose close date is at most seven days past (the app itself hides the ended ones), each
 * with the member's download id and exchange id once they exist. Result codes of a download: DCC000 downloaded,
 * DCC100 already downloaded, DCC101 sold out, DCC102 outside its period, DCC999 anything else; of a use, as
 * CommonCouponDetailDialog reads them: ECC000 used, ECC100 a wrong exchange code (not used), ECC101 already used
 * (kept as used), ECC102 outside its period or use limit, ECC999 anything else (such as a download id not the member's).
 */
package standin.coupon;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;
import standin.platform.PlatformApi;
import standin.shop.Rows;

import static standin.platform.PlatformApi.el;

public final class Module {

    private static final String FILE = "coupon/coupons.xml";
    private static final Set<String> DATE_ELEMENTS = Set.of("release_date", "close_date", "expire_limit");

    /** One member's download of a coupon. */
    private static final class Download {
        final String couponId;
        final String downloadId;
        volatile String exchangeId;

        Download(String couponId, String downloadId) {
            this.couponId = couponId;
            this.downloadId = downloadId;
        }
    }

    /** member -> (coupon id -> download) */
    private static final Map<String, Map<String, Download>> DOWNLOADS = new ConcurrentHashMap<>();
    private static final Map<String, AtomicInteger> VIEWS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private Module() {
    }

    public static void install() {
        PlatformApi.act("get_user_individual_coupon", Module::list);
        PlatformApi.act("download_common_coupon", Module::download);
        PlatformApi.act("exchange_common_coupon", Module::exchange);
        PlatformApi.act("common_coupon_view_inc", r -> {
            String id = r.get("n_common_coupon_id", "");
            if (coupon(id) == null) {
                throw new PlatformApi.Refusal("E301", "no coupon " + id);
            }
            VIEWS.computeIfAbsent(id, k -> new AtomicInteger()).incrementAndGet();
            return el("result", "1");
        });
        StandInServer.onReset(() -> {
            DOWNLOADS.clear();
            VIEWS.clear();
            NEXT_ID.set(1);
        });
    }

    // ---- acts ----

    private static String list(PlatformApi.Request r) {
        String now = Rows.now();
        String weekAgo = Rows.date("-7d", "yyyyMMddHHmmss");
        String onlyId = r.get("n_common_coupon_id", null);
        String onlyType = r.get("n_coupon_type", null);
        Map<String, Download> mine = DOWNLOADS.getOrDefault(r.member(), new LinkedHashMap<>());
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> c : Rows.read(FILE, "common_coupon")) {
            String release = Rows.date(c.get("release_date"), "yyyyMMddHHmmss");
            String close = Rows.date(c.get("close_date"), "yyyyMMddHHmmss");
            if (release != null && release.compareTo(now) > 0 || close != null && close.compareTo(weekAgo) < 0) {
                continue;
            }
            if (onlyId != null && !onlyId.equals(c.get("common_coupon_id"))
                    || onlyType != null && !onlyType.equals(c.get("coupon_type"))) {
                continue;
            }
            sb.append("<common_coupon>");
            for (Map.Entry<String, String> e : c.entrySet()) {
                String k = e.getKey();
                if ("exchange_code".equals(k)) {
                    continue;
                }
                String v = e.getValue();
                if ("download_count".equals(k)) {
                    v = String.valueOf(downloadCount(c));
                } else if ("exchange_count".equals(k)) {
                    v = String.valueOf(exchangeCount(c));
                } else if (DATE_ELEMENTS.contains(k)) {
                    v = Rows.date(v, "yyyyMMddHHmmss");
                }
                sb.append(el(k, v));
            }
            Download d = mine.get(c.get("common_coupon_id"));
            if (d != null) {
                sb.append(el("common_coupon_download_id", d.downloadId));
                sb.append(el("common_coupon_exchange_id", d.exchangeId));
            }
            sb.append("</common_coupon>");
        }
        return sb.toString();
    }

    private static String download(PlatformApi.Request r) {
        String id = r.get("n_common_coupon_id", "");
        Map<String, String> c = coupon(id);
        if (c == null || "0".equals(c.get("exchange_type"))) {
            return el("result", "DCC999");
        }
        Map<String, Download> mine = DOWNLOADS.computeIfAbsent(r.member(), k -> new ConcurrentHashMap<>());
        synchronized (Module.class) {
            Download d = mine.get(id);
            if (d != null) {
                return el("result", "DCC100") + el("common_coupon_download_id", d.downloadId);
            }
            if (!open(c)) {
                return el("result", "DCC102");
            }
            int max = Integer.parseInt(c.getOrDefault("max_sheet", "0"));
            if (max > 0 && downloadCount(c) >= max) {
                return el("result", "DCC101");
            }
            d = new Download(id, String.format("D%06d", NEXT_ID.getAndIncrement()));
            mine.put(id, d);
            return el("result", "DCC000") + el("common_coupon_download_id", d.downloadId);
        }
    }

    private static String exchange(PlatformApi.Request r) {
        String downloadId = r.get("n_common_coupon_download_id", "");
        Map<String, Download> mine = DOWNLOADS.getOrDefault(r.member(), new LinkedHashMap<>());
        Download d = null;
        for (Download candidate : mine.values()) {
            if (candidate.downloadId.equals(downloadId)) {
                d = candidate;
            }
        }
        if (d == null) {
            return el("result", "ECC999");
        }
        Map<String, String> c = coupon(d.couponId);
        if (c == null) {
            return el("result", "ECC999");
        }
        synchronized (Module.class) {
            if (d.exchangeId != null) {
                return el("result", "ECC101");
            }
            String limit = Rows.date(c.get("expire_limit"), "yyyyMMddHHmmss");
            if (!open(c) || limit != null && limit.compareTo(Rows.now()) < 0) {
                return el("result", "ECC102");
            }
            String code = c.get("exchange_code");
            if ("2".equals(c.get("exchange_type")) && code != null && !code.equals(r.get("a_exchange_code"))) {
                return el("result", "ECC100");
            }
            d.exchangeId = String.format("E%06d", NEXT_ID.getAndIncrement());
            return el("result", "ECC000");
        }
    }

    // ---- helpers ----

    private static Map<String, String> coupon(String id) {
        for (Map<String, String> c : Rows.read(FILE, "common_coupon")) {
            if (id.equals(c.get("common_coupon_id"))) {
                return c;
            }
        }
        return null;
    }

    /** Released and not past its close date. */
    private static boolean open(Map<String, String> c) {
        String now = Rows.now();
        String release = Rows.date(c.get("release_date"), "yyyyMMddHHmmss");
        String close = Rows.date(c.get("close_date"), "yyyyMMddHHmmss");
        return (release == null || release.compareTo(now) <= 0) && (close == null || close.compareTo(now) >= 0);
    }

    private static int downloadCount(Map<String, String> c) {
        int n = Integer.parseInt(c.getOrDefault("download_count", "0"));
        for (Map<String, Download> member : DOWNLOADS.values()) {
            n += member.containsKey(c.get("common_coupon_id")) ? 1 : 0;
        }
        return n;
    }

    private static int exchangeCount(Map<String, String> c) {
        int n = Integer.parseInt(c.getOrDefault("exchange_count", "0"));
        for (Map<String, Download> member : DOWNLOADS.values()) {
            Download d = member.get(c.get("common_coupon_id"));
            n += d != null && d.exchangeId != null ? 1 : 0;
        }
        return n;
    }
}
