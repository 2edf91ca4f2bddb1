/*
 * Part of the stand-in back end (see standin.StandInServer): installs the Nautilus SDK's server (/nautilus/...)
 * and the banner view library's banner sets (/banner/...).
 */
package standin.nautilus;

import standin.StandInServer;

public final class Module {

    private Module() {
    }

    public static void install() {
        StandInServer.route("/nautilus/", NautilusServer::handle);
        StandInServer.route("/banner/", NautilusServer::handleBanner);
        StandInServer.onReset(NautilusServer::reset);
    }
}
