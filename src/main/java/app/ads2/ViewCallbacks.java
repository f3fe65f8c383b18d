/*
 * Callback pair for a view being shown or being hidden.
 */
package app.ads2;

public interface ViewCallbacks {
    void onShown();

    void onHidden();
}
