package app.ads2;

// Stand-in for the ad SDK's scheduled refresh (not in the first commit): when the delay DelayedRefresh scheduled has passed, its listeners are told to refresh.
final class RefreshRunnable implements Runnable {
    private final DelayedRefresh owner;

    RefreshRunnable(DelayedRefresh owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.notifyRefresh();
    }
}
