/*
 * Part of the stand-in back end (see standin.StandInServer): the MaBaas platform API. Every call is
 * POST /platformapi with the form field act=<name> (upload_receipt comes as multipart); the older OkHttp client posts
 * to the same server. Each part of the stand-in registers the acts it answers with act(name, handler).
 *
 * Answers are XML in one envelope, which both of the app's clients read:
 * <response><info stat="ok|ng"><error_code/><error_msg/><date/></info> ...the act's own elements... </response>
 */
package standin.platform;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.Multipart;
import standin.StandInServer;

public final class PlatformApi {

    /** One act's answer: the XML elements that go after <info> (ok), or a Refusal thrown for an error answer. */
    public interface Act {
        String answer(Request request) throws Exception;
    }

    /** An error answer: stat "ng" with the given code and message. */
    public static final class Refusal extends RuntimeException {
        public final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class Request {
        public final String act;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;

        Request(String act, Map<String, String> params, Map<String, byte[]> files) {
            this.act = act;
            this.params = params;
            this.files = files;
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
        Act act;
        synchronized (PlatformApi.class) {
            act = ACTS.get(name);
        }
        String xml;
        if (act == null) {
            xml = envelope("ng", "E404", "unknown act " + name, "");
        } else {
            try {
                xml = envelope("ok", null, null, act.answer(new Request(name, params, files)));
            } catch (Refusal refusal) {
                xml = envelope("ng", refusal.code, refusal.getMessage(), "");
            } catch (Exception e) {
                e.printStackTrace();
                xml = envelope("ng", "E500", String.valueOf(e), "");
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
