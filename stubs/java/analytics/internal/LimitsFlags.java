// Stand-in for the analytics SDK's limits flag interface, read through InternalLimitsHolder.
package analytics.internal;

public interface LimitsFlags {
    boolean isLimitsEnabled();
}
