/*
 * Runnable that executes the owner's pendingTask if one is set at run time, and otherwise does
 * nothing.
 */
package app.ads2;

final class PendingTaskRunner implements Runnable {
    private final TaskOwner owner;

    PendingTaskRunner(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.pendingTask != null) {
            this.owner.pendingTask.execute();
        }
    }
}
