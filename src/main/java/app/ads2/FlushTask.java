/*
 * Flushes the owning Batcher's pending object when one is set, and does nothing when it is null.
 */
package app.ads2;

final class FlushTask implements Runnable {
    private final Batcher owner;

    FlushTask(final Batcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.pending != null) {
            owner.pending.flush();
        }
    }
}
