// Stand-in for the analytics SDK's paired flag set: its flags are not named here, so both read false.
package analytics.internal;

public final class PairedFlagsImpl implements PairedFlags {
    @Override
    public final boolean isPrimaryFlagEnabled() {
        return false;
    }

    @Override
    public final boolean isSecondaryFlagEnabled() {
        return false;
    }
}
