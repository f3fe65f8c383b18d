/*
 * Callback that receives a single boolean through onResult.
 */
package app.ads2;

public interface BooleanCallback2 {
    void onResult(boolean result);
}
