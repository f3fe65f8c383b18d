/*
 * Holds one lazily created instance that shows a dim-backed dialog. On the positive button it
 * hands the activity and the caller's dismiss callback to SafPermissionManager.requestPermission.
 * showDialog has to run first, since it stores the callback that onConfirm passes on. Activity
 * results go through onActivityResult, which forwards them to the same manager and turns an
 * ActivityResultException into a short toast. The negative button only shows a short toast.
 */
package app.adapter5;

import app.error.ActivityResultException;

import app.file.SafPermissionManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmera.rubbit.R;

import app.resources.DialogAction;

import app.resources.InputDialog;

import app.clip.CrashReporter;

public class RatingDialog{

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static RatingDialog instance;
    /**
     * Set by showDialog and replaced on each call; passed to the permission request when the user
     * confirms.
     */
    private Runnable onDismissCallback;
    /**
     * Lives as long as the instance, so onActivityResult reaches the same manager that started the
     * request.
     */
    private SafPermissionManager ratingHelper = new SafPermissionManager();

    private RatingDialog() {
    }

    public static RatingDialog getInstance() {
        if (instance == null)
            instance = new RatingDialog();

        return instance;
    }

    private void onConfirm(Activity activity, @NonNull InputDialog dialog, @NonNull DialogAction action) {

        // If no activity can handle the request, a long toast is shown instead of crashing.
        if (activity != null) {
            try {
                ratingHelper.requestPermission(activity, onDismissCallback);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showLong(activity, R.string.b_);
            }
        }
    }

    private static void onCancel(@NonNull InputDialog dialog, @NonNull DialogAction action) {
        // Uses the application context, so the toast does not hold on to the dialog's context.
        ToastUtils.showShort(dialog.getContext().getApplicationContext(), R.string.cj);
    }

    public void onActivityResult(Activity ctx, int requestCode, int resultCode, @Nullable Intent data, String keyword) {
        try {
            ratingHelper.onActivityResult(ctx, requestCode, resultCode, data, keyword);
        } catch (ActivityResultException e) {
            ToastUtils.showShort(ctx, R.string.p9);
        }
    }

    public void showDialog(Activity activity, Runnable onDismissCallback) {

        this.onDismissCallback = onDismissCallback;

        InputDialog.DialogBuilder dialogBuilder = new InputDialog.DialogBuilder(activity);

        LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addTagslayout = layoutInflater.inflate(R.layout.g4, null);

        dialogBuilder.setCustomView(addTagslayout, false);

        TextView title = addTagslayout.findViewById(R.id.a11);
        title.setText(R.string.k9);

        TextView subText = addTagslayout.findViewById(R.id.h6);
        subText.setText(R.string.k_);

        dialogBuilder.setTitle(R.string.lk);
        dialogBuilder.setPositiveText(R.string.cg);
        dialogBuilder.setPositiveListener((d, v) -> {
            onConfirm(activity, d, v);
        });
        dialogBuilder.setNegativeListener((d, v) -> {
            onCancel(d, v);
        });

        Dialog renameDialog = dialogBuilder.create();
        // Wrap-content sizing plus FLAG_DIM_BEHIND with dimAmount 0.5 dims the screen behind the
        // dialog by half.
        renameDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lp = renameDialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;

        renameDialog.getWindow().setAttributes(lp);
        renameDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // show can throw if the activity's window is no longer valid; the error is reported
        // instead of crashing.
        try {
            renameDialog.show();

        } catch (Exception e) {
            CrashReporter.reportError(e);
        }

    }

}
