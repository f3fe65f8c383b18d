package app.ads2;

// Stand-in for the ad SDK's engine list (not in the first commit): the JavaScript engines a loader keeps, added when loaded and dropped when destroyed.
public interface EngineList<T> {
    void add(T engine);

    void unregister(T engine);
}
