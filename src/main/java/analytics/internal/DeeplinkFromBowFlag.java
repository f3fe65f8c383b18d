/*
 * Defines one boolean remote setting under the measurement package, defaulting to true, and
 * reports its current value through isEnabled.
 */
package analytics.internal;

public final class DeeplinkFromBowFlag implements DeeplinkFlag, BoolValue {
    public static final PhenotypeFlag<Boolean> retrieveDeeplinkFromBow;

    static {
        FlagBuilder builder = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"));
        Boolean defaultValue = true;
        retrieveDeeplinkFromBow = builder.booleanFlag("measurement.sdk.collection.retrieve_deeplink_from_bow_2", defaultValue);
    }

    @Override
    public final boolean isEnabled() {
        return retrieveDeeplinkFromBow.get().booleanValue();
    }
}
