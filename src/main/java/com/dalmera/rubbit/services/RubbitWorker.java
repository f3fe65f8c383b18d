/*
 * Schedules a periodic background job and, on each run, posts work to the main thread that
 * replaces the shared ClipPopup and flushes pending push notifications. schedule builds the
 * request through buildWorkRequest, which reads the repeat interval and flex window from the
 * remote constants config, with 30-minute defaults. doWork only posts restartTask and reports
 * success; restartTask unregisters the previous popup's listener, creates a new one and then calls
 * startBackgroundTask. The static currentTask carries the popup from one run to the next.
 */
package com.dalmera.rubbit.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalmera.rubbit.appinit.config.RemoteConfig;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import java.util.concurrent.TimeUnit;

import app.clip.ClipPopup;
import app.clip.CrashReporter;

import app.config.TimerConfig;

import push.notification.PushNotifier;

public class RubbitWorker extends Worker {

    /**
     * doWork runs on a WorkManager background thread, so anything that must run on the main thread
     * goes through this handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static so the popup made by one worker instance can be unregistered by the next run, since
     * WorkManager creates a new worker for each run.
     */
    private static ClipPopup currentTask;

    public RubbitWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * With KEEP, a request is ignored while work with this unique name already exists, so a
     * changed remote interval only applies after that work is cancelled or finished.
     */
    public static void schedule() {
        WorkManager.getInstance().enqueueUniquePeriodicWork(
                "RubbitWorker",
                ExistingPeriodicWorkPolicy.KEEP,
                buildWorkRequest()
        );
    }

    private static PeriodicWorkRequest buildWorkRequest() {
        AppConfig x = AppConfig.getInstance();
        // 30 minutes unless the remote config gives an interval of at least 10 ms
        long repeat = 1800000L;
        long flex = 1800000L;
        if (x != null) {
            RemoteConfig config = x.getGeneralConfig();
            if (config != null && config.getConstantsConfig() != null) {
                TimerConfig tc = config.getConstantsConfig();
                // The trigger time feeds the flex window and the pulse interval feeds the repeat
                // period; each is checked on its own, so pulse 3600000 with trigger 5 gives a
                // one-hour period with the default 30-minute flex.
                if (tc.getTimerTriggerTime() >= 10L)
                    flex = tc.getTimerTriggerTime();
                if (tc.getTimerPulseInterval() >= 10L)
                    repeat = tc.getTimerPulseInterval();
            }
        }
        // Flex is the window at the end of each period in which the run may happen; WorkManager
        // clamps periods and flex values below its own minimums.
        return new PeriodicWorkRequest.Builder(RubbitWorker.class, repeat, TimeUnit.MILLISECONDS, flex, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Posting does not wait, so doWork returns before the posted runnable has run.
     */
    private void runOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * The old popup's listener is removed before the field is overwritten, so the replaced popup
     * stops receiving events.
     */
    private void restartTask() {
        if (currentTask != null) {
            currentTask.unregisterListener();
        }
        currentTask = new ClipPopup(getApplicationContext());
        startBackgroundTask();
    }

    /**
     * Exceptions are reported rather than rethrown because this runs inside a main-thread Handler
     * callback, where an uncaught exception would crash the app.
     */
    private void startBackgroundTask() {
        try {
            PushNotifier.flushPending(getApplicationContext());
        } catch (Exception ignored) {
            CrashReporter.reportError(ignored);
        }
    }

    /**
     * Always reports success, whatever happens later in the posted work.
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        runOnMainThread(this::restartTask);
        return ListenableWorker.Result.success();
    }
}
