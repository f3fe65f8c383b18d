/*
 * Static entry points for the two experiment switches, routed through one shared holder. Its
 * memoized provider wraps a single ExperimentFlagsImpl, made with INSTANCE.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.Suppliers;

public final class ExperimentFlagsHolder implements Producer<ExperimentFlags> {
    private static final ExperimentFlagsHolder INSTANCE = new ExperimentFlagsHolder();

    private final Producer<ExperimentFlags> provider = Suppliers.memoize(Suppliers.ofInstance(new ExperimentFlagsImpl()));

    public ExperimentFlagsHolder() {
    }

    /**
     * The static names drop "Experiment"; this one maps to isExperimentPrimaryEnabled.
     */
    public static boolean isPrimaryFlagEnabled() {
        return INSTANCE.get().isExperimentPrimaryEnabled();
    }

    public static boolean isSecondaryFlagEnabled() {
        return INSTANCE.get().isExperimentSecondaryEnabled();
    }

    @Override
    public final ExperimentFlags get() {
        return provider.get();
    }
}
