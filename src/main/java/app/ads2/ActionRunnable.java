/*
 * Runnable that, when run, reports the held TaggedFuture as finished to the collector reached
 * through the FutureChain's scheduler.
 */
package app.ads2;

final class ActionRunnable implements Runnable {
    private final FutureChain first;
    private final TaggedFuture second;

    ActionRunnable(FutureChain futureChain, TaggedFuture taggedFuture) {
        this.first = futureChain;
        this.second = taggedFuture;
    }

    @Override
    public final void run() {
        this.first.scheduler.collector.onFinish(this.second);
    }
}
