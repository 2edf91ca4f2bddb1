/*
 * Part of the stand-in back end (see standin.StandInServer): the MaBaas platform API. Every call is
 * POST /platformapi with the field act=<name>, in the form or in the query (upload_receipt, and the older OkHttp
 * client, whose base URL ma_baas_api_url is http://localhost:18080/platformapi?act=). A call that carries no
 * a_install_id is given one, in <install_id>. Each part of the stand-in registers the acts it answers with
 * act(name, handler) or jsonAct(name, handler).
 *
 * Answers are XML in one envelope, which both of the app's clients read:
 * <response><info stat="ok|ng"><error_code/><error_msg/><date/></info>[<install_id/>] ...the act's own elements...
 * </response>; the acts whose result classes the app reads with Gson answer the same values as a flat JSON object.
 */
package standin.platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Multipart;
import standin.StandInServer;

public final class PlatformApi {

    /** One act's answer: the XML elements that go after <info> (ok), or a Refusal thrown for an error answer. */
    public interface Act {
        String answer(Request request) throws Exception;
    }

    /** An error answer: stat "ng" (or the given stat) with the given code and message. */
    public static final class Refusal extends RuntimeException {
        public final String code;
        public final String stat;

        public Refusal(String code, String message) {
            this("ng", code, message);
        }

        public Refusal(String stat, String code, String message) {
            super(message);
            this.stat = stat;
            this.code = code;
        }
    }

    public static final class Request {
        public final String act;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        private final Map<String, List<String>> lists;

        Request(String act, Map<String, String> params, Map<String, byte[]> files, Map<String, List<String>> lists) {
            this.act = act;
            this.params = params;
            this.files = files;
            this.lists = lists;
        }

        /** Every value sent under a repeated key (e.g. "a_shop_id_array[]"); empty when none. */
        public List<String> all(String key) {
            List<String> values = lists.get(key);
            return values == null ? new ArrayList<>() : new ArrayList<>(values);
        }

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String fallback) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /**
         * Whom the call is for: the member of the manage code sent, else of the manage code the install id came with
         * before (one member per install id and manage code), else the install id.
         */
        public String member() {
            String installId = get("a_install_id", get("install_id", "anonymous"));
            String manageCode = get("a_manage_code");
            if (manageCode != null && !manageCode.isEmpty()) {
                PlatformData.MANAGE_CODES.put(installId, manageCode);
                return manageCode;
            }
            return PlatformData.MANAGE_CODES.getOrDefault(installId, installId);
        }
    }

    /** An act that answers in JSON (the acts whose result classes the app reads with Gson): the keys after stat. */
    public interface JsonAct {
        JsonObject answer(Request request) throws Exception;
    }

    private static final Map<String, Act> ACTS = new LinkedHashMap<>();
    private static final Map<String, JsonAct> JSON_ACTS = new LinkedHashMap<>();

    private PlatformApi() {
    }

    public static synchronized void act(String name, Act act) {
        ACTS.put(name, act);
    }

    /** Registers an act answered as {"stat":..,"error_code":..,"error_msg":..,"date":.., ...the act's keys}. */
    public static synchronized void jsonAct(String name, JsonAct act) {
        JSON_ACTS.put(name, act);
    }

    /** Another act's answer (its XML elements) to the given fields, for an act that builds on it; null if none is registered. */
    public static String call(String name, Map<String, String> params) throws Exception {
        Act act;
        synchronized (PlatformApi.class) {
            act = ACTS.get(name);
        }
        Map<String, List<String>> lists = new LinkedHashMap<>();
        params.forEach((k, v) -> lists.put(k, List.of(v)));
        return act == null ? null : act.answer(new Request(name, new LinkedHashMap<>(params), new LinkedHashMap<>(), lists));
    }

    /** Registers /platformapi with the server (called by standin.platform.Module). */
    public static void installRoute() {
        StandInServer.route("/platformapi", PlatformApi::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = StandInServer.body(exchange);
        Map<String, String> params = StandInServer.params(exchange, body);
        Map<String, byte[]> files = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            files.putAll(Multipart.parse(type, body).files);
        }
        String name = params.get("act");
        // a search's range and a push token are told too, so that a reader can see what they keep
        StringBuilder heard = new StringBuilder("POST /platformapi act=" + name);
        for (String told : new String[]{"n_range", "a_regist_code"}) {
            if (params.containsKey(told)) {
                heard.append(' ').append(told).append('=').append(params.get(told));
            }
        }
        StandInServer.heard(heard.toString());
        Act act;
        JsonAct jsonAct;
        synchronized (PlatformApi.class) {
            act = ACTS.get(name);
            jsonAct = JSON_ACTS.get(name);
        }
        if (act == null && jsonAct == null) {
            StandInServer.send(exchange, 200, "text/xml", envelope("ng", "E404", "unknown act " + name, ""));
            return;
        }
        // Both clients keep the install id that an answer carries; an install that sends none is given one here.
        String issued = null;
        if (params.get("a_install_id") == null || params.get("a_install_id").isEmpty()) {
            issued = PlatformData.issueInstallId();
            params.put("a_install_id", issued);
        }
        Request request = new Request(name, params, files, StandInServer.multiParams(exchange, body));
        if (jsonAct != null) {
            JsonObject json = new JsonObject();
            json.addProperty("stat", "ok");
            try {
                JsonObject answer = jsonAct.answer(request);
                for (Map.Entry<String, JsonElement> e : answer.entrySet()) {
                    json.add(e.getKey(), e.getValue());
                }
            } catch (Refusal refusal) {
                json.addProperty("stat", refusal.stat);
                json.addProperty("error_code", refusal.code);
                json.addProperty("error_msg", refusal.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                json.addProperty("stat", "ng");
                json.addProperty("error_code", "E500");
                json.addProperty("error_msg", String.valueOf(e));
            }
            json.addProperty("date", now());
            if (issued != null) {
                json.addProperty("install_id", issued);
            }
            StandInServer.send(exchange, 200, "application/json", json.toString());
            return;
        }
        String install = el("install_id", issued);
        String xml;
        try {
            xml = envelope("ok", null, null, install + act.answer(request));
        } catch (Refusal refusal) {
            xml = envelope(refusal.stat, refusal.code, refusal.getMessage(), install);
        } catch (Exception e) {
            e.printStackTrace();
            xml = envelope("ng", "E500", String.valueOf(e), install);
        }
        StandInServer.send(exchange, 200, "text/xml", xml);
    }

    public static String envelope(String stat, String errorCode, String errorMsg, String inner) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>");
        sb.append("<info stat=\"").append(stat).append("\">");
        if (errorCode != null) {
            sb.append(el("error_code", errorCode));
        }
        if (errorMsg != null) {
            sb.append(el("error_msg", errorMsg));
        }
        sb.append(el("date", now()));
        sb.append("</info>").append(inner).append("</response>");
        return sb.toString();
    }

    /** The server time in the form and zone the app parses (MADateTimeUtil: Japan time, yyyy/MM/dd HH:mm:ss). */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        format.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Tokyo"));
        return format.format(new Date());
    }

    /** <name>escaped value</name>, or nothing for null. */
    public static String el(String name, Object value) {
        if (value == null) {
            return "";
        }
        return "<" + name + ">" + escape(String.valueOf(value)) + "</" + name + ">";
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
