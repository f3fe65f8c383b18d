package app.ads2;

// Stand-in for the ad SDK's continue-loading request: asks the player to
// let the period load more, unless the period is released.
final class LoaderUpdateTask implements Runnable {
    private final ExtractorMediaPeriod owner;

    LoaderUpdateTask(ExtractorMediaPeriod owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.released) {
            owner.callback.onResult(owner);
        }
    }
}
