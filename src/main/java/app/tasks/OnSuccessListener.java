/*
 * Callback that receives the result value of a task that succeeded.
 */
package app.tasks;

public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);
}
