package app.ads2;

// Stand-in for the ad SDK's overlay page-load listener: once the new ad view's page has loaded, the off-screen popup that held it is dismissed.
final class DismissCallback implements BooleanCallback {
    private final TouchTracker tracker;

    DismissCallback(TouchTracker tracker, AdWebView adView) {
        this.tracker = tracker;
    }

    @Override
    public final void onResult(boolean value) {
        this.tracker.dismiss();
    }
}
