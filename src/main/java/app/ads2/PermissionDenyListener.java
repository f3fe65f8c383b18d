/*
 * Dialog click listener that reports a user-denied error to its PermissionResultHandler, whichever
 * button is pressed.
 */
package app.ads2;

import android.content.DialogInterface;

final class PermissionDenyListener implements DialogInterface.OnClickListener {
  private final PermissionResultHandler owner;

  PermissionDenyListener(PermissionResultHandler handlerArg) {
    owner = handlerArg;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    owner.reportError("Operation denied by user.");
  }
}
