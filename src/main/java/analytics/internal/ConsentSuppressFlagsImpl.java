/*
 * Answers the consent queries. Two PhenotypeFlags, built once in a static initializer under the
 * measurement package's Phenotype URI and both defaulting to true, back the enabled and
 * worker-thread-fix queries. The supported query reads no flag.
 */
package analytics.internal;

public final class ConsentSuppressFlagsImpl implements ConsentSuppressFlags {
    public static final PhenotypeFlag<Boolean> gmpAppIdWorkerThreadFixFlag;
    public static final PhenotypeFlag<Boolean> suppress1pInGa4fInstallFlag;

    @Override
    public final boolean isConsentSuppress1pSupported() {
        // Fixed at true, matching the constant that the holder's ensure method returns.
        return true;
    }

    @Override
    public final boolean isConsentSuppress1pEnabled() {
        return suppress1pInGa4fInstallFlag.get().booleanValue();
    }

    @Override
    public final boolean isGmpAppIdWorkerThreadFixEnabled() {
        return gmpAppIdWorkerThreadFixFlag.get().booleanValue();
    }

    static {
        FlagBuilder builder = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"));
        suppress1pInGa4fInstallFlag = builder.booleanFlag("measurement.client.consent.suppress_1p_in_ga4f_install", true);
        gmpAppIdWorkerThreadFixFlag = builder.booleanFlag("measurement.client.consent.gmpappid_worker_thread_fix", true);
    }
}
