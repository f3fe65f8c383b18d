/*
 * One boolean flag for separate URL generation, off by default.
 */
package app.ads2;

public final class UrlGenerationFlags {
    public static Flag<Boolean> separateUrlGeneration = Flag.booleanFlag("gads:separate_url_generation:enabled", false);
}
