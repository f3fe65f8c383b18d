// Stand-in for the ad SDK's rewarded ad listener: what AdListenerDispatcher
// relays to each of its listeners (ready, the reward, done).
package app.ads2;

public interface AdEventTarget {
    void onReady();

    void onData(RewardInfo reward);

    void onDone();
}
