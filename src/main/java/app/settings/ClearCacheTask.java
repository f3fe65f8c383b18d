/*
 * Clears the data groups chosen in the cache dialog, keyed by list index. 0 resets download
 * settings, theme and account data; 1 empties the cache directory; 2 deletes the ffmpeg plugin; 3
 * clears HistoryKeywordStore. 4 and 5 remove download tasks, their files and databases, and 5 also
 * deletes the default download location; 6 reloads SiteRepository. execute returns null after a
 * full run or an error message, and onResult redisplays the page or toasts that message.
 */
package app.settings;

import com.dalmera.rubbit.R;

import java.util.List;

import app.adapter5.ToastUtils;
import app.clip.CrashReporter;
import app.database.TaskDatabaseHelper;
import app.database.TaskStore;
import app.dialog.BackgroundTask;
import app.download.task.RubbitTask;
import app.downloader.db.DownloadDatabaseHelper;
import app.file.DocumentFile;
import app.history2.HistoryKeywordStore;
import app.services.SiteRepository;
import app.settings3.AppPreferences;
import app.storage.DatabaseHelper;
import app.storage2.CacheStore;
import app.util2.AppUtils.StringUtils;

import ffmpeg.install.FfmpegHelper;
import app.util2.AppUtils;

class ClearCacheTask implements BackgroundTask.Task<String> {
    final ClearCacheListener listener;
    final Integer[] selected;

    ClearCacheTask(ClearCacheListener listener, Integer[] selected) {
        this.listener = listener;
        this.selected = selected;
    }

    @Override
    public String execute() {
        try {
            // The checks are independent, so several groups run in one pass in index order; an
            // exception in one group skips all later groups.
            if (AppUtils.containsInt(selected, 0)) {
                AppPreferences.clearDownloadSettings();
                AppUtils.applyAppTheme(listener.context.getApplicationContext(), true);

                listener.settingsActions.syncAccountData(listener.context);
            }

            if (AppUtils.containsInt(selected, 1)) {
                CacheStore.isEmpty(false);
                new DocumentFile(listener.context.getCacheDir()).delete();
            }

            if (AppUtils.containsInt(selected, 2))
                FfmpegHelper.getFfmpegPlugin(listener.context).delete();

            if (AppUtils.containsInt(selected, 3)) {
                HistoryKeywordStore hStore = new HistoryKeywordStore();
                hStore.clearAll();
            }

            if (AppUtils.containsInt(selected, 4) || AppUtils.containsInt(selected, 5)) {
                TaskStore store = new TaskStore();
                // The task list is loaded before the task databases below are deleted, because
                // both clearTaskRecords and deleteTaskFiles work from it.
                List<RubbitTask> tasks = store.loadTasks(true);
                SettingsActions.clearTaskRecords(tasks);

                SettingsActions.deleteTaskFiles(tasks);

                listener.context.deleteDatabase("rubbit_tasks.db");
                listener.context.deleteDatabase("fast_downloader.db");
                listener.context.deleteDatabase("hls_downloader.db");
                listener.context.deleteDatabase("multi_downloader.db");
                listener.context.deleteDatabase("dash_downloader.db");

                TaskDatabaseHelper.reset(listener.context.getApplicationContext());
                DownloadDatabaseHelper.reset(listener.context.getApplicationContext());
                DatabaseHelper.reset(listener.context.getApplicationContext());
            }

            // Index 5 shares the task cleanup of index 4 through the combined check above, then
            // also deletes the default download location.
            if (AppUtils.containsInt(selected, 5))
                SettingsActions.clearDownloadCache();

            if (AppUtils.containsInt(selected, 6))
                SiteRepository.getInstance().reload();

        } catch (Exception e) {
            CrashReporter.reportError(e);

            // getString has its own guard, so if it fails the method still falls through and
            // returns null.
            try {
                return listener.context.getString(R.string.gb);
            } catch (Exception e2) {
            }
        }

        return null;
    }

    @Override
    public void onResult(String result) {

        // execute returns null when every chosen group finished, or the error string otherwise;
        // isInvalid separates the two, so the page is redisplayed or the message is toasted.
        if (StringUtils.isInvalid(result))
            this.listener.settingsActions.h.showPage(this.listener.option.getId());
        else
            ToastUtils.showShort(listener.context, result);
    }

    @Override
    public void runOnUi(Runnable runnable) {
        this.listener.settingsActions.h.postTask(runnable);
    }
}
