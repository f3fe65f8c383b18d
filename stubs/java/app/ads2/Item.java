// Stand-in for the ad SDK's full-screen ad listener: the six callbacks of
// a full-screen ad (opened, closed, left the application, rewarded video started and completed, the
// reward) that EmptyAdListener, AdEventListener, AdEventListener4 and AdEventDispatcher3 implement and
// ItemEventBroadcaster fans out; the names are AdEventListener4's.
package app.ads2;

public interface Item {
    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();

    void onRewarded(RewardItem rewardItem, String name, String data);
}
