package app.security.cert;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import app.common.client.Preconditions;

public class DialogHolderFragment
    extends DialogFragment
  {

    private Dialog dialog = null;
    /**
     * Can be null.
     */
    private DialogInterface.OnCancelListener cancelListener = null;

    /**
     * Create a Dialog Fragment for the given Dialog.  Strip the dialog of
     * all listeners before wrapping it.
     *
     * @param dialog         which dialog to hold
     * @param cancelListener an optional listener for cancel operations
     * @return a new DialogHolderFragment wrapping the give dialog
     */
    public static DialogHolderFragment newInstance(Dialog dialog,
                                                   DialogInterface.OnCancelListener cancelListener) {
      DialogHolderFragment myFragment = new DialogHolderFragment();
      dialog = Preconditions.checkNotNullWithMessage(dialog, "Cannot display null dialog");
      dialog.setOnCancelListener(null);
      dialog.setOnDismissListener(null);
      myFragment.dialog = dialog;
      if (cancelListener != null) {
        myFragment.cancelListener = cancelListener;
      }
      return myFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
      if (cancelListener != null) {
        cancelListener.onCancel(dialogInterface);
      }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      if (dialog == null) {
        // Cannot display a dialog.
        setShowsDialog(false);
      }

      return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
      super.show(manager, tag);
    }
  }
