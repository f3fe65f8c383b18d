// Stand-in for the ad SDK's full-screen ad listener (not in the first commit): the callbacks that
// EmptyAdListener and AdEventDispatcher3 implement and ItemEventBroadcaster fans out.
package app.ads2;

public interface Item {
    void onAppEvent(RewardItem rewardItem, String name, String data);

    void onAdClosed();

    void onAdLoaded();

    void onAdOpened();

    void onAdClicked();

    void onAdDestroyed();
}
