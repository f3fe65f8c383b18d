/*
 * Callback with separate no-argument success and failure notifications.
 */
package app.ads2;

public interface ListenerCallback {
    void onFailure();

    void onSuccess();
}
