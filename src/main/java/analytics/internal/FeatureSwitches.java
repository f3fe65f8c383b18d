/*
 * Three boolean switches that FlagsProvider reads from a memoized PixieFlags.
 */
package analytics.internal;

public interface FeatureSwitches {
    boolean isDebugMode();

    boolean isFeatureEnabled();

    boolean isSamplingEnabled();
}
