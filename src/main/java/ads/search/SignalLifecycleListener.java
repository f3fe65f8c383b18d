/*
 * Two no-argument callbacks, onSignalReady and onSignalReset, neither returning a value.
 */
package ads.search;

public interface SignalLifecycleListener {
    void onSignalReady();
    void onSignalReset();
}
