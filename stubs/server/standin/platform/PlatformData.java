/*
 * Part of the stand-in back end (see standin.StandInServer): the platform part's data files (stubs/server/data/platform/)
 * and what the app has sent to it, per install id or member. reset() (StandInServer.reset) reloads the files and forgets
 * the state; a test changes a setting with set(file, key, value) until the next reset.
 */
package standin.platform;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;
import standin.shop.Rows;

public final class PlatformData {

    private static final Map<String, Properties> PROPERTIES = new ConcurrentHashMap<>();
    private static final Map<String, String> OVERRIDES = new ConcurrentHashMap<>();

    /** Install ids this stand-in has issued or been told of (data file known_install_ids). */
    static final Set<String> INSTALL_IDS = ConcurrentHashMap.newKeySet();
    static final AtomicInteger NEXT_INSTALL_ID = new AtomicInteger(1);
    /** Per install id: contact code, user code, push token. */
    static final Map<String, String> CONTACT_CODES = new ConcurrentHashMap<>();
    static final Map<String, String> USER_CODES = new ConcurrentHashMap<>();
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** Per install id: the manage code it last came with, whose member it is. */
    static final Map<String, String> MANAGE_CODES = new ConcurrentHashMap<>();
    /** Per member (manage code, else install id): last place sent, visits of shops/coupons, attributes, favourites. */
    static final Map<String, String[]> LOCATIONS = new ConcurrentHashMap<>();
    static final List<String[]> VISITS = new ArrayList<>();
    static final Map<String, Map<String, String>> ATTRIBUTES = new ConcurrentHashMap<>();
    static final Map<String, Set<String>> FAVORITES = new ConcurrentHashMap<>();
    /** Members who have been answered their greeting. */
    static final Set<String> GREETED = ConcurrentHashMap.newKeySet();
    /** Ad views and clicks per ad id; coupon views and downloads per coupon id; downloads per install id. */
    static final Map<String, int[]> AD_COUNTS = new ConcurrentHashMap<>();
    static final Map<String, int[]> COUPON_COUNTS = new ConcurrentHashMap<>();
    static final Map<String, Set<String>> DOWNLOADED_COUPONS = new ConcurrentHashMap<>();

    private PlatformData() {
    }

    static void reset() {
        PROPERTIES.clear();
        OVERRIDES.clear();
        INSTALL_IDS.clear();
        NEXT_INSTALL_ID.set(1);
        CONTACT_CODES.clear();
        USER_CODES.clear();
        TOKENS.clear();
        MANAGE_CODES.clear();
        LOCATIONS.clear();
        synchronized (VISITS) {
            VISITS.clear();
        }
        ATTRIBUTES.clear();
        FAVORITES.clear();
        GREETED.clear();
        AD_COUNTS.clear();
        COUPON_COUNTS.clear();
        DOWNLOADED_COUPONS.clear();
        for (String id : Rows.list(get("contact.properties", "known_install_ids", ""))) {
            INSTALL_IDS.add(id);
        }
    }

    // ---- settings (properties files under data/platform/) ----

    /** A test's change to a setting of a properties file, kept until reset(). */
    public static void set(String file, String key, String value) {
        OVERRIDES.put(file + "#" + key, value);
    }

    public static String get(String file, String key, String fallback) {
        String override = OVERRIDES.get(file + "#" + key);
        if (override != null) {
            return override;
        }
        Properties p = PROPERTIES.computeIfAbsent(file, f -> {
            Properties loaded = new Properties();
            try {
                loaded.load(new StringReader(StandInServer.readData("platform/" + f)));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in data file platform/" + f, e);
            }
            return loaded;
        });
        String v = p.getProperty(key);
        return v == null || v.trim().isEmpty() ? fallback : v.trim();
    }

    // ---- lists (XML files under data/platform/) ----

    /**
     * The elements named row of an XML data file, each as its attributes and the texts of its child elements.
     */
    public static List<Map<String, String>> rows(String file, String row) {
        return Rows.read("platform/" + file, row);
    }

    /** A new install id, known to the stand-in from now on. */
    static String issueInstallId() {
        String id = String.format("SI%08d", NEXT_INSTALL_ID.getAndIncrement());
        INSTALL_IDS.add(id);
        return id;
    }

    static Set<String> favorites(String member) {
        return FAVORITES.computeIfAbsent(member, k -> new LinkedHashSet<>());
    }

    static Map<String, String> attributes(String member) {
        return ATTRIBUTES.computeIfAbsent(member, k -> new ConcurrentHashMap<>());
    }

    // ---- what a test can read back ----

    /** The member attributes last sent by member_info, by the request's keys (zh_name, n_gender, ...). */
    public static Map<String, String> memberAttributes(String member) {
        return new LinkedHashMap<>(attributes(member));
    }

    /** The push token that token_regist keeps for the install (null: none sent). */
    public static String pushToken(String installId) {
        return TOKENS.get(installId);
    }
}
