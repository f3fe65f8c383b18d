/*
 * Runnable that, when run, hands its wrapped runnable to the background executor, where the
 * TaskQueue's runTask executes it.
 */
package app.ads2;

final class PostedTask implements Runnable {
    private final TaskQueue target;
    private final Runnable runnable;

    PostedTask(TaskQueue taskQueue, Runnable runnable) {
        this.target = taskQueue;
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TaskQueue queue = this.target;
        Runnable runnable = this.runnable;
        // run only enqueues the work; the wrapped runnable executes later on a background thread,
        // not on the thread that called run.
        ThreadPools.backgroundExecutor.execute(() -> queue.runTask(runnable));
    }
}
