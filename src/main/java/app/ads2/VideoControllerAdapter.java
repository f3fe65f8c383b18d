/*
 * Exposes an InterstitialAdWrapper's video controller as a VideoControllerProvider. The
 * constructor is private, so instances come only from create, and wrapper failures surface as
 * AdapterException.
 */
package app.ads2;

final class VideoControllerAdapter
implements VideoControllerProvider {
    private final InterstitialAdWrapper delegate;

    private VideoControllerAdapter(InterstitialAdWrapper interstitialAdWrapper) {
        this.delegate = interstitialAdWrapper;
    }

    static VideoControllerProvider create(InterstitialAdWrapper interstitialAdWrapper) {
        return new VideoControllerAdapter(interstitialAdWrapper);
    }

    @Override
    public final IVideoController getVideoController() throws AdapterException {
        return this.delegate.getVideoController();
    }
}
