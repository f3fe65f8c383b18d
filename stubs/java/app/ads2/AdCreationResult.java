// Stand-in for the ad SDK's rewarded ad component: what AdLoader2.createAdRequest
// builds for one rewarded ad, the shared component parts plus the ad, its overlay listeners, its load
// listeners and the adapter listener the mediation listener hands events on to. Nothing in the first
// commit implements it.
package app.ads2;

public abstract class AdCreationResult extends AdServicesComponents {

    public abstract RewardedAdPresenter getSettings();

    public abstract LifecycleBroadcaster getLifecycleBroadcaster();

    public abstract ItemEventBroadcaster getEventBroadcaster();

    public abstract LifecycleForwarder2 getAdConfig();

    public abstract AdListenerDispatcher getListenerDispatcher();

    public abstract RequestInfo getRenderer();

    public abstract AdCallbackStub getResult();
}
