/*
 * Runnable that calls loadMethod on its DeferredMethodLoader on whatever thread runs it.
 */
package app.ads2;

final class TaskRunner implements Runnable {
    private final DeferredMethodLoader task;

    TaskRunner(DeferredMethodLoader deferredMethodLoader) {
        this.task = deferredMethodLoader;
    }

    @Override
    public final void run() {
        this.task.loadMethod();
    }
}
