/*
 * Callback that receives a single ParcelableAdInfo result through onResult.
 */
package app.ads2;

public interface ResultCallback5 {
    void onResult(ParcelableAdInfo result);
}
