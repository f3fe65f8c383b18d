// Stand-in for the ad SDK's start of the adapters after MobileAds has started (not in the first
// commit): InitCallback hands it the app settings that were read. The adapters' part of those
// settings and the adapters themselves are not in the first commit, so no adapter is started.
package app.ads2;

final class InitSuccessRunnable implements Runnable {
    InitSuccessRunnable(InitCallback callback, String settings) {
    }

    @Override
    public final void run() {
    }
}
