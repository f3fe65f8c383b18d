/*
 * Callback reporting when an action starts and when it finishes.
 */
package app.callback;

public interface ActionCallback {
    public void onStart();
    public void onFinish();
}
