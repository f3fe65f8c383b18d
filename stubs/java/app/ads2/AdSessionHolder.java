// Stand-in for the ad SDK's error logger of the start-up: InitCallback
// reports a failed start of MobileAds to it; it logs it.
package app.ads2;

public final class AdSessionHolder {

    final void logError(Exception e) {
        AdLog.error("MobileAds failed to start.", e);
    }
}
