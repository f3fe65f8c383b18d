/*
 * Callback contract for reporting integer progress values and for signalling completion.
 */
package app.ads2;

public interface ProgressCallback {
    void onProgress(int progress);

    void onComplete();
}
