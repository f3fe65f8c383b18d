package app.ads2;

// Stand-in for the ad SDK's JavaScript engine session (not in the first commit): an engine channel whose listeners can all be removed at once.
public interface RegistryApi extends EventChannel {
    void unsubscribeAll();
}
