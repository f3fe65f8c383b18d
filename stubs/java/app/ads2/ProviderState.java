package app.ads2;

// Stand-in for the ad SDK's module that NullProvider2 is built with (not in the first commit).
public interface ProviderState {
}
