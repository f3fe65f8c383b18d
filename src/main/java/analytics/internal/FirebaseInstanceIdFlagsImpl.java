/*
 * Answers the Firebase instance id queries. Support is a fixed true, while the disabled query
 * reads one PhenotypeFlag built at class initialization with false as its default.
 */
package analytics.internal;

public final class FirebaseInstanceIdFlagsImpl implements FirebaseInstanceIdFlags {
    public static final PhenotypeFlag<Boolean> firebaseInstanceIdDisabledFlag = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement")).booleanFlag("measurement.integration.disable_firebase_instance_id", false);

    @Override
    public final boolean isFirebaseInstanceIdSupported() {
        return true;
    }

    @Override
    public final boolean isFirebaseInstanceIdDisabled() {
        return firebaseInstanceIdDisabledFlag.get().booleanValue();
    }
}
