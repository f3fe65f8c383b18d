/*
 * Callback interface with one no-argument completion notification, onCompleted.
 */
package app.ads2;

public interface AdLifecycleListener2 {
    void onCompleted();
}
