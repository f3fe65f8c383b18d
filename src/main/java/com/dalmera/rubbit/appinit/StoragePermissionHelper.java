/*
 * Drives the runtime request for external storage write access on behalf of an activity and
 * reports each outcome through PermissionCallback. The activity calls requestStoragePermission or
 * openAppSettings and passes later results to onRequestPermissionsResult. That method either
 * reports the grant or shows a dialog offering to ask again or to open the app's settings page.
 * Only one dialog is held at a time, because each new dialog first goes through dismissDialog.
 */
package com.dalmera.rubbit.appinit;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmera.rubbit.R;

import app.clip.CrashReporter;

import app.dialog.ConfirmDialog;

public class StoragePermissionHelper {

    /**
     * Kept so its listener can be cleared on dismissal, which stops a replaced dialog from calling
     * back.
     */
    private ConfirmDialog dialogTask;
    private Dialog dialog;
    private StoragePermissionHelper.PermissionCallback callback;

    public StoragePermissionHelper(StoragePermissionHelper.PermissionCallback callback) {
        this.callback = callback;
    }

    public boolean hasStoragePermission(Context context) {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        return ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Exceptions are ignored, including the one raised when no dialog has been created yet, and
     * the reference is cleared either way.
     */
    public void dismissDialog() {
        try {
            if (dialogTask != null) {
                dialogTask.setListener(null);
            }
            dialog.dismiss();
        } catch (Exception e) {
        }

        dialog = null;
    }

    public void onRequestPermissionsResult(AppCompatActivity activity, int requestCode) {
        // 1233 comes from requestStoragePermission and 1234 from openAppSettings; any other code
        // is left to other handlers.
        if (requestCode != 1233 && requestCode != 1234) {
            return;
        }

        // Rechecking the live permission, rather than reading grant results, lets the same path
        // serve a return from the settings page.
        if (hasStoragePermission(activity)) {
            callback.onPermissionGranted();
            return;
        }

        dismissDialog();

        dialogTask = new ConfirmDialog();
        dialog = dialogTask.createDialog(
                activity,
                activity.getString(R.string.m6),
                activity.getString(R.string.ru),
                activity.getString(R.string.ie),
                activity.getString(R.string.gl),
                new ConfirmDialog.Listener() {
                    // Set on confirm so that an onCancel that follows for the same dialog does not
                    // also report cancellation.
                    boolean confirmed = false;

                    @Override
                    public void onConfirm() {
                        confirmed = true;

                        // Android answers false here once the user has chosen not to be asked
                        // again, and a new request would then be refused without a prompt, so the
                        // settings page is the remaining route.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            requestStoragePermission(activity);
                        } else {
                            openAppSettings(activity);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!confirmed) {
                            callback.onCancelled();
                        }
                    }
                }
        );
    }

    public void openAppSettings(AppCompatActivity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);

            // Code 1234 is one of the two codes onRequestPermissionsResult accepts, so passing it
            // back there rechecks the grant once the user returns.
            activity.startActivityForResult(intent, 1234);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportError(e);
            // A failure to open settings is handed to the callback instead of being thrown.
            callback.onSettingsFailed();
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Both buttons end in onCancelled; the confirmed flag only keeps it from being reported twice
     * if confirming also triggers onCancel.
     */
    public void showSettingsDialog(AppCompatActivity activity) {
        dismissDialog();

        dialogTask = new ConfirmDialog();
        dialog = dialogTask.createDialog(
                activity,
                activity.getString(R.string.m6),
                activity.getString(R.string.m5),
                activity.getString(R.string.lh),
                null,
                new ConfirmDialog.Listener() {

                    boolean confirmed = false;

                    @Override
                    public void onConfirm() {
                        confirmed = true;
                        callback.onCancelled();
                    }

                    @Override
                    public void onCancel() {
                        if (!confirmed) {
                            callback.onCancelled();
                        }
                    }
                }
        );
    }

    public void requestStoragePermission(AppCompatActivity activity) {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        try {
            // The outcome arrives later, under code 1233.
            ActivityCompat.requestPermissions(activity, permissions, 1233);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportError(e);
            callback.onRequestFailed();
        }
    }

    public interface PermissionCallback {

        void onCancelled();

        void onRequestFailed();

        void onSettingsFailed();

        void onPermissionGranted();
    }
}
