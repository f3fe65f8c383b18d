package app.ads2;

// Stand-in for the ad SDK's client info value as AutoValueBuilder builds it.
final class ConfigValue extends ConfigResult {
    ConfigValue(String clientVersion, boolean shouldGetAdvertisingId, boolean isGooglePlayServicesAvailable) {
    }
}
