/*
 * Turns a successful result into a new task, so asynchronous steps can be chained.
 */
package app.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
  Task<TContinuationResult> apply(TResult result);
}
