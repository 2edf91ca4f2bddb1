/*
 * Part of the stand-in back end (see standin.StandInServer): stands in for the platform API's menu gallery acts
 * (menu_l1 .. menu_l4, from data/gallery/menu.json) and the receipt upload (upload_receipt, multipart). Each
 * uploaded receipt is kept per member; the rules in data/gallery/receipt.json decide the reward (points added to
 * the member's point history) or the refusal (the same receipt again, too many receipts in one day).
 */
package standin.gallery;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.platform.PlatformApi;

import static standin.platform.PlatformApi.el;

public final class Module {

    /** One uploaded receipt: who sent it, when, its images and their digest. */
    public static final class Receipt {
        public final String member;
        public final Date date;
        public final Map<String, byte[]> images;
        final String digest;

        Receipt(String member, Date date, Map<String, byte[]> images, String digest) {
            this.member = member;
            this.date = date;
            this.images = images;
            this.digest = digest;
        }
    }

    private static JsonObject menu;
    private static JsonObject rules;
    private static final List<Receipt> RECEIPTS = new ArrayList<>();

    private Module() {
    }

    public static void install() {
        StandInServer.onReset(() -> {
            synchronized (Module.class) {
                menu = StandInServer.readJson("gallery/menu.json");
                rules = StandInServer.readJson("gallery/receipt.json");
                RECEIPTS.clear();
            }
        });
        PlatformApi.act("menu_l1", r -> level(1, null));
        PlatformApi.act("menu_l2", r -> level(2, r.get("n_app_l1_id")));
        PlatformApi.act("menu_l3", r -> level(3, r.get("n_app_l2_id")));
        PlatformApi.act("menu_l4", r -> level(4, r.get("n_app_l3_id")));
        PlatformApi.act("upload_receipt", r -> upload(r.member(), r.files));
    }

    /** The receipts kept so far (all members), oldest first. */
    public static synchronized List<Receipt> receipts() {
        return new ArrayList<>(RECEIPTS);
    }

    /** The items of one level under the given parent; each but the last level links to the level below. */
    private static synchronized String level(int layer, String parentId) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : menu.getAsJsonArray("l" + layer)) {
            JsonObject item = e.getAsJsonObject();
            if (parentId != null && !parentId.equals(item.get("parent").getAsString())) {
                continue;
            }
            String id = item.get("id").getAsString();
            sb.append("<menu_l").append(layer).append('>');
            sb.append(el("app_l" + layer + "_id", id));
            sb.append(el("menu_name", item.get("name").getAsString()));
            sb.append(el("image", text(item, "image")));
            sb.append(el("text", text(item, "text")));
            if (layer < 4) {
                sb.append(el("next_api_url", StandInServer.baseUrl() + "/platformapi?act=menu_l" + (layer + 1)
                        + "&n_app_l" + layer + "_id=" + id));
            }
            sb.append("</menu_l").append(layer).append('>');
        }
        return sb.toString();
    }

    private static String text(JsonObject item, String key) {
        JsonElement v = item.get(key);
        return v == null ? "" : v.getAsString();
    }

    private static synchronized String upload(String member, Map<String, byte[]> files) throws Exception {
        JsonObject messages = rules.getAsJsonObject("messages");
        if (files.isEmpty()) {
            throw new PlatformApi.Refusal("E400", messages.get("no_image").getAsString());
        }
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (Map.Entry<String, byte[]> f : new java.util.TreeMap<>(files).entrySet()) {
            md.update(f.getValue());
        }
        String digest = Base64.getEncoder().encodeToString(md.digest());
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int sentToday = 0;
        for (Receipt receipt : RECEIPTS) {
            if (!receipt.member.equals(member)) {
                continue;
            }
            if (receipt.digest.equals(digest)) {
                throw new PlatformApi.Refusal("306", messages.get("306").getAsString());
            }
            if (today.equals(new SimpleDateFormat("yyyyMMdd").format(receipt.date))) {
                sentToday++;
            }
        }
        if (sentToday >= rules.get("daily_limit").getAsInt()) {
            throw new PlatformApi.Refusal("307", messages.get("307").getAsString());
        }
        RECEIPTS.add(new Receipt(member, new Date(), new HashMap<>(files), digest));
        int reward = rules.get("reward_point").getAsInt();
        standin.point.Module.add(member, standin.point.Module.TYPE_EARNED, "ocr", reward);
        return el("reward_result", "SUCCESS") + el("reward_point", reward);
    }
}
