package app.ads2;

// Stand-in for the ad SDK's module that NullProvider2 is built with.
public interface ProviderState {
}
