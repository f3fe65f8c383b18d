package app.ads2;

// Stand-in for the ad SDK's JavaScript engine session: an engine channel whose listeners can all be removed at once.
public interface RegistryApi extends EventChannel {
    void unsubscribeAll();
}
