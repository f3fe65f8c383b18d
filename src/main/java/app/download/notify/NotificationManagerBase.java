/*
 * Keeps one process-wide manager that posts, replaces and cancels download, plugin and task
 * notifications, and records the items it posts in a list. init must run before getInstance, and
 * it picks the Oreo subclass on API 24 and up. Every public method is synchronized on the
 * instance. The show and start methods build a NotificationData through DownloadNotifications,
 * post it under the id its getFlags returns and replace its list entry. When a builder returns
 * null, the matching id is cancelled and dropped from the list instead.
 */
package app.download.notify;

import androidx.core.app.NotificationManagerCompat;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.dalmera.rubbit.plugindownloader.PluginDownloadService;
import com.dalmera.rubbit.services.TaskManagerService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.notify.NotificationData;

import app.download.task.RubbitTask;

import plugin.DownloadError;
import plugin.PluginDownloader;

public class NotificationManagerBase {
    /**
     * Set only by init and never cleared; while it is null, getInstance throws.
     */
    private static NotificationManagerBase instance;
    protected NotificationManager notificationManager;
    /**
     * Compat wrapper that every post and cancel goes through; the platform notificationManager
     * above is read only by the Oreo subclass when pruning.
     */
    protected NotificationManagerCompat dbHelper;
    protected Context context;
    /**
     * Record of posted items that the cancel-by-tag loops and the Oreo summary builders read, so
     * it is changed only inside the synchronized methods.
     */
    protected List<NotificationData> notifications = new ArrayList<>();

    NotificationManagerBase(Context context) {
        this.context = context;
        dbHelper = NotificationManagerCompat.from(context);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerBase getInstance() {
        if (instance == null) {
            throw new IllegalStateException("NotificationManager needs to be init from Application class before being used");
        }
        return instance;
    }

    /**
     * Repeated calls are ignored, so the first context wins. The SDK_INT check against N picks the
     * Oreo subclass on API 24 and 25 too, where it skips channel creation. Only the application
     * context is kept by the singleton.
     */
    public static void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                ? new OreoNotificationManager(context.getApplicationContext())
                : new LegacyNotificationManager(context.getApplicationContext());
    }

    /**
     * Shared by the three plugin methods: a non-null item is posted and replaces its list entry,
     * while null cancels the plugin's hash id and removes its list entry.
     */
    private void updateNotification(

            PluginDownloader plugin,
            NotificationData localItem

    ) {
        if (localItem != null) {
            DownloadNotifications.postItem(context, dbHelper, localItem);
            DownloadNotifications.replaceItem(notifications, localItem);
        } else {
            int id = DownloadNotifications.getTaskHashId(plugin);
            DownloadNotifications.cancelNotification(dbHelper, id);
            DownloadNotifications.removeById(notifications, id);
        }
    }

    public synchronized void stopDownloadForeground(PluginDownloadService service) {
        // No cancel call is made here; only the RUNNING entry is dropped from the list after
        // stopForeground(true).
        service.stopForeground(true);
        DownloadNotifications.removeById(notifications, NotificationIds.RUNNING);
    }

    public synchronized void showDownloadNotification() {
        // A null update item clears the UPDATE notification; otherwise it is posted and recorded.
        // showCompletedNotification follows the same steps with a different builder.
        NotificationData item = DownloadNotifications.createUpdateAvailableItem(context);
        if (item != null) {
            DownloadNotifications.postItem(context, dbHelper, item);
            DownloadNotifications.replaceItem(notifications, item);
        } else {
            DownloadNotifications.cancelNotification(dbHelper, NotificationIds.UPDATE);
            DownloadNotifications.removeById(notifications, NotificationIds.UPDATE);
        }
    }

    public synchronized void startDownloadForeground(PluginDownloadService service) {
        NotificationData item = DownloadNotifications.createViewAppItem(context);
        // The value of getFlags serves as the notification id for startForeground, as it does for
        // every post and cancel in this class.
        service.startForeground(item.getFlags(), DownloadNotifications.buildNotification(context, item));
        DownloadNotifications.replaceItem(notifications, item);
    }

    public synchronized void cancelDownloadNotifications() {
        // An explicit Iterator lets entries be removed during the walk without a
        // ConcurrentModificationException; only items whose extra equals the DOWNLOADER tag are
        // cancelled, each by its flags id.
        Iterator<NotificationData> iter = notifications.iterator();
        while (iter.hasNext()) {
            NotificationData item = iter.next();
            if (!NotificationTags.DOWNLOADER.equals(item.getExtra())) continue;
            DownloadNotifications.cancelNotification(dbHelper, item.getFlags());
            iter.remove();
        }
    }

    public synchronized void startTaskForeground(TaskManagerService service) {
        NotificationData item = DownloadNotifications.createDownloadsItem(context);
        service.startForeground(item.getFlags(), DownloadNotifications.buildNotification(context, item));
        DownloadNotifications.replaceItem(notifications, item);
    }

    public synchronized void cancelAllNotifications() {
        // Both callees lock the same instance, and Java monitors are reentrant, so calling them
        // while already holding the lock does not block.
        cancelTaskNotifications();
        cancelDownloadNotifications();
    }

    public synchronized void cancelTaskNotifications() {
        Iterator<NotificationData> iter = notifications.iterator();
        while (iter.hasNext()) {
            NotificationData item = iter.next();
            if (!NotificationTags.MANAGER.equals(item.getExtra())) continue;
            DownloadNotifications.cancelNotification(dbHelper, item.getFlags());
            iter.remove();
        }
    }

    public synchronized void showFailedNotification(RubbitTask rubbitTask) {
        // Only cancels the task's notification id and drops its list entry; nothing new is posted.
        int id = DownloadNotifications.getNotificationId(rubbitTask);
        DownloadNotifications.cancelNotification(dbHelper, id);
        DownloadNotifications.removeById(notifications, id);
    }

    public synchronized void stopTaskForeground(TaskManagerService service) {
        service.stopForeground(true);
        DownloadNotifications.removeById(notifications, NotificationIds.TASK_MANAGER);
    }

    public synchronized int showTaskNotification(RubbitTask rubbitTask) {

        // Posts the completed item, then cancels the id subtractOffset derives from its flags.
        // Example: with flags X, the entry at subtractOffset(X) is cancelled and dropped while X
        // stays shown, and X is returned for the subclass to prune against.
        NotificationData localItem = DownloadNotifications.createCompletedItem(context, rubbitTask);

        DownloadNotifications.postItem(context, dbHelper, localItem);
        DownloadNotifications.replaceItem(notifications, localItem);

        int id = DownloadNotifications.subtractOffset(localItem.getFlags());

        DownloadNotifications.cancelNotification(dbHelper, id);
        DownloadNotifications.removeById(notifications, id);

        return localItem.getFlags();

    }

    public synchronized void showPluginNotification(PluginDownloader plugin) {
        updateNotification(plugin, DownloadNotifications.createTaskItem(context, plugin));
    }

    public synchronized void showCompletedNotification() {
        NotificationData item = DownloadNotifications.createUpdateItem(context);
        if (item != null) {
            DownloadNotifications.postItem(context, dbHelper, item);
            DownloadNotifications.replaceItem(notifications, item);
        } else {
            DownloadNotifications.cancelNotification(dbHelper, NotificationIds.UPDATE);
            DownloadNotifications.removeById(notifications, NotificationIds.UPDATE);
        }
    }

    public synchronized int showCompletedTaskNotification(RubbitTask rubbitTask) {

        // A null interrupted item means nothing to show, so the task's id is cancelled and -99 is
        // returned in place of an id; the Oreo override passes that value on to pruneStale
        // unchanged.
        NotificationData localItem = DownloadNotifications.createInterruptedItem(context, rubbitTask);

        if (localItem != null) {

            DownloadNotifications.postItem(context, dbHelper, localItem);
            DownloadNotifications.replaceItem(notifications, localItem);

            return localItem.getFlags();

        }

        int id = DownloadNotifications.getNotificationId(rubbitTask);

        DownloadNotifications.cancelNotification(dbHelper, id);
        DownloadNotifications.removeById(notifications, id);

        return -99;

    }

    public synchronized int showProgressNotification(RubbitTask rubbitTask, int progress) {

        NotificationData localItem = DownloadNotifications.createProgressItem(context, rubbitTask, progress);

        DownloadNotifications.postItem(context, dbHelper, localItem);
        DownloadNotifications.replaceItem(notifications, localItem);

        // Mirrors showTaskNotification with addOffset: posting the progress item at X cancels and
        // drops the entry at addOffset(X).
        int id = DownloadNotifications.addOffset(localItem.getFlags());

        DownloadNotifications.cancelNotification(dbHelper, id);
        DownloadNotifications.removeById(notifications, id);

        return localItem.getFlags();

    }

    public synchronized void showPluginProgress(PluginDownloader plugin, DownloadError error) {
        // The stopped item built with the error goes through updateNotification, so a null from
        // createStoppedItem cancels the plugin's hash id.
        updateNotification(plugin, DownloadNotifications.createStoppedItem(context, plugin, error));
    }

    public synchronized void showPluginStatus(PluginDownloader plugin) {
        updateNotification(plugin, DownloadNotifications.createRunningItem(context, plugin));
    }
}
