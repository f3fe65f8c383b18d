/*
 * Maps a finished task, whatever its outcome, to a continuation result.
 */
package app.tasks;

public interface Continuation<TResult, TContinuationResult> {
  TContinuationResult then(Task<TResult> task);
}
