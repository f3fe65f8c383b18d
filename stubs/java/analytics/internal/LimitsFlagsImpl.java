// Stand-in for the analytics SDK's limits flag set: its flag is not named here, so it reads false.
package analytics.internal;

public final class LimitsFlagsImpl implements LimitsFlags {
    @Override
    public final boolean isLimitsEnabled() {
        return false;
    }
}
