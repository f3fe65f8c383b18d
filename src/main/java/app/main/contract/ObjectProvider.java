/*
 * Receives an untyped Object and also exposes a String key.
 */
package app.main.contract;

public interface ObjectProvider {

    void onReceive(Object object);

    String getKey();
}
