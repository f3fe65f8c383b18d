// Stand-in for the ad SDK's ad event listener of a full-screen ad: the
// calls AdEventDispatcher3 passes on to it (its reward and no-op events go through AdErrorEvent,
// IgnoringConsumer and NoOpConsumer).
package app.ads2;

public interface RewardCallback {
    void onPaused();

    void onAdOpened();

    void onAdClicked();

    void onCompleted();

    void onAdDestroyed();
}
