/*
 * A periodic WorkManager job that reloads the app config and, when the config has update info,
 * runs the plugin updater. schedule() enqueues one unique request under a fixed name with KEEP, so
 * later calls leave an existing schedule unchanged. doWork() returns failure only when config
 * loading fails or yields no update config; every other path returns success.
 */
package com.dalmera.rubbit.update;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalmera.rubbit.appinit.config.ConfigLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import java.util.concurrent.TimeUnit;

import app.extractor3.UpdateInfo;

import app.plugin2.PluginUpdater;

import app.settings3.AppPreferences;

import app.util2.Logger2;

import app.util2.AppUtils;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

public class UpdateCheckWorker extends Worker {
    public UpdateCheckWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public static void schedule() {
        WorkManager.getInstance()
                .enqueueUniquePeriodicWork("UpdateCheckWorker", ExistingPeriodicWorkPolicy.KEEP, buildRequest());
    }

    @Override
    public Result doWork() {
        Logger2.log("UpdateCheckWorker", "UpdateCheckWorker start");
        Context context = getApplicationContext();

        ConfigLoader configLoader = new ConfigLoader(context, false);
        if (configLoader.executeSync().getStatus() && AppConfig.getInstance() != null
                && AppConfig.getInstance().getUpdateConfig() != null) {
            UpdateInfo updateInfo = AppConfig.getInstance().getUpdateConfig();
            int status = PluginUpdater.runUpdate(context, updateInfo);
            // For updater status 2 or 3, beta updates stop here. Otherwise the update starts at
            // once on network type 6, or the silent Wi-Fi download preference is set.
            if (status == 2 || status == 3) {
                if (updateInfo.isBetaUpdate()) {
                    return Result.success();
                }

                if (AppUtils.NetworkUtils.isNetworkType(context, 6)) {
                    PluginUpdater.startUpdate(context, true);
                } else {
                    AppPreferences.setDownloadUpdateSilentlyOnWifi(true);
                }

                return Result.success();
            }

            return Result.success();
        }

        return Result.failure();
    }

    /**
     * Repeats every hour with a 15-minute flex window, so each run falls in the last quarter hour
     * of its period.
     */
    private static PeriodicWorkRequest buildRequest() {
        return new PeriodicWorkRequest.Builder(
                UpdateCheckWorker.class,
                1L, TimeUnit.HOURS,
                15L, TimeUnit.MINUTES).build();
    }
}
