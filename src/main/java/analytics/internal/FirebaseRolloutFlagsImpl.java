/*
 * Answers the rollout queries. Support is a fixed true, and the enabled query reads one
 * PhenotypeFlag built at class initialization with true as its default.
 */
package analytics.internal;

public final class FirebaseRolloutFlagsImpl implements FirebaseRolloutFlags {
    public static final PhenotypeFlag<Boolean> firebaseRolloutFlag = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement")).booleanFlag("measurement.client.firebase_feature_rollout.v1.enable", true);

    @Override
    public final boolean isFirebaseRolloutSupported() {
        return true;
    }

    @Override
    public final boolean isFirebaseRolloutEnabled() {
        return firebaseRolloutFlag.get().booleanValue();
    }
}
