// Stand-in for the analytics SDK's experiment flag set: its flags are not named here, so both read false.
package analytics.internal;

public final class ExperimentFlagsImpl implements ExperimentFlags {
    @Override
    public final boolean isExperimentPrimaryEnabled() {
        return false;
    }

    @Override
    public final boolean isExperimentSecondaryEnabled() {
        return false;
    }
}
