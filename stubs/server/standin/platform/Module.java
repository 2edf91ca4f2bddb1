/*
 * Part of the stand-in back end (see standin.StandInServer): installs the platform API route and the acts of the
 * app's start and shared parts (StartActs, MemberActs, AppActs); the other parts of the stand-in add their own acts.
 * It is also the platform's redirector, which leads a content name to the address redirects.properties registers for it.
 */
package standin.platform;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import standin.StandInServer;

public final class Module {

    private Module() {
    }

    public static void install() {
        PlatformApi.installRoute();
        StartActs.install();
        MemberActs.install();
        AppActs.install();
        StandInServer.onReset(PlatformData::reset);
        StandInServer.route("/redirector", Module::redirect);
    }

    /** GET /redirector?url=NAME&os=...&ver=...: a redirect to the address registered for NAME, else not found. */
    private static void redirect(HttpExchange exchange) throws IOException {
        String name = StandInServer.params(exchange, new byte[0]).get("url");
        String location = name == null ? null : PlatformData.get("redirects.properties", name, null);
        if (location == null) {
            StandInServer.send(exchange, 404, "text/plain", "no address registered for " + name);
            return;
        }
        StandInServer.redirect(exchange, location, null);
    }
}
