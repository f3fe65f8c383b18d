package app.ads2;

// Stand-in for the ad SDK's ad view ready listener: the one call that
// LifecycleEventDispatcher forwards to its listeners.
public interface VideoEndListener {
    void onVideoEnd();
}
