package analytics.internal;

/**
 * BoolProvider.currentFlag returns this through its shared instance.
 */
public interface BoolValue {
    boolean isEnabled();
}
