package analytics.internal;

public final class VersionedPayload {
    /**
     * Neither the source nor the payload is stored by this constructor.
     */
    public VersionedPayload(ConfigSource source, byte[] payload) {
        // Reading the static field makes sure the flag class is initialised.
        int version = PhenotypeFlag.initialVersion;
    }
}
