/*
 * Defines the persist-last-modified remote setting under the measurement package, defaulting to
 * true, and answers the ConfigFlags queries. isPersistLastModified reads that flag, while
 * isEnabled is a fixed true.
 */
package analytics.internal;

public final class PersistLastModifiedFlag implements ConfigFlags {
    public static final PhenotypeFlag<Boolean> persistLastModified;

    static {
        FlagBuilder builder = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"));
        Boolean defaultValue = true;
        persistLastModified = builder.booleanFlag("measurement.config.persist_last_modified", defaultValue);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isPersistLastModified() {
        return persistLastModified.get().booleanValue();
    }
}
