/*
 * Part of the stand-in back end (see standin.StandInServer): installs the platform API route and the acts of the
 * app's start and shared parts (StartActs, MemberActs, AppActs); the other parts of the stand-in add their own acts.
 */
package standin.platform;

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
    }
}
