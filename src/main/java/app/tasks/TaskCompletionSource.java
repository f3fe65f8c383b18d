/*
 * Lets producers complete a TaskImpl while consumers see it only as a Task. The set methods fail
 * if the task is already complete, whereas the try methods return false and keep the first
 * outcome.
 */
package app.tasks;

public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource() {
    }

    public Task<TResult> getTask() {
        return this.task;
    }

    public void setException(Exception exception) {
        this.task.setException(exception);
    }

    public void setResult(TResult tResult) {
        this.task.setResult(tResult);
    }

    public boolean trySetException(Exception exception) {
        return this.task.trySetException(exception);
    }

    public boolean trySetResult(TResult tResult) {
        return this.task.trySetResult(tResult);
    }
}
