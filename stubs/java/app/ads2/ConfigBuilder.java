package app.ads2;

// Stand-in for the ad SDK's builder of a client info value: AutoValueBuilder implements it.
abstract class ConfigBuilder {
    public abstract ConfigResult build();

    public abstract ConfigBuilder setShouldGetAdvertisingId(boolean shouldGetAdvertisingId);

    public abstract ConfigBuilder setIsGooglePlayServicesAvailable(boolean isGooglePlayServicesAvailable);

    public abstract ConfigBuilder setClientVersion(String clientVersion);
}
