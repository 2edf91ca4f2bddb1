/*
 * Part of the stand-in back end (see standin.StandInServer): installs the platform API route.
 */
package standin.platform;

public final class Module {

    private Module() {
    }

    public static void install() {
        PlatformApi.installRoute();
    }
}
