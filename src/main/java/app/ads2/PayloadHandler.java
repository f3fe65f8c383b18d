/*
 * Receives an int and an object; handling may fail with AdRequestException.
 */
package app.ads2;

public interface PayloadHandler {
    void handleMessage(int i, Object obj) throws AdRequestException;
}
