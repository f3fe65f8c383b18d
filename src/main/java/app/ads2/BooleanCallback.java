/*
 * Callback that receives one boolean result per call.
 */
package app.ads2;

public interface BooleanCallback {
    public abstract void onResult(boolean value);
}
