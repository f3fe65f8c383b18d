/*
 * Abstract type combining LifecycleCallback with a dialog cancel listener, adding no members.
 */
package app.common.api;

import android.content.DialogInterface;

public abstract class LifecycleDialogCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {

}
