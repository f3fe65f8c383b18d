/*
 * Sends ad events to the registered Item listeners through ListenerRegistry.notifyListeners, with
 * each method choosing which Item callback to invoke.
 */
package app.ads2;

import java.util.Set;

public final class ItemEventBroadcaster extends ListenerRegistry<Item> {
    public ItemEventBroadcaster(Set<ExecutorBinding<Item>> set) {
        super(set);
    }

    public final void onAdClosed() {
        notifyListeners(Item::onAdClosed);
    }

    public final void onAdOpened() {
        // Hands notifyListeners the onAdLeftApplication callback, not onAdOpened; onAdImpression,
        // onAdLoaded and onAdFailed likewise use callbacks with different names.
        notifyListeners(Item::onAdLeftApplication);
    }

    public final void onAdImpression() {
        notifyListeners(Item::onAdOpened);
    }

    public final void onAdLoaded() {
        notifyListeners(Item::onRewardedVideoStarted);
    }

    public final void onAppEvent(RewardItem rewardItem, String str, String str2) {
        notifyListeners(new ConsumerAdapter(rewardItem, str, str2));
    }

    public final void onAdFailed() {
        notifyListeners(Item::onRewardedVideoCompleted);
    }
}
