// Stand-in for the ad SDK's ad listener of an ad view: passes the events on
// to the app's listener like any DelegatingAdListener, and on a loaded ad points the view's
// VideoController at the loaded ad's video controller.
package app.ads2;

final class AdViewEventHandler extends DelegatingAdListener {
    private final AdViewController controller;

    AdViewEventHandler(AdViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAdLoaded() {
        this.controller.mediationHolder.setDelegate(this.controller.getVideoController());
        super.onAdLoaded();
    }
}
