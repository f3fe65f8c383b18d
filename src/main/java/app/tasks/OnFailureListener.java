/*
 * Callback that receives the exception a failed task ended with.
 */
package app.tasks;

public interface OnFailureListener {
  void onFailure(Exception e);
}
