/*
 * Callback that receives a single integer error code.
 */
package app.ads2;

public interface ErrorCodeListener {
    void onErrorCode(int code);
}
