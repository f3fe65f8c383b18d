/*
 * Callback notified with an untyped Object when one is added or removed.
 */
package app.main.contract;

public interface ObjectListener {
    void onAdded(Object v);

    void onRemoved(Object v);
}
