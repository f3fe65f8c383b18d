/*
 * Forwards ad lifecycle callbacks to a listener set, but only rewarded-video completion is acted
 * on; every other callback, onRewarded included, has an empty body.
 */
package app.ads2;

public final class AdEventListener implements Item {
    private final ListenerSet2 listeners;
    private final AdResponse2 response;

    public AdEventListener(ListenerSet2 listenerSet, AdResponse2 adResponse) {
        this.listeners = listenerSet;
        this.response = adResponse;
    }

    @Override
    public final void onRewardedVideoCompleted() {
        ListenerSet2 listenerSet = this.listeners;
        int i = this.response.showableImpressionType;
        // Only impression types 0 and 1 notify the listener set; any other value leaves it
        // untouched.
        if (i == 0 || i == 1) {
            listenerSet.notifyOnce();
        }
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onRewardedVideoStarted() {
    }

    @Override
    public final void onRewarded(RewardItem reward, String str, String str2) {
    }
}
