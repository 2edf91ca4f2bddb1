/*
 * Part of the stand-in back end (see standin.StandInServer): the collection-card acts of the platform API
 * (publish_collection_card, get_collection_card_list, get_member_setting_collection_card,
 * set_member_setting_collection_card), which CollectionCheckInExecutor, CollectionListFetcher and
 * CollectionCardActivity call. Their results (jp.co.alledex.dvc.model.*) are read as JSON, so these acts answer a
 * JSON object: stat, error_code, error_msg, date (yyyy/MM/dd HH:mm:ss), then contents and meta.
 *
 * The areas, their spots and check points, their images and the premium images come from
 * stubs/server/data/member/collection.json. It keeps per member (manage code): the images granted with their times,
 * the check-ins and the image chosen for home. A location check-in is accepted within a spot's radius, a QR check-in
 * only when the place sent lies within its check point's radius (else stat "fail", which the app shows as out of
 * area for a QR check-in, as a failed check-in for a location one); an accepted check-in grants the area's next image
 * the member does not hold yet.
 */
package standin.member;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandInServer;
import standin.platform.PlatformApi;

public final class Module {

    private static JsonObject data;
    /** Per member: image id to the time it was granted (yyyyMMddHHmmss), in the order granted. */
    public static final Map<String, Map<String, String>> GRANTED = new ConcurrentHashMap<>();
    /** Per member: the spots or check points checked in at, in order. */
    public static final Map<String, List<String>> CHECK_INS = new ConcurrentHashMap<>();
    /** Per member: the image chosen for home ("" for the standard card). */
    public static final Map<String, String> SELECTED = new ConcurrentHashMap<>();
    /** Per member: the last time answered, so a later grant is always newer than what the member has seen. */
    private static final Map<String, Long> LAST_ANSWERED = new ConcurrentHashMap<>();

    private Module() {
    }

    public static void install() {
        StandInServer.onReset(Module::reset);
        PlatformApi.jsonAct("publish_collection_card", r -> publish(r.member(), r.get("a_lat"), r.get("a_lon"),
                r.get("a_check_point_id"), r.get("n_checkin_target_type", "1")));
        PlatformApi.jsonAct("get_collection_card_list", r -> answer(r.member(), "ok", null, null, listContents(r.member()), listMeta(r.member())));
        PlatformApi.jsonAct("get_member_setting_collection_card", r -> {
            JsonObject contents = new JsonObject();
            JsonObject selected = image(SELECTED.get(r.member()));
            contents.add("selectedImageData", selected == null ? JsonNull.INSTANCE : detail(r.member(), selected));
            return answer(r.member(), "ok", null, null, contents, null);
        });
        PlatformApi.jsonAct("set_member_setting_collection_card", r -> {
            String member = r.member();
            String imageId = r.get("n_selected_image_id", "");
            // "" is the standard card; any other image must be one the member holds.
            if (!imageId.isEmpty() && !holds(member, imageId)) {
                return answer(member, "fail", "404", "このカードは選択できません。", null, null);
            }
            SELECTED.put(member, imageId);
            return answer(member, "ok", null, null, null, null);
        });
    }

    private static void reset() {
        data = StandInServer.readJson("member/collection.json");
        GRANTED.clear();
        CHECK_INS.clear();
        SELECTED.clear();
        LAST_ANSWERED.clear();
    }

    private static JsonObject publish(String member, String lat, String lon, String checkPointId, String targetType) {
        double[] place = place(lat, lon);
        JsonObject area = null;
        JsonObject spot = null;
        boolean qr = "2".equals(targetType);
        for (JsonElement a : data.getAsJsonArray("areas")) {
            JsonArray spots = a.getAsJsonObject().getAsJsonArray(qr ? "checkPoints" : "spots");
            if (spots == null) {
                continue;
            }
            for (JsonElement s : spots) {
                JsonObject candidate = s.getAsJsonObject();
                if (qr && !candidate.get("checkPointId").getAsString().equals(checkPointId)) {
                    continue;
                }
                if (place != null && metres(place, candidate) <= candidate.get("radius").getAsDouble()) {
                    area = a.getAsJsonObject();
                    spot = candidate;
                }
            }
        }
        if (area == null) {
            return answer(member, "fail", "410", "チェックインできる場所ではありません。", null, null);
        }
        String spotId = qr ? spot.get("checkPointId").getAsString() : spot.get("spotId").getAsString();
        CHECK_INS.computeIfAbsent(member, k -> new ArrayList<>()).add(spotId);

        JsonObject contents = new JsonObject();
        JsonObject next = null;
        for (JsonElement image : area.getAsJsonArray("images")) {
            if (!holds(member, image.getAsJsonObject().get("imageId").getAsString())) {
                next = image.getAsJsonObject();
                break;
            }
        }
        contents.addProperty("hasGranted", next != null);
        if (next != null) {
            String now = grantTime(member);
            GRANTED.computeIfAbsent(member, k -> new LinkedHashMap<>()).put(next.get("imageId").getAsString(), now);
            JsonObject benefit = new JsonObject();
            benefit.addProperty("checkinTargetType", targetType);
            benefit.addProperty("areaId", area.get("areaId").getAsString());
            benefit.addProperty("areaName", area.get("areaName").getAsString());
            benefit.addProperty("areaAlias", area.get("areaAlias").getAsString());
            benefit.addProperty("checkinSpotId", spotId);
            benefit.addProperty("checkinSpotName", spot.get("spotName").getAsString());
            benefit.addProperty("grantedDateTime", now);
            JsonObject granted = new JsonObject();
            granted.addProperty("imageId", next.get("imageId").getAsString());
            granted.addProperty("title", next.get("title").getAsString());
            granted.addProperty("updateTime", next.get("updateDateTime").getAsString());
            JsonArray list = new JsonArray();
            list.add(granted);
            benefit.add("grantedImagesList", list);
            contents.add("checkinBenefit", benefit);
        }
        return answer(member, "ok", null, null, contents, null);
    }

    /** Every area, with the images the member holds (an area without any has an empty list); the premium images. */
    private static JsonObject listContents(String member) {
        JsonObject contents = new JsonObject();
        JsonArray areaList = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("areas")) {
            JsonObject area = a.getAsJsonObject();
            JsonObject card = new JsonObject();
            card.addProperty("areaId", area.get("areaId").getAsString());
            card.addProperty("areaName", area.get("areaName").getAsString());
            card.addProperty("areaAlias", area.get("areaAlias").getAsString());
            JsonArray images = new JsonArray();
            for (JsonElement image : area.getAsJsonArray("images")) {
                if (holds(member, image.getAsJsonObject().get("imageId").getAsString())) {
                    images.add(detail(member, image.getAsJsonObject()));
                }
            }
            card.add("imageList", images);
            areaList.add(card);
        }
        contents.add("areaList", areaList);
        contents.add("premiumImageList", data.getAsJsonArray("premiumImageList").deepCopy());
        return contents;
    }

    /** The area time is that of the data or of the member's latest grant, whichever is later. */
    private static JsonObject listMeta(String member) {
        String area = data.getAsJsonObject("updateDateTime").get("area").getAsString();
        for (String granted : GRANTED.getOrDefault(member, new LinkedHashMap<>()).values()) {
            if (granted.compareTo(area) > 0) {
                area = granted;
            }
        }
        JsonObject update = new JsonObject();
        update.addProperty("area", area);
        update.addProperty("premium", data.getAsJsonObject("updateDateTime").get("premium").getAsString());
        JsonObject meta = new JsonObject();
        meta.add("updateDateTime", update);
        return meta;
    }

    private static JsonObject detail(String member, JsonObject image) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"imageId", "url", "title", "updateDateTime"}) {
            detail.addProperty(key, image.get(key).getAsString());
        }
        String granted = GRANTED.getOrDefault(member, new LinkedHashMap<>()).get(image.get("imageId").getAsString());
        detail.addProperty("grantedDateTime", granted != null ? granted
                : image.has("grantedDateTime") ? image.get("grantedDateTime").getAsString() : null);
        return detail;
    }

    /** Premium images are held by every member; area images once granted. */
    private static boolean holds(String member, String imageId) {
        for (JsonElement premium : data.getAsJsonArray("premiumImageList")) {
            if (premium.getAsJsonObject().get("imageId").getAsString().equals(imageId)) {
                return true;
            }
        }
        return GRANTED.getOrDefault(member, new LinkedHashMap<>()).containsKey(imageId);
    }

    private static JsonObject image(String imageId) {
        if (imageId == null || imageId.isEmpty()) {
            return null;
        }
        List<JsonElement> all = new ArrayList<>();
        data.getAsJsonArray("premiumImageList").forEach(all::add);
        for (JsonElement a : data.getAsJsonArray("areas")) {
            a.getAsJsonObject().getAsJsonArray("images").forEach(all::add);
        }
        for (JsonElement image : all) {
            if (image.getAsJsonObject().get("imageId").getAsString().equals(imageId)) {
                return image.getAsJsonObject();
            }
        }
        return null;
    }

    private static double[] place(String lat, String lon) {
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lon)};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(double[] place, JsonObject spot) {
        double lat1 = Math.toRadians(place[0]);
        double lat2 = Math.toRadians(spot.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(spot.get("lon").getAsDouble() - place[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Now, but always later than the member's last answer, so the app sees the grant as an update. */
    private static synchronized String grantTime(String member) {
        long now = Math.max(System.currentTimeMillis(), LAST_ANSWERED.getOrDefault(member, 0L) + 1000);
        LAST_ANSWERED.put(member, now);
        return format("yyyyMMddHHmmss", now);
    }

    private static String format(String pattern, long time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.JAPAN);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return format.format(new Date(time));
    }

    /** The JSON answer: stat, error_code and error_msg at the top (PlatformApi adds the date), then contents and meta. */
    private static synchronized JsonObject answer(String member, String stat, String errorCode, String errorMsg, JsonObject contents, JsonObject meta) {
        long now = Math.max(System.currentTimeMillis(), LAST_ANSWERED.getOrDefault(member, 0L));
        LAST_ANSWERED.put(member, now);
        JsonObject answer = new JsonObject();
        answer.addProperty("stat", stat);
        answer.addProperty("error_code", errorCode);
        answer.addProperty("error_msg", errorMsg);
        if (contents != null) {
            answer.add("contents", contents);
        }
        if (meta != null) {
            answer.add("meta", meta);
        }
        return answer;
    }
}
