/*
 * Callback with a single no-argument onUpdate notification.
 */
package app.ads2;

public interface UpdateCallback {
    void onUpdate();
}
