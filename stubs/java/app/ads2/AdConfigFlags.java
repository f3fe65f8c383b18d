// Stand-in for the ad SDK's AdConfigFlags: a holder of typed flags like
// AdServingFlags; its one flag names the configuration the default AdSessionFactory loads.
package app.ads2;

public final class AdConfigFlags {
    public static Flag<String> DEFAULT_SESSION_KEY = Flag.stringFlag("gads:default_session_key", "");

    private AdConfigFlags() {
    }
}
