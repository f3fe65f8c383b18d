package analytics.internal;

/**
 * BoolProvider.isDeeplinkFromBowEnabled returns this through its shared instance.
 */
public interface BoolValue {
    boolean isEnabled();
}
