/*
 * Part of the stand-in back end (see standin.StandInServer): the card's member web site, a sign-in service with a few
 * content pages, which DoutorLoginUtil, DoutorBrowse and WebServiceActivity use. Its addresses are the app's strings
 * doutor_login_domain + doutor_login_url_pc/_sp and doutor_my_page_url_pc/_sp, doutor_sorry_page_location and
 * doutor_value_charge_url; the form fields are named by the my_doutor_*_request_parameter_name and
 * charge_*_request_parameter_name strings, the session cookie by cookie_session_parameter_name.
 *
 * The members (card number, password, name) come from stubs/server/data/web/members.json. A login with the right
 * password sets the session cookie and redirects to the member page; a card that is not a web member yet, signed in
 * with its PIN, is redirected to the registration page; a wrong password gets the login form again (no redirect);
 * while "maintenance" is on, every login is redirected to the sorry page. Pages say which member they serve.
 * The registration and password reset pages (which the platform's redirector leads to) only say what they are.
 */
package standin.web;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandInServer;

import static standin.card.Module.appString;

public final class Module {

    /** Members by card number. */
    private static final Map<String, JsonObject> MEMBERS = new ConcurrentHashMap<>();
    /** Signed-in sessions: cookie value to card number. */
    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static volatile boolean maintenance;

    private Module() {
    }

    public static void install() {
        StandInServer.route(path("doutor_login_url_pc"), Module::login);
        StandInServer.route(path("doutor_login_url_sp"), Module::login);
        StandInServer.route(path("doutor_my_page_url_pc"), Module::myPage);
        StandInServer.route(path("doutor_my_page_url_sp"), Module::myPage);
        StandInServer.route(URI.create(appString("doutor_value_charge_url")).getPath(), Module::charge);
        StandInServer.route(URI.create(appString("doutor_sorry_page_location")).getPath(), e ->
                page(e, 200, "ただいまメンテナンス中です", "<p>しばらくしてから再度お試しください。</p>"));
        StandInServer.route("/web/register", e ->
                page(e, 200, "会員登録", "<p>このカードはまだWeb会員に登録されていません。</p>"));
        StandInServer.route("/web/password", e ->
                page(e, 200, "パスワード再設定", "<p>ご登録のメールアドレスに再設定のご案内をお送りします。</p>"));
        StandInServer.onReset(Module::reset);
    }

    private static void reset() {
        MEMBERS.clear();
        SESSIONS.clear();
        JsonObject data = StandInServer.readJson("web/members.json");
        maintenance = data.get("maintenance").getAsBoolean();
        for (JsonElement member : data.getAsJsonArray("members")) {
            MEMBERS.put(member.getAsJsonObject().get("number").getAsString(), member.getAsJsonObject());
        }
    }

    /** Until the next reset: the site redirects logins to its sorry page. */
    public static void setMaintenance(boolean on) {
        maintenance = on;
    }

    private static String path(String name) {
        return appString(name);
    }

    private static String url(String name) {
        return appString("doutor_login_domain") + appString(name);
    }

    private static void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.params(exchange, StandInServer.body(exchange));
        if (!"POST".equals(exchange.getRequestMethod())) {
            loginForm(exchange, null);
            return;
        }
        if (maintenance) {
            StandInServer.redirect(exchange, appString("doutor_sorry_page_location"), null);
            return;
        }
        String number = field(form, "my_doutor_card_num_1_request_parameter_name")
                + field(form, "my_doutor_card_num_2_request_parameter_name")
                + field(form, "my_doutor_card_num_3_request_parameter_name")
                + field(form, "my_doutor_card_num_4_request_parameter_name");
        String password = field(form, "my_doutor_pass_request_parameter_name");
        JsonObject member = MEMBERS.get(number);
        JsonObject card = standin.card.Module.card(number);
        if (member != null && member.get("password").getAsString().equals(password)) {
            String session = UUID.randomUUID().toString();
            SESSIONS.put(session, number);
            StandInServer.redirect(exchange, url("doutor_my_page_url_pc"), appString("cookie_session_parameter_name") + "=" + session + "; Path=/");
        } else if (member == null && card != null && card.get("pin").getAsString().equals(password)) {
            StandInServer.redirect(exchange, appString("doutor_login_domain") + "/web/register", null);
        } else {
            loginForm(exchange, "カード番号またはパスワードが正しくありません。");
        }
    }

    private static void loginForm(HttpExchange exchange, String error) throws IOException {
        page(exchange, 200, "ログイン", (error == null ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\"><input name=\"" + appString("my_doutor_pass_request_parameter_name")
                + "\" type=\"password\"><button>ログイン</button></form>");
    }

    private static void myPage(HttpExchange exchange) throws IOException {
        String number = signedIn(exchange);
        if (number == null) {
            StandInServer.redirect(exchange, url("doutor_login_url_sp"), null);
            return;
        }
        JsonObject member = MEMBERS.get(number);
        page(exchange, 200, "マイページ", "<p class=\"member\">" + member.get("name").getAsString() + " 様</p>"
                + "<p class=\"card\">カード番号 " + masked(number) + "</p>");
    }

    /** The charge page for the card number posted by the app (charge_card_num_request_parameter_name). */
    private static void charge(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.params(exchange, StandInServer.body(exchange));
        String number = field(form, "charge_card_num_request_parameter_name");
        JsonObject card = standin.card.Module.card(number);
        if (card == null) {
            page(exchange, 200, "チャージ", "<p class=\"error\">カードが見つかりません。</p>");
            return;
        }
        String back = field(form, "charge_trans_url_request_parameter_name");
        page(exchange, 200, "チャージ", "<p class=\"card\">カード番号 " + masked(number) + "</p>"
                + "<p class=\"balance\">残高 " + card.get("balanceTotal").getAsString() + "円</p>"
                + (back.isEmpty() ? "" : "<a href=\"" + back + "\">" + field(form, "charge_trans_url_name_request_parameter_name") + "</a>"));
    }

    /** The card number of the request's session cookie, or null. */
    private static String signedIn(HttpExchange exchange) {
        String name = appString("cookie_session_parameter_name");
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String cookie : header.split(";\\s*")) {
                if (cookie.startsWith(name + "=")) {
                    String number = SESSIONS.get(cookie.substring(name.length() + 1));
                    if (number != null) {
                        return number;
                    }
                }
            }
        }
        return null;
    }

    private static String field(Map<String, String> form, String stringName) {
        String v = form.get(appString(stringName));
        return v == null ? "" : v;
    }

    private static String masked(String number) {
        return "************" + number.substring(Math.max(0, number.length() - 4));
    }

    private static void page(HttpExchange exchange, int status, String title, String body) throws IOException {
        StandInServer.send(exchange, status, "text/html", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }
}
