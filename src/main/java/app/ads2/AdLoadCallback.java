/*
 * Result callback: onAdLoaded gets the loaded ad, and onAdFailed gets no details.
 */
package app.ads2;

public interface AdLoadCallback<AdT> {
    void onAdLoaded(AdT ad);
    void onAdFailed();
}
