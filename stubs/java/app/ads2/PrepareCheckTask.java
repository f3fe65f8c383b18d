package app.ads2;

// Stand-in for the ad SDK's prepare check: lets the period finish
// preparing once its tracks are known.
final class PrepareCheckTask implements Runnable {
    private final ExtractorMediaPeriod owner;

    PrepareCheckTask(ExtractorMediaPeriod owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.maybeFinishPrepared();
    }
}
