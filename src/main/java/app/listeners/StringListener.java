/*
 * Callback that receives a single string value through onValue.
 */
package app.listeners;

public interface StringListener {
    void onValue(String value);
}
