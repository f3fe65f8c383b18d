/*
 * Callback that receives one result, typed as a PlayerEvent subtype.
 */
package app.ads2;

public interface ResultListener2<T extends PlayerEvent> {
    void onResult(T resultValue);
}
