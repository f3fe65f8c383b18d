package app.ads2;

// Stand-in for the ad SDK's client info value as AutoValueBuilder builds it (not in the first commit).
final class ConfigValue extends ConfigResult {
    private final String clientVersion;
    private final boolean shouldGetAdvertisingId;
    private final boolean isGooglePlayServicesAvailable;

    ConfigValue(String clientVersion, boolean shouldGetAdvertisingId, boolean isGooglePlayServicesAvailable) {
        this.clientVersion = clientVersion;
        this.shouldGetAdvertisingId = shouldGetAdvertisingId;
        this.isGooglePlayServicesAvailable = isGooglePlayServicesAvailable;
    }
}
