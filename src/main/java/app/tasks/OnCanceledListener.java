/*
 * Callback with no arguments, run when a watched task is canceled.
 */
package app.tasks;

public interface OnCanceledListener {
  void onCanceled();
}
