/*
 * Part of the stand-in back end (see standin.StandInServer): Google's Calendar API v3 "events: list"
 * (GET /calendar/v3/calendars/{calendarId}/events), which GoogleCalendarApiUtil calls for the event list, answered from
 * the calendars of data/google/calendar.json in Google's JSON form. It honours key (required), timeMin, timeMax,
 * singleEvents with orderBy=startTime, maxResults and pageToken; an unknown calendar is a 404 as Google gives it.
 * (The app's other Google URL, google_map_api_url_for_geocoding, is read by ModuleSettingManager but never called.)
 */
package standin.google;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

public final class Module {

    private static final String PREFIX = "/calendar/v3/calendars/";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private Module() {
    }

    public static void install() {
        StandInServer.route(PREFIX, Module::events);
    }

    private static void events(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        if (!path.endsWith("/events") || !"GET".equals(exchange.getRequestMethod())) {
            error(exchange, 404, "notFound", "Not Found");
            return;
        }
        String calendarId = URLDecoder.decode(path.substring(PREFIX.length(), path.length() - "/events".length()),
                StandardCharsets.UTF_8);
        Map<String, String> q = StandInServer.params(exchange, StandInServer.body(exchange));
        if (q.getOrDefault("key", "").isEmpty()) {
            error(exchange, 403, "forbidden", "The request is missing a valid API key.");
            return;
        }
        JsonObject calendars = StandInServer.readJson("google/calendar.json").getAsJsonObject("calendars");
        JsonObject calendar = calendars.has(calendarId) ? calendars.getAsJsonObject(calendarId) : null;
        if (calendar == null) {
            error(exchange, 404, "notFound", "Not Found");
            return;
        }
        ZoneId zone = ZoneId.of(q.getOrDefault("timeZone", calendar.get("timeZone").getAsString()));
        Instant min = q.containsKey("timeMin") ? OffsetDateTime.parse(q.get("timeMin")).toInstant() : null;
        Instant max = q.containsKey("timeMax") ? OffsetDateTime.parse(q.get("timeMax")).toInstant() : null;
        if ("startTime".equals(q.get("orderBy")) && !"true".equals(q.get("singleEvents"))) {
            error(exchange, 400, "badRequest", "The requested ordering is not available for the particular query.");
            return;
        }

        // An event is listed when it ends after timeMin and starts before timeMax.
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : calendar.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            // Recurring events are not expanded into instances here; with singleEvents=true,
            // Google's API lists each occurrence of a recurring event, but this stub lists every
            // stored item as it is.
            Instant start = instant(item.getAsJsonObject("start"), zone);
            Instant end = instant(item.getAsJsonObject("end"), zone);
            if ((min == null || end.isAfter(min)) && (max == null || start.isBefore(max))) {
                items.add(item);
            }
        }
        if ("startTime".equals(q.get("orderBy"))) {
            items.sort(Comparator.comparing(i -> instant(i.getAsJsonObject("start"), zone)));
        } else if ("updated".equals(q.get("orderBy"))) {
            items.sort(Comparator.comparing(i -> i.has("updated") ? i.get("updated").getAsString() : ""));
        }
        // The page token is a plain decimal offset into the filtered list, unlike Google's opaque
        // tokens; a token that is not a number throws NumberFormatException.
        int offset = q.containsKey("pageToken") ? Integer.parseInt(q.get("pageToken")) : 0;
        int limit = q.containsKey("maxResults") ? Math.min(2500, Integer.parseInt(q.get("maxResults"))) : 250;

        JsonObject answer = new JsonObject();
        // The answer omits fields Google returns on an events list, such as etag, updated and
        // defaultReminders.
        answer.addProperty("kind", "calendar#events");
        answer.addProperty("summary", calendar.get("summary").getAsString());
        answer.addProperty("timeZone", zone.getId());
        // Always "reader" here, whereas Google reports the caller's own access role on the
        // calendar.
        answer.addProperty("accessRole", "reader");
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
            JsonObject item = items.get(i).deepCopy();
            item.addProperty("kind", "calendar#event");
            if (!item.has("status")) {
                item.addProperty("status", "confirmed");
            }
            page.add(item);
        }
        answer.add("items", page);
        if (offset + limit < items.size()) {
            answer.addProperty("nextPageToken", String.valueOf(offset + limit));
        }
        StandInServer.send(exchange, 200, "application/json", GSON.toJson(answer));
    }

    /** An all-day event's date starts at midnight in the calendar's zone; a timed one carries its offset. */
    private static Instant instant(JsonObject when, ZoneId zone) {
        if (when.has("dateTime")) {
            return OffsetDateTime.parse(when.get("dateTime").getAsString()).toInstant();
        }
        return LocalDate.parse(when.get("date").getAsString()).atStartOfDay(zone).toInstant();
    }

    private static void error(HttpExchange exchange, int code, String reason, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        JsonObject one = new JsonObject();
        one.addProperty("domain", "global");
        one.addProperty("reason", reason);
        one.addProperty("message", message);
        errors.add(one);
        error.add("errors", errors);
        JsonObject body = new JsonObject();
        body.add("error", error);
        StandInServer.send(exchange, code, "application/json", GSON.toJson(body));
    }
}
