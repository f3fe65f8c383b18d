/*
 * Background step of the clear-data flow. execute resets account language, region and restricted
 * mode through SettingsActions.syncAccountData. onResult clears download settings again and
 * redisplays the option's page whatever the result. runOnUi posts through the settings host.
 */
package app.settings;

import app.dialog.BackgroundTask;
import app.settings3.AppPreferences;

class ClearAppDataTask implements BackgroundTask.Task<String> {
    final ClearAppDataListener listener;

    ClearAppDataTask(ClearAppDataListener listener) {
        this.listener = listener;
    }

    @Override
    public String execute() {
        return listener.settingsActions.syncAccountData(listener.context);
    }

    @Override
    public void onResult(String result) {
        AppPreferences.clearDownloadSettings();
        listener.settingsActions.h.showPage(this.listener.option.getId());
    }

    @Override
    public void runOnUi(Runnable runnable) {
        this.listener.settingsActions.h.postTask(runnable);
    }
}
