/*
 * Part of the stand-in back end (see standin.StandInServer): the MaBaas platform API. Every call is
 * POST /platformapi with the form field act=<name> (upload_receipt comes as multipart); the older OkHttp client posts
 * its form to the base URL followed by the act's name (e.g. /member_info) and is answered the same way, with the
 * install id that this stand-in gives an install that sends none. Each part of the stand-in registers the acts it
 * answers with act(name, handler).
 *
 * Answers are XML in one envelope, which both of the app's clients read:
 * <response><info stat="ok|ng"><error_code/><error_msg/><date/></info> ...the act's own elements... </response>
 */
package standin.platform;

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

        /** Whom the call is for: the manage code (member) when sent, else the install id. */
        public String member() {
            String manageCode = get("a_manage_code");
            if (manageCode != null && !manageCode.isEmpty()) {
                return manageCode;
            }
            return get("a_install_id", get("install_id", "anonymous"));
        }
    }

    private static final Map<String, Act> ACTS = new LinkedHashMap<>();

    private PlatformApi() {
    }

    public static synchronized void act(String name, Act act) {
        ACTS.put(name, act);
    }

    /**
     * Registers /platformapi with the server (called by standin.platform.Module), and "/" for the older client's
     * BASE/act_name posts: a path whose last part is no registered act stays a 404.
     */
    public static void installRoute() {
        StandInServer.route("/platformapi", exchange -> handle(exchange, null));
        StandInServer.route("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            boolean known;
            synchronized (PlatformApi.class) {
                known = ACTS.containsKey(last);
            }
            if (known) {
                handle(exchange, last);
            } else {
                StandInServer.send(exchange, 404, "text/plain", "no stand-in for " + path);
            }
        });
    }

    private static void handle(HttpExchange exchange, String actFromPath) throws IOException {
        byte[] body = StandInServer.body(exchange);
        Map<String, String> params = StandInServer.params(exchange, body);
        Map<String, byte[]> files = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            files.putAll(Multipart.parse(type, body).files);
        }
        // A key sent with stray white space (geoCodingList's "zh_address\t") is read under its trimmed name too.
        for (String key : new ArrayList<>(params.keySet())) {
            params.putIfAbsent(key.trim(), params.get(key));
        }
        String name = actFromPath != null ? actFromPath : params.get("act");
        Act act;
        synchronized (PlatformApi.class) {
            act = ACTS.get(name);
        }
        // The older client keeps the install id that an answer carries; one that sends none is given one here.
        String issued = "";
        if (actFromPath != null && (params.get("a_install_id") == null || params.get("a_install_id").isEmpty())) {
            String id = PlatformData.issueInstallId();
            params.put("a_install_id", id);
            issued = el("install_id", id);
        }
        String xml;
        if (act == null) {
            xml = envelope("ng", "E404", "unknown act " + name, "");
        } else {
            try {
                xml = envelope("ok", null, null, act.answer(new Request(name, params, files, StandInServer.multiParams(exchange, body))) + issued);
            } catch (Refusal refusal) {
                xml = envelope(refusal.stat, refusal.code, refusal.getMessage(), issued);
            } catch (Exception e) {
                e.printStackTrace();
                xml = envelope("ng", "E500", String.valueOf(e), issued);
            }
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
        sb.append(el("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        sb.append("</info>").append(inner).append("</response>");
        return sb.toString();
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
