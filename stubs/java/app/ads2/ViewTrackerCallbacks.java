package app.ads2;

// Stand-in for the ad SDK's tracker cleanup: the Runnable AdLoader5 adds to its future, which dismisses the TouchTracker's off-screen popup once the load is done.
final class ViewTrackerCallbacks {
    private ViewTrackerCallbacks() {
    }

    static Runnable create(TouchTracker tracker) {
        return tracker::dismiss;
    }
}
