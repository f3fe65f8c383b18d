/*
 * Callbacks for a view's click, close, load, message, pause, resume, start, stop, size and
 * window-visibility events.
 */
package app.ads2;

public interface AdViewListener {
    void onClick();

    void onClose();

    void onLoaded();

    void onMessage(String str, String str2);

    void onPause();

    void onResume();

    void onSizeChanged(int i, int i2);

    void onStart();

    void onStop();

    void onWindowVisibilityChanged(int i);
}
