/*
 * Callback that receives two strings, named adId and consentInfo, in a single onResult call.
 */
package app.core;

public interface ResultCallback {
    void onResult(String adId, String consentInfo);
}
