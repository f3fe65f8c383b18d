/*
 * Callback interface with one no-argument startup notification.
 */
package app.ads2;

public interface StartupCallback {
    void onStartup();
}
