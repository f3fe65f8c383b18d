package app.ads2;

// Stand-in for the ad SDK's mediation adapter listener (ComponentFactory2
// builds it under the name AdComponents): the ten broadcasters an adapter's events go to. Nothing
// in the first commit hands it an adapter, so it keeps none of them.
final class AdapterEventListener {
    AdapterEventListener(SetBroadcaster setBroadcaster, ListenerSet2 listenerSet,
            ItemEventBroadcaster adEventBroadcaster, LifecycleEventDispatcher lifecycleEventDispatcher,
            AdEventDispatcher adEventDispatcher, AppEventDispatcher appEventDispatcher,
            AdEventNotifier adEventNotifier, LifecycleBroadcaster lifecycleBroadcaster,
            AdListenerDispatcher adListenerDispatcher, ListenerBroadcaster3 listenerBroadcaster) {
    }
}
