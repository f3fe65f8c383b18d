/*
 * Holds eleven string flags, each built by Flag.stringFlag from a gads experiment id key with an
 * empty default. The fields are public, static and not final, so any code can replace them.
 */
package app.ads2;

public final class ExperimentIds {
    public static Flag<String> csaExperimentId = Flag.stringFlag("gads:afs:csa:experiment_id", "");
     public static Flag<String> appIndexExperimentId = Flag.stringFlag("gads:app_index:experiment_id", "");
    public static Flag<String> blockAutoclicksExperimentId = Flag.stringFlag("gads:block_autoclicks_experiment_id", "");
    public static Flag<String> sdkCoreExperimentId = Flag.stringFlag("gads:sdk_core_experiment_id", "");
    public static Flag<String> spamAppContextExperimentId = Flag.stringFlag("gads:spam_app_context:experiment_id", "");
    /**
     * The five temporary flags differ only in the numeric suffix of their key, from 1 to 5.
     */
    public static Flag<String> temporaryExperimentId1 = Flag.stringFlag("gads:temporary_experiment_id:1", "");
    public static Flag<String> temporaryExperimentId2 = Flag.stringFlag("gads:temporary_experiment_id:2", "");
    public static Flag<String> temporaryExperimentId3 = Flag.stringFlag("gads:temporary_experiment_id:3", "");
    public static Flag<String> temporaryExperimentId4 = Flag.stringFlag("gads:temporary_experiment_id:4", "");
    public static Flag<String> temporaryExperimentId5 = Flag.stringFlag("gads:temporary_experiment_id:5", "");
    public static Flag<String> corewebviewExperimentId = Flag.stringFlag("gads:corewebview:experiment_id", "");
}
