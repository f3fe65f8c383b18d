/*
 * Runs plugin downloads as an Android service: each start intent carrying a plugin packet becomes
 * a PluginDownloader kept in the static tasks list, and duplicates are dropped. A
 * PluginDownloadListener drives each task's lifecycle; a finished download goes to
 * PluginInstaller, then the task is removed and a notification shown. UpdateRunnable repeats on
 * the main-thread handler, sending the "rubbit.action.plugin.update" local broadcast and
 * refreshing notifications. A local-broadcast command receiver can cancel a packet. After every
 * start, finish, error or cancel, stopSelfIfIdle shuts the service down once tasks is empty,
 * undoing what onCreate set up.
 */
package com.dalmera.rubbit.plugindownloader;

import service.BaseService;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.main.RubbitApplication;

import java.util.ArrayList;
import java.util.Iterator;

import app.util2.Logger2;

import app.adapter5.ToastUtils;

import app.download.notify.NotificationManagerBase;

import app.plugin.PluginInstaller;

import app.taskmanager.EventDispatcher;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import plugin.DownloadError;
import plugin.DownloadListener;
import plugin.PluginDownloader;
import plugin.PluginInfo;

public class PluginDownloadService extends BaseService {

    /**
     * Static, so it outlives any one service instance and can be read from outside; onCreate
     * always replaces it with a fresh list, so instance methods can assume it is non-null.
     */
    public static ArrayList<PluginDownloader> tasks;

    private UpdateRunnable updateRunnable;
    private Handler handler;

    /**
     * Only command 0 (cancel a packet) is acted on; a missing key is ignored, and the default of
     * 100 matches no case.
     */
    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("rubbit.extra.PluginDownloadService.command.key")) {
                int cmdType = intent.getIntExtra("rubbit.extra.PluginDownloadService.command.key", 100);
                switch (cmdType) {
                    case 0:
                        // cancel the download of the given packet
                        ToastUtils.showShort(context, R.string.rt);
                        onPacketFinished((PluginInfo) intent.getParcelableExtra("rubbit.extra.data.plugin.packet"));
                        break;
                }
            }
        }
    };

    /**
     * Packets are matched by toString() equality, not by reference, so a re-sent packet for a
     * plugin already downloading is found here and not queued twice.
     */
    private PluginInfo findPacket(PluginInfo newPacket) {
        if (tasks != null) {
            for (PluginDownloader task : tasks) {
                if (task.plugin.toString().equals(newPacket.toString())) {
                    return task.plugin;
                }
            }
        }
        return null;
    }

    class PluginDownloadListener implements DownloadListener {

        /**
         * The task is removed before stopSelfIfIdle runs, so finishing the last task leaves the
         * list empty and stops the service.
         */
        private void finishTask(PluginDownloader task) {
            removeTask(task);
            sendUpdateBroadcast();
            NotificationManagerBase.getInstance().showPluginNotification(task);
            stopSelfIfIdle();
        }

        /**
         * Moves the teardown onto the EventDispatcher, since the install callback may arrive off
         * the service's thread.
         */
        private void finishTaskAsync(final PluginDownloader task, Boolean successInstall) {
            EventDispatcher.getInstance().post(() -> finishTask(task));
        }

        @Override
        public void onFinish(PluginDownloader taskInfo) {
            new PluginInstaller().runInstall(PluginDownloadService.this, taskInfo.plugin, successInstall -> {
                finishTaskAsync(taskInfo, successInstall);
            });
        }

        @Override
        public void onError(PluginDownloader task, DownloadError error) {
            // A download that reports an error but whose plugin is already complete is still sent
            // to installation, just like a normal finish.
            if (task.plugin != null && task.plugin.isComplete()) {
                onFinish(task);
            } else {
                removeTask(task);
                sendUpdateBroadcast();
                // The error notification is shown only when the installer's handleResult returns
                // true.
                if (new PluginInstaller().handleResult(PluginDownloadService.this, task.plugin, error)) {
                    NotificationManagerBase.getInstance().showPluginProgress(task, error);
                }
                stopSelfIfIdle();
            }
        }

        @Override
        public void onStart(PluginDownloader task) {
            sendUpdateBroadcast();
            dispatchTasks();
        }

        @Override
        public void onProgress(PluginDownloader task) {
            Logger2.d("PluginDownloadService", "Downloading Percent" + task.plugin.getProgress());
        }
    }

    /**
     * A cancelled runnable is not taken off the handler; it simply returns on its next tick
     * without posting itself again, which ends the loop.
     */
    class UpdateRunnable implements Runnable {

        private boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {

            if (cancelled) {
                Logger2.d("UpdateRunnable", "I have cancel true so stopping my self");
                return;
            }

            Logger2.d("UpdateRunnable", "Sending update broadcast");
            sendUpdateBroadcast();
            dispatchTasks();

            // Each tick reposts itself every 2000 ms until cancel() is called.
            handler.postDelayed(this, 2000);
        }
    }

    private void stopSelfIfIdle() {

        Logger2.d("PluginDownloadService", "Checking for self stop");
        // With no tasks left, this stops the update loop, stops receiving commands, leaves the
        // foreground and stops the service.
        if (tasks.size() == 0) {
            if (updateRunnable != null) {
                updateRunnable.cancel();
            }

            LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);
            Logger2.d("PluginDownloadService", "Yeah so Here is the end of my life, Stopping myself");
            NotificationManagerBase.getInstance().stopDownloadForeground(this);
            stopSelf();
        }
    }

    /**
     * Matching tasks are cancelled with true, but none are removed from tasks here. The following
     * stopSelfIfIdle therefore stops the service only if the list was already empty.
     */
    private void onPacketFinished(PluginInfo packetInfo) {
        if (tasks != null) {
            for (PluginDownloader task : tasks) {
                if (task.plugin.toString().equals(packetInfo.toString())) {
                    task.cancel(true);
                }
            }
        }
        sendUpdateBroadcast();
        stopSelfIfIdle();
    }

    private void initHandler() {
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // when called from onCreate.
        handler = new Handler();
    }

    private void removeTask(PluginDownloader task) {
        if (tasks != null) {
            // An explicit iterator lets matches be removed during the loop. Every entry with the
            // same toString() is cancelled and removed, duplicates included.
            Iterator<PluginDownloader> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                PluginDownloader t = iterator.next();
                if (t.plugin.toString().equals(task.plugin.toString())) {
                    t.cancel(false);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Cancels any tasks left over in the static list by an earlier instance, then starts from an
     * empty list.
     */
    private void resetTasks() {
        if (tasks != null) {
            for (PluginDownloader task : tasks) {
                task.cancel(false);
            }
            tasks.clear();
            tasks = null;
        }
        tasks = new ArrayList<>();

    }

    private void dispatchTasks() {
        if (tasks != null) {
            for (PluginDownloader task : tasks) {
                NotificationManagerBase.getInstance().showPluginStatus(task);
            }
        }
    }

    private void sendUpdateBroadcast() {
        Intent intent = new Intent("rubbit.action.plugin.update");
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    /**
     * The downloader is started with its own listener before it is added to tasks, and the
     * installer is told about the start last.
     */
    private void addTask(PluginInfo packetInfo) {
        PluginDownloader task = new PluginDownloader(this);
        task.start(new PluginDownloadListener(), packetInfo);
        tasks.add(task);
        new PluginInstaller().reportStarted(task.plugin);
    }

    /**
     * Replacing the runnable means that repeated start intents leave only one update loop
     * reposting.
     */
    private void scheduleUpdates() {

        if (updateRunnable != null) {
            updateRunnable.cancel();
        }

        updateRunnable = new UpdateRunnable();
        handler.post(updateRunnable);
    }

    /**
     * Intents without a packet, and packets already in tasks, add nothing but still fall through
     * to the caller's scheduling and idle check.
     */
    private void assignTask(Intent intent) {
        if (!intent.hasExtra("rubbit.extra.data.plugin.packet")) {
            return;
        }

        Logger2.d("PluginDownloadService", "Assigning Task : intent has plugin packet");
        PluginInfo newPacket = intent.getParcelableExtra("rubbit.extra.data.plugin.packet");

        if (findPacket(newPacket) != null) {
            return;
        }

        addTask(newPacket);
        dispatchTasks();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger2.d("PluginDownloadService", "on start command called");
        // Assigning first matters: if the intent carried no new packet and tasks is empty,
        // stopSelfIfIdle stops the service at once.
        assignTask(intent);
        scheduleUpdates();
        stopSelfIfIdle();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        resetTasks();
        initHandler();
        NotificationManagerBase.getInstance().init(this);

        // Every registration here is matched by an unregister in stopSelfIfIdle or onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver,
                new IntentFilter("rubbit.action.PluginDownloadService.command"));

        // This wake lock is released in onDestroy.
        if (getApplicationContext() != null) {
            ((RubbitApplication) getApplicationContext()).acquireWakeLock();
        }
    }

    @Override
    public void onDestroy() {
        // Both flags the runnable and removes its pending post, so no tick runs after destruction.
        if (updateRunnable != null) {
            updateRunnable.cancel();
            handler.removeCallbacks(updateRunnable);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);
        NotificationManagerBase.getInstance().stopDownloadForeground(this);
        NotificationManagerBase.getInstance().cancelDownloadNotifications();

        if (getApplicationContext() != null) {
            ((RubbitApplication) getApplicationContext()).releaseWakeLock();
        }
        super.onDestroy();
    }

    /**
     * Does the same three steps as onHandleIntent. START_NOT_STICKY asks the system not to
     * recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        assignTask(intent);
        scheduleUpdates();
        stopSelfIfIdle();

        return Service.START_NOT_STICKY;
    }
}
