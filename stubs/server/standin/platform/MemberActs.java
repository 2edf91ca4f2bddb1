/*
 * Part of the stand-in back end (see standin.StandInServer): the platform acts about the install and its member
 * (get_contact_cd, get_dvc_rank, get_member_info, member_info, member_info_multi_list, member_info_favorite_shop,
 * get_shop_account_user_cd, rewrite_install_id, token_regist, brand_list).
 *
 * Data: contact.properties (which install ids are refused a contact code), members.xml (card numbers with their rank
 * and attributes; the app sends a card's manage code, the SHA-256 hex of its number), member_info_multi.xml (the
 * multi-select attribute lists), brands.xml.
 */
package standin.platform;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;
import standin.shop.Rows;

import static standin.platform.PlatformApi.el;

final class MemberActs {

    private static final String CONTACT = "contact.properties";
    /** The form fields common to every call; member_info keeps the others as the member's attributes. */
    private static final Set<String> COMMON = Set.of("act", "n_platform", "a_os_version", "a_user_token",
            "a_career_uid", "a_shop_account_app_id", "a_app_version", "a_app_locale", "a_check_code", "a_window_id",
            "a_install_id");
    /** get_member_info's elements and the member_info fields they come from. */
    private static final String[][] MEMBER_INFO_FIELDS = {
            {"name", "zh_name"}, {"gender", "n_gender"}, {"birth_year", "n_birth_year"},
            {"birth_month", "n_birth_month"}, {"birth_day", "n_birth_day"}, {"blood_type", "n_blood_type"},
            {"job", "n_job"}, {"zipode", "a_zip_code"}, {"prefecture", "n_prefecture"},
            {"municipality", "a_municipality_id"}, {"bran", "n_brand_master_id"},
            {"opt1", "zh_opt1"}, {"opt2", "zh_opt2"}, {"opt3", "zh_opt3"}, {"opt4", "zh_opt4"}, {"opt5", "zh_opt5"},
            {"opt6", "zh_opt6"}, {"opt7", "zh_opt7"}, {"opt8", "zh_opt8"}, {"opt9", "zh_opt9"}, {"opt10", "zh_opt10"},
    };

    private MemberActs() {
    }

    static void install() {
        // One contact code per install, of the 12 characters the app shows as 1234-5678-9012 (DoutorUtil.concatHyphen):
        // contact.properties' prefix, then a number. An install id that the stand-in never gave out (or none) is refused when
        // contact.properties says refuse_unknown_install_id=true; ids listed in refused_install_ids always are.
        PlatformApi.act("get_contact_cd", r -> {
            String installId = r.get("a_install_id", "");
            boolean unknown = installId.isEmpty() || !PlatformData.INSTALL_IDS.contains(installId);
            if (Rows.list(PlatformData.get(CONTACT, "refused_install_ids", "")).contains(installId)
                    || unknown && Boolean.parseBoolean(PlatformData.get(CONTACT, "refuse_unknown_install_id", "false"))) {
                throw new PlatformApi.Refusal(PlatformData.get(CONTACT, "refuse_error_code", "E101"),
                        PlatformData.get(CONTACT, "refuse_error_msg", "install id " + installId + " is not registered"));
            }
            String prefix = PlatformData.get(CONTACT, "contact_code_prefix", "");
            String code = PlatformData.CONTACT_CODES.computeIfAbsent(installId.isEmpty() ? "anonymous" : installId,
                    id -> prefix + String.format("%0" + (12 - prefix.length()) + "d", PlatformData.CONTACT_CODES.size() + 1));
            return el("contact_code", code);
        });

        // The rank of the member's card from members.xml; a manage code of no card there is answered stat "fail",
        // error 310 (no rank record), as CardRankFetcher expects.
        PlatformApi.act("get_dvc_rank", r -> {
            Map<String, String> member = member(r.member());
            if (member == null || member.get("rank_id") == null) {
                throw new PlatformApi.Refusal("fail", "310", "no rank for this member");
            }
            return el("rank_id", member.get("rank_id"));
        });

        // What member_info stored for the member, over members.xml's attributes (opt1 is the card's rank). The app
        // sends only its install id: the member is the one of the manage code that install id came with.
        PlatformApi.act("get_member_info", r -> {
            String manageCode = r.get("a_manage_code", PlatformData.MANAGE_CODES.get(r.get("a_install_id", "")));
            Map<String, String> stored = PlatformData.attributes(r.member());
            Map<String, String> data = manageCode == null ? null : member(manageCode);
            StringBuilder sb = new StringBuilder();
            sb.append(el("member_info_id", memberInfoId(r.member())));
            if (manageCode != null) {
                sb.append(el("manage_code", manageCode));
            }
            for (String[] f : MEMBER_INFO_FIELDS) {
                String v = stored.get(f[1]);
                if (v == null && data != null) {
                    v = "opt1".equals(f[0]) ? data.get("rank_id") : data.get(f[0]);
                }
                sb.append(el(f[0], v));
            }
            return sb.toString();
        });

        // Registration: every non-common field is kept as the member's attribute (empty ones clear it).
        PlatformApi.act("member_info", r -> {
            Map<String, String> stored = PlatformData.attributes(r.member());
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (COMMON.contains(e.getKey()) || e.getKey().isEmpty()) {
                    continue;
                }
                if (e.getValue() == null || e.getValue().isEmpty()) {
                    stored.remove(e.getKey());
                } else {
                    stored.put(e.getKey(), e.getValue());
                }
            }
            return el("result", "1") + el("manage_code", r.get("a_manage_code", null));
        });

        // The multi-select attribute lists, as written in member_info_multi.xml.
        PlatformApi.act("member_info_multi_list", r -> {
            String xml = StandInServer.readData("platform/member_info_multi.xml");
            int start = xml.indexOf("<append_attribute_properties");
            return start < 0 ? "" : xml.substring(start).trim();
        });

        // a_mode "1"/"add" adds the sent shops, "2"/"delete" removes them; without a mode (the older client sends
        // the whole list) the sent shops replace the favourites. The answer lists the favourites now kept.
        PlatformApi.act("member_info_favorite_shop", r -> {
            List<String> ids = r.all("a_favorite_shop_id[]");
            Set<String> favorites = PlatformData.favorites(r.member());
            String mode = r.get("a_mode", "");
            synchronized (favorites) {
                if ("1".equals(mode) || "add".equals(mode)) {
                    favorites.addAll(ids);
                } else if ("2".equals(mode) || "delete".equals(mode)) {
                    favorites.removeAll(ids);
                } else {
                    favorites.clear();
                    favorites.addAll(ids);
                }
                StringBuilder sb = new StringBuilder();
                for (String id : favorites) {
                    sb.append(el("favorite_shop_id", id));
                }
                return sb.toString();
            }
        });

        PlatformApi.act("get_shop_account_user_cd", r -> el("user_cd",
                PlatformData.USER_CODES.computeIfAbsent(r.get("a_install_id", "anonymous"),
                        id -> String.format("U%08d", PlatformData.USER_CODES.size() + 1))));

        // A known install id is kept; an unknown one is replaced by a new one (none sent: the envelope's new one).
        PlatformApi.act("rewrite_install_id", r -> {
            String id = r.get("a_install_id", "");
            if (!PlatformData.INSTALL_IDS.contains(id)) {
                return el("install_id", PlatformData.issueInstallId()) + el("result", "1");
            }
            return el("result", "0");
        });

        // The push token of the install (the older client reads <result>).
        PlatformApi.act("token_regist", r -> {
            String token = r.get("a_regist_code", "");
            if (token.isEmpty()) {
                throw new PlatformApi.Refusal("E102", "a_regist_code is empty");
            }
            PlatformData.TOKENS.put(r.get("a_install_id", "anonymous"), token);
            return el("result", "1");
        });

        PlatformApi.act("brand_list", r -> {
            StringBuilder sb = new StringBuilder();
            for (Map<String, String> b : PlatformData.rows("brands.xml", "brand")) {
                sb.append("<brand>").append(el("brand_id", b.get("id"))).append(el("company_name", b.get("name")))
                        .append(el("sort_id", b.get("sort"))).append("</brand>");
            }
            return sb.toString();
        });
    }

    /** The members.xml entry whose card number hashes to the manage code, or null. */
    static Map<String, String> member(String manageCode) throws Exception {
        for (Map<String, String> m : PlatformData.rows("members.xml", "member")) {
            if (manageCode.equalsIgnoreCase(sha256(m.get("card_number")))) {
                return m;
            }
        }
        return null;
    }

    private static String memberInfoId(String member) throws Exception {
        return String.valueOf(Math.abs(sha256(member).hashCode()) % 1000000);
    }

    /** The manage code the app makes from a card number (DoutorSecureUtil.encryptHashing("SHA-256", ...)). */
    static String sha256(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
