/*
 * Runs a caller-supplied job on a new thread while a dialog is built for it, then hands the result
 * back through the job itself. runTask first drops any dialog still held in the shared field, then
 * builds a new one and calls Task.execute off the calling thread. It then passes a runnable to
 * Task.runOnUi, so the task decides which thread runs the dismissal and onResult.
 */
package app.dialog;

import android.content.Context;

import app.clip.CrashReporter;

import app.resources.InputDialog;

public class BackgroundTask<T> {

  private InputDialog dialog;

  private void dismissDialog() {
    try {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }

    } catch (Exception e) {
      CrashReporter.reportError(e);
    }
  }

  private void showDialog(Context context, String title) {
    try {
      dialog = new InputDialog.DialogBuilder(context)
          .setTitle(title)
          .setCancelable(true)
          .setContentPadding(true, 0)
          .setCanceledOnTouchOutside(false)
          .setDismissOnButton(false)
          .create();

    } catch (Exception e) {
      // Failures while dismissing or building are only reported, so runTask still starts the job;
      // after a failed build the field keeps the previous dialog.
      CrashReporter.reportError(e);
    }
  }

  public void runTask(final Context context,
                      final String title, final BackgroundTask.Task<T> task) {
    this.dismissDialog();
    this.showDialog(context, title);
    (new Thread() {
      private void finish(BackgroundTask.Task callback, Object result) {
        BackgroundTask.this.dismissDialog();
        callback.onResult(result);
      }

      public void run() {
        Object result = task.execute();
        BackgroundTask.Task callback = task;
        callback.runOnUi(() -> {
          this.finish(callback, result);
        });
      }
    }).start();
  }

  public interface Task<T> {

    T execute();


    void runOnUi(Runnable runnable);


    void onResult(T result);
  }
}
