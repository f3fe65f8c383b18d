/*
 * Single-method callback that is given an untyped Object through onReceive.
 */
package app.main.contract;

public interface ObjectReceiver {

    void onReceive(Object source);
}
