/*
 * Holds one string flag for a pan experiment id, with an empty default.
 */
package app.ads2;

public final class PanConfig {
    public static Flag<String> panExperimentId = Flag.stringFlag("gads:pan:experiment_id", "");
}
