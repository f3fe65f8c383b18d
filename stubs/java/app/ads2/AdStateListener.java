package app.ads2;

// Stand-in for the ad SDK's ad-loaded listener: told when an ad has loaded.
public interface AdStateListener {
    void onAdLoaded();
}
