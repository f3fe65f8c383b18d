package app.ads2;

// Stand-in for the ad SDK's version holder interface: an ad web view that hands out the SDK version it runs with.
public interface AdServiceHolder {
    VersionInfo getAdService();
}
