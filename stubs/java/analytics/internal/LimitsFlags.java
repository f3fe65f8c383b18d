// Stand-in for the analytics SDK's limits flag interface (not in the first commit), read through InternalLimitsHolder.
package analytics.internal;

public interface LimitsFlags {
    boolean isLimitsEnabled();
}
