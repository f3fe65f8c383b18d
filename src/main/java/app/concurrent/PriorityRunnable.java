/*
 * Sets the running thread's Android priority, then runs the wrapped task.
 */
package app.concurrent;

final class PriorityRunnable implements Runnable {

    private final Runnable task;

    private final int priority;

    public PriorityRunnable(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public final void run() {
        // This runs inside run, so it changes the worker thread and not the thread that created
        // this object.
        android.os.Process.setThreadPriority(priority);
        task.run();
    }

}
