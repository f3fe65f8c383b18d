/*
 * Package-internal hook that ListenerQueue calls with the completed task.
 */
package app.tasks;

interface TaskListener<TResult> {
  void onComplete(Task<TResult> task);
}
