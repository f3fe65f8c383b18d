// Stand-in for the ad SDK's listener of a rewarded video's events: started,
// completed and the reward earned, as AdListenerAdapter implements it.
package app.ads2;

public interface RewardEventListener {
    void onStarted();

    void onCompleted();

    void onRewarded(RewardInfo reward);
}
