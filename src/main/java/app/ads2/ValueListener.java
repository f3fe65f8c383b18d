/*
 * Callback that receives a single value of type T.
 */
package app.ads2;

public interface ValueListener<T> {

    void onValue(T value);
}
