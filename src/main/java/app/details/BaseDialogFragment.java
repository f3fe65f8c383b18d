/*
 * Builds the dialog for a DialogFragment subclass with a transparent, untitled window, a dimmed
 * backdrop and its own status bar handling. Three overridable hooks supply the animation style,
 * the full-screen choice and the dim level. onCreateDialog stores the dialog in a protected field
 * for subclasses and applies the hooks' values to its window.
 */
package app.details;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.dalmera.rubbit.R;

import appearance.StatusBarUtils;

public class BaseDialogFragment extends DialogFragment {

    protected Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setWindowAnimations(getThemeResId());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must run before content is set on the dialog, so it belongs here in
        // onCreateDialog rather than after a view is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isFullScreen()) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.dimAmount = getDimAmount();
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With system bar backgrounds drawn by the window and the translucent status flag cleared,
        // the window paints its own status bar area, which the colour call below then sets.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtils.setStatusBarColor(dialog.getWindow(), 0);
        return dialog;
    }

    protected boolean isFullScreen() {
        return true;
    }

    protected int getThemeResId() {
        return R.style.ek;
    }

    protected float getDimAmount() {
        // Used as dimAmount together with FLAG_DIM_BEHIND; 0.5 darkens what is behind by half, and
        // an override returning 0 would leave no dimming.
        return 0.5f;
    }


}
