/*
 * A started, unbound service that keeps the task manager alive in the foreground while it
 * processes an item list. onCreate holds a wake lock through the application and enters the
 * foreground; onStartCommand, when the intent carries an ItemList, registers the service with
 * TaskManager and EventDispatcher and then refreshes the task list. Of the task callbacks, only
 * onEnd does anything: it detaches from TaskManager, leaves the foreground and stops the service.
 * onDestroy then removes notifications, unregisters the listener and releases the wake lock.
 */
package com.dalmera.rubbit.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalmera.rubbit.main.RubbitApplication;

import app.util2.Logger2;

import app.download.notify.NotificationManagerBase;

import app.download.task.RubbitTask;

import app.taskmanager.EventDispatcher;
import app.taskmanager.ItemList;
import app.taskmanager.TagCallback;
import app.taskmanager.TaskManager;

public class TaskManagerService extends Service implements TagCallback {

    /**
     * Binding is not supported; the service is driven only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The wake lock taken here is released by detachApplication in onDestroy, so the two calls
        // stay paired over the service's life.
        attachApplication();
        NotificationManagerBase.getInstance()
                .startTaskForeground(TaskManagerService.this);
    }

    @Override
    public void onDestroy() {
        NotificationManagerBase.getInstance()
                .stopTaskForeground(TaskManagerService.this);
        NotificationManagerBase.getInstance().cancelTaskNotifications();
        EventDispatcher.getInstance()
                .removeListener(TaskManagerService.this);
        detachApplication();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.log(getLabel(), "on start command called");
        if (intent != null) {
            // Without this extra, the service neither registers with TaskManager nor listens for
            // events, but it stays in the foreground.
            ItemList list = intent.getParcelableExtra("com.rubbit.extrataskmanagertask");
            if (list != null) {
                TaskManager.getInstance().setService(TaskManagerService.this);
                // Registration happens before refreshTaskList, so the service is already set and
                // listening when the refresh starts.
                EventDispatcher.getInstance().addListener(TaskManagerService.this);
                TaskManager.getInstance().refreshTaskList(list);
            }
        }

        // START_NOT_STICKY means the system does not recreate the service after killing its
        // process, so a new start intent is needed.
        return START_NOT_STICKY;
    }

    /**
     * The cast assumes the application object is a RubbitApplication and throws ClassCastException
     * otherwise.
     */
    void attachApplication() {
        if (getApplicationContext() != null)
            ((RubbitApplication) getApplicationContext()).acquireWakeLock();
    }

    void detachApplication() {
        if (getApplicationContext() != null)
            ((RubbitApplication) getApplicationContext()).releaseWakeLock();
    }

    /**
     * The begin, progress, replace, add and remove callbacks are accepted but ignored; only onEnd
     * changes the service state.
     */
    @Override
    public void onBegin() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onReplace(RubbitTask r, RubbitTask m) {

    }

    @Override
    public void onRemoveAll(RubbitTask... tasks) {

    }

    @Override
    public void onAddAll(RubbitTask... tasks) {

    }

    @Override
    public void onEnd() {
        // stopSelf leads to onDestroy, which stops the foreground again, cancels notifications,
        // removes this listener and releases the wake lock.
        TaskManager.getInstance().clearService();
        NotificationManagerBase.getInstance()
                .stopTaskForeground(TaskManagerService.this);
        stopSelf();
    }

    @Override
    public String getLabel() {
        // Also used as the log tag in onStartCommand.
        return "Task Manager Service";
    }
}
