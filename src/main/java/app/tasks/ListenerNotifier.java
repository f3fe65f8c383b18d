/*
 * Delivers a completed task to a forwarder's listener, reading the listener under the forwarder's
 * lock so that a listener set to null there is skipped.
 */
package app.tasks;

final class ListenerNotifier implements Runnable {
    private final SuccessListenerForwarder owner;
    private final Task task;

    ListenerNotifier(SuccessListenerForwarder owner2, Task task2) {
        this.owner = owner2;
        this.task = task2;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            if (this.owner.listener != null) {
                this.owner.listener.onComplete(this.task);
            }
        }
    }
}
