/*
 * Callback that receives the task itself once it has completed.
 */
package app.tasks;

public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
