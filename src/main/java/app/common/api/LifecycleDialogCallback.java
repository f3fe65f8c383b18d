package app.common.api;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Lifecycle callback that also receives dialog cancel events.
 */
public abstract class LifecycleDialogCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {

}
