/*
 * Builds a non-cancelable confirmation dialog and turns its button, back key, cancel and dismiss
 * events into onConfirm or onCancel calls on one listener. A flag shared by the lambdas in
 * createDialog records when confirm, back key or cancel has already reported, so a later dismissal
 * does not add a second onCancel.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.resources.DialogAction;
import app.resources.InputDialog;

import app.util2.AppUtils.StringUtils;

public class ConfirmDialog {

  private Listener listener;

  /**
   * Returning false lets the dialog still handle
   * the key.
   */
  private static boolean onKey(ConfirmDialog.Listener listener, DialogInterface dialog,
                               int keyCode, KeyEvent event) {
    // Only the key-up of back reports, so one press, which delivers a down and then an up event,
    // calls onCancel once.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      listener.onCancel();
    }

    return false;
  }

  private static void onPositive(ConfirmDialog.Listener listener,
                                 InputDialog dialog, DialogAction action) {
    listener.onConfirm();
  }

  /**
   * Runs only for a dismissal that no confirm, cancel or back key has already reported.
   */
  private static void onDismissed(ConfirmDialog.Listener listener,
                                  DialogInterface dialog) {
    listener.onCancel();
  }

  private static void onCancelled(ConfirmDialog.Listener listener,
                                  DialogInterface dialog) {

    listener.onCancel();
  }

  public void setListener(ConfirmDialog.Listener listener) {
    this.listener = listener;
  }

  public Dialog createDialog(Context context, String title,
                             String subtitle, String buttonText, String footer,
                             final ConfirmDialog.Listener listener) {
    this.listener = listener;
    InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(context);
    builder.setTitle(title);
    if (!StringUtils.isEmpty(subtitle) && subtitle != null) {
      builder.setSubtitle(subtitle);
    }

    builder.setButtonText(buttonText);
    if (!StringUtils.isEmpty(footer)) {
      builder.setFooter(footer);
    }

    builder.setCancelable(false);
    // A one-element array, because the lambdas can only capture effectively final locals yet must
    // set the flag; each createDialog call gets its own.
    final boolean[] reported = {false};
    builder.setPositiveListener((source, action) -> {
      reported[0] = true;
      onPositive(listener, source, action);
    });
    builder.setOnKeyListener((source, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
        reported[0] = true;
      }
      return onKey(listener, source, keyCode, event);
    });
    Dialog dialog = builder.create();
    // Example: after the button, reported is true, so a following dismissal adds nothing and the
    // listener has seen only onConfirm; a dismissal with no earlier event reports onCancel.
    dialog.setOnDismissListener(source -> {
      if (!reported[0]) {
        onDismissed(listener, source);
      }
    });
    dialog.setOnCancelListener(source -> {
      reported[0] = true;
      onCancelled(listener, source);
    });
    return dialog;
  }


  public interface Listener {

    void onConfirm();


    void onCancel();
  }
}
