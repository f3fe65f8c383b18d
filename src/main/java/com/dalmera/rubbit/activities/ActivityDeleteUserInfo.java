/*
 * Asks the user to confirm, then asks the server to delete the account's data and, only if it
 * answers with a true status, wipes local settings, caches, task files and the task and downloader
 * databases before exiting the app. The confirm callback starts a BackgroundTask whose execute
 * makes the network call and does the wipe, returning a Boolean; onResult then exits the app or
 * shows a failure toast and closes this screen. context and handler must be set in onCreate before
 * the dialog opens, since the callbacks use both.
 */
package com.dalmera.rubbit.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.network.ApiResponse;

import java.util.List;

import app.adapter5.ToastUtils;
import app.check.YoutubeCheckTask;
import api.account.AccountPrefs;
import app.clip.CrashReporter;
import app.dialog.BackgroundTask;
import app.dialog.ConfirmDialog;
import app.database.TaskDatabaseHelper;
import app.database.TaskStore;
import app.download.task.RubbitTask;
import app.downloader.db.DownloadDatabaseHelper;
import app.downloader.db2.MultiDownloaderDbHelper;
import app.download6.MediaDetailCache;
import app.file.DocumentFile;
import app.history2.HistoryKeywordStore;
import app.services.SiteRepository;
import app.settings.SettingsActions;
import app.settings3.AppPreferences;
import app.pulse.CachedFetcher;
import app.storage.DatabaseHelper;
import app.storage2.CacheStore;
import ffmpeg.install.FfmpegHelper;

import com.google.gson.reflect.TypeToken;

import theming.ThemeUtils;

import app.util2.AppUtils;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class ActivityDeleteUserInfo extends AppCompatActivity {

    /**
     * Stays null until the user confirms; onCancel uses that to decide whether to close the
     * screen.
     */
    private BackgroundTask<Boolean> taskRunner;
    private Context context;
    private Handler handler;

    /**
     * All steps share one try block, so the first exception skips the remaining steps and is
     * reported, and the method still returns normally.
     */
    private void deleteAllUserData(Context context) {
        try {
            AppPreferences.clearDownloadSettings();
            AppUtils.applyAppTheme(context.getApplicationContext(), true);
            DocumentFile cacheLocation = new DocumentFile(context.getCacheDir());
            cacheLocation.delete();
            FfmpegHelper.getFfmpegPlugin(context).delete();
            new HistoryKeywordStore().clearAll();
            // tasks
            TaskStore tasksStore = new TaskStore();
            // Task files are removed before the records, and both before their databases are reset
            // and deleted.
            List<RubbitTask> tasks = tasksStore.loadTasks(true);
            SettingsActions.clearTaskRecords(tasks);
            SettingsActions.deleteTaskFiles(tasks);
            // Helpers are reset first, then the database files are deleted by name.
            TaskDatabaseHelper.reset(context.getApplicationContext());
            DownloadDatabaseHelper.reset(context.getApplicationContext());
            DatabaseHelper.reset(context.getApplicationContext());
            MultiDownloaderDbHelper.recreate(context.getApplicationContext());
            context.deleteDatabase("rubbit_tasks.db");
            context.deleteDatabase("fast_downloader.db");
            context.deleteDatabase("hls_downloader.db");
            context.deleteDatabase("multi_downloader.db");
            context.deleteDatabase("dash_downloader.db");
            SiteRepository.getInstance().clearSavedSites();
            YoutubeCheckTask youtubeCheckTask =
                    new YoutubeCheckTask(context.getApplicationContext());
            youtubeCheckTask.reset();
            MediaDetailCache.preload();
            AppUtils.clearHomeCache(context);
            AccountPrefs.clearSettings(context.getApplicationContext());
            CacheStore.isEmpty(false);
            CacheStore.isEmpty(true);

        } catch (Exception ex) {
            CrashReporter.reportError(ex);
        }
    }

    private void showDeleteConfirmation() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.createDialog(
                context,
                context.getString(R.string.bd),
                context.getString(R.string.et),
                context.getString(R.string.en),
                context.getString(R.string.cg),
                new ConfirmDialog.Listener() {

                    @Override
                    public void onConfirm() {
                        // Assigned before runTask so that a later onCancel sees a task in progress
                        // and leaves closing to onResult.
                        taskRunner = new BackgroundTask<>();
                        taskRunner.runTask(
                                context,
                                context.getString(R.string.me),
                                new BackgroundTask.Task<Boolean>() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        // On success the whole app is closed; on failure a short
                                        // toast is shown and only this screen closes.
                                        if (result) {
                                            AppUtils.exitApplication(ActivityDeleteUserInfo.this);
                                        } else {
                                            ToastUtils.showShort(context, R.string.gb);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public Boolean execute() {
                                        // Taken before the request so the minimum spinner time
                                        // below counts the network call as well as the wipe.
                                        long time = System.currentTimeMillis();
                                        // An empty-form POST to the configured API endpoint with
                                        // /deleteuserinfo appended.
                                        Request.Builder builder =
                                                new Request.Builder()
                                                        .url(
                                                                HttpUrl.parse(
                                                                        AppPreferences
                                                                                        .getApiEndpoint()
                                                                                + "/deleteuserinfo"))
                                                        .post(
                                                                new FormBody.Builder()
                                                                        .build());

                                        var request = builder.build();

                                        // Requested with a retry count of 1 and caching turned
                                        // off, and the reply is parsed as an ApiResponse.
                                        ApiResponse response =
                                                CachedFetcher.fetch(
                                                        new CachedFetcher.Request.Builder(request)
                                                                .setRetryCount(1)
                                                                .setUseCache(false)
                                                                .build(),
                                                        new TypeToken<ApiResponse>() {}.getType());

                                        // A null reply or a false status skips the local wipe, so
                                        // local data is kept and false is returned.
                                        if (response != null && response.getStatus()) {
                                            try {

                                                // This call catches its own exceptions, so a wipe
                                                // that stops partway still leads to true and the app
                                                // exit.
                                                deleteAllUserData(context);
                                                // ensure spinner at least for 2.5 seconds

                                                long timeout =
                                                        2500
                                                                - (System.currentTimeMillis() - time);
                                                // For example, if the request and wipe took 900 ms,
                                                // timeout is 1600 and the thread sleeps that long;
                                                // after 3000 ms it is -500 and no sleep happens.
                                                if (timeout > 0) {
                                                    try {
                                                        Thread.sleep(timeout);
                                                    } catch (Exception e) {
                                                        // ignore
                                                    }
                                                }
                                                return true;
                                            } catch (Exception e) {
                                                CrashReporter.reportError(e);
                                            }
                                        }

                                        return false;
                                    }

                                    @Override
                                    public void runOnUi(Runnable task) {
                                        // Posts to the handler built on the main looper in
                                        // onCreate, so this work runs on the main thread.
                                        handler.post(task);
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        // Closes the screen only when no deletion task has been started.
                        if (taskRunner == null) finish();
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids turn off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(ThemeUtils.getThemeResId(this, true));
        setContentView(R.layout.a2);
        handler = new Handler(Looper.getMainLooper());
        context = this;
        // Runs last, after context and handler are assigned, because the dialog and its callbacks
        // read both.
        showDeleteConfirmation();
    }
}
