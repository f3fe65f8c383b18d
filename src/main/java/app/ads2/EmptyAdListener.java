package app.ads2;

/**
 * Every callback is a no-op except onRewardedVideoStarted, which sets destroyed to true. Nothing resets it.
 */
public final class EmptyAdListener implements Item {

    private boolean destroyed = false;

    @Override
    public void onRewarded(RewardItem rewardItem, String name, String data) {
        // Empty.
    }

    @Override
    public void onAdClosed() {
        // Empty.
    }

    @Override
    public void onAdLeftApplication() {
        // Empty.
    }

    @Override
    public void onAdOpened() {
        // Empty.
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Empty.
    }

    @Override
    public void onRewardedVideoStarted() {
        destroyed = true;
    }
}
