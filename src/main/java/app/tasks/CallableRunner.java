/*
 * Runs a Callable and records its outcome on a TaskImpl: the returned value becomes the task's
 * result, and any thrown Exception becomes the task's exception.
 */
package app.tasks;

import java.util.concurrent.Callable;

final class CallableRunner implements Runnable {
    private final TaskImpl task;
    private final Callable callable;

    CallableRunner(TaskImpl taskImpl, Callable callable2) {
        this.task = taskImpl;
        this.callable = callable2;
    }

    @Override
    public final void run() {
        try {
            this.task.setResult(this.callable.call());
        } catch (Exception e) {
            this.task.setException(e);
        }
    }
}
