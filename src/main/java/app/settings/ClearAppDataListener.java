/*
 * Confirm handler for the clear-data dialog. On confirm it clears download settings and reapplies
 * the theme. It then runs ClearAppDataTask inside a BackgroundTask with a progress message,
 * passing itself so the task can reach the actions, context and option.
 */
package app.settings;

import android.content.Context;

import com.dalmera.rubbit.R;

import app.dialog.BackgroundTask;
import app.dialog.ConfirmDialog;
import app.list.option.Option;
import app.settings3.AppPreferences;
import app.util2.AppUtils;

class ClearAppDataListener implements ConfirmDialog.Listener {

    final SettingsActions settingsActions;
    final Context context;
    final Option option;

    ClearAppDataListener(SettingsActions settingsActions, Context context, Option option) {
        this.settingsActions = settingsActions;
        this.context = context;
        this.option = option;
    }

    @Override
    public void onConfirm() {
        AppPreferences.clearDownloadSettings();


        AppUtils.applyAppTheme(context.getApplicationContext(), true);

        BackgroundTask<String> task = new BackgroundTask<>();
        task.runTask(context, context.getString(R.string.me),
                new ClearAppDataTask(this));
    }

    /**
     * Cancelling leaves every setting as it was.
     */
    @Override
    public void onCancel() {

    }
}
