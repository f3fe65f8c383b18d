package app.ads2;

// Stand-in for the ad SDK's mediation adapter listener (not in the first commit; ComponentFactory2
// builds it under the name AdComponents): the ten broadcasters an adapter's events go to. Nothing
// in the first commit hands it an adapter.
final class AdapterEventListener {
    private final SetBroadcaster setBroadcaster;
    private final ListenerSet2 listenerSet;
    private final ItemEventBroadcaster adEventBroadcaster;
    private final LifecycleEventDispatcher lifecycleEventDispatcher;
    private final AdEventDispatcher adEventDispatcher;
    private final AppEventDispatcher appEventDispatcher;
    private final AdEventNotifier adEventNotifier;
    private final LifecycleBroadcaster lifecycleBroadcaster;
    private final AdListenerDispatcher adListenerDispatcher;
    private final ListenerBroadcaster3 listenerBroadcaster;

    AdapterEventListener(SetBroadcaster setBroadcaster, ListenerSet2 listenerSet,
            ItemEventBroadcaster adEventBroadcaster, LifecycleEventDispatcher lifecycleEventDispatcher,
            AdEventDispatcher adEventDispatcher, AppEventDispatcher appEventDispatcher,
            AdEventNotifier adEventNotifier, LifecycleBroadcaster lifecycleBroadcaster,
            AdListenerDispatcher adListenerDispatcher, ListenerBroadcaster3 listenerBroadcaster) {
        this.setBroadcaster = setBroadcaster;
        this.listenerSet = listenerSet;
        this.adEventBroadcaster = adEventBroadcaster;
        this.lifecycleEventDispatcher = lifecycleEventDispatcher;
        this.adEventDispatcher = adEventDispatcher;
        this.appEventDispatcher = appEventDispatcher;
        this.adEventNotifier = adEventNotifier;
        this.lifecycleBroadcaster = lifecycleBroadcaster;
        this.adListenerDispatcher = adListenerDispatcher;
        this.listenerBroadcaster = listenerBroadcaster;
    }
}
