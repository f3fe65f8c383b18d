/*
 * Extends the base manager with notification channels and group summaries. On API 26 and up the
 * constructor registers three channels if they are missing. Each per-task override first lets the
 * base class post or cancel the task item, then calls pruneStale with the returned id, which may
 * be -99. It then rebuilds or cancels the COMPLETED and DOWNLOADED summaries from the updated
 * list.
 */
package app.download.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.notify.NotificationData;

import app.download.task.RubbitTask;

public class OreoNotificationManager extends NotificationManagerBase {
    OreoNotificationManager(Context context) {
        super(context);
        // init selects this class from API 24, but NotificationChannel exists only from API 26, so
        // channels are created only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels();
        }
    }

    private void createChannels() {
        // Downloads uses IMPORTANCE_LOW so its notifications make no sound; the other two channels
        // use the default importance.
        createChannel("Downloads", "Downloads", "Running, Completed, Interrupted Downloads", NotificationManager.IMPORTANCE_LOW);
        createChannel("Recommendations", "Recommendations", "Recommended content based on your browsing and downloads", NotificationManager.IMPORTANCE_DEFAULT);
        createChannel("Update", "New Version Update", "Notifies when a new app update is available", NotificationManager.IMPORTANCE_DEFAULT);
    }

    private void createChannel(

            String channelId,
            String channelName,
            String channelDescription,
            int importance

    ) {

        // Uses the typed getSystemService lookup rather than the inherited field; a null result
        // skips creation.
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

        // Channels that already exist are left untouched.
        if (notificationManager == null || notificationManager.getNotificationChannel(channelId) != null) {
            return;
        }

        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        channel.setDescription(channelDescription);
        // Badges on and lights off; because existing channels are skipped, changing these values
        // reaches only devices where the channel does not exist yet.
        channel.setShowBadge(true);
        channel.enableLights(false);
        notificationManager.createNotificationChannel(channel);

    }

    private void showTaskStartedNotification() {
        // The summary is built from the list after the base class updated it. It is posted but not
        // added to the list, and a null result cancels COMPLETED.
        NotificationData item = DownloadNotifications.createCompletedSummary(context, notifications);
        if (item != null) {
            DownloadNotifications.postItem(context, dbHelper, item);
        } else {
            DownloadNotifications.cancelNotification(dbHelper, NotificationIds.COMPLETED);
            DownloadNotifications.removeById(notifications, NotificationIds.COMPLETED);
        }
    }

    private void showTaskFinishedNotification() {
        // Same pattern for the DOWNLOADED summary, built by a different DownloadNotifications
        // method.
        NotificationData item = DownloadNotifications.createInterruptedSummary(context, notifications);
        if (item != null) {
            DownloadNotifications.postItem(context, dbHelper, item);
        } else {
            DownloadNotifications.cancelNotification(dbHelper, NotificationIds.DOWNLOADED);
            DownloadNotifications.removeById(notifications, NotificationIds.DOWNLOADED);
        }
    }

    @Override
    public synchronized int showTaskNotification(RubbitTask rubbitTask) {

        int id = super.showTaskNotification(rubbitTask);

        // Pruning runs before both summaries are rebuilt, so they are built from the list after
        // pruneStale has run.
        DownloadNotifications.pruneStale(notifications, dbHelper, notificationManager, id);
        showTaskStartedNotification();
        showTaskFinishedNotification();

        return id;

    }

    @Override
    public synchronized int showCompletedTaskNotification(RubbitTask rubbitTask) {

        // The status may be -99 when the base class cancelled instead of posting; it is still
        // passed to pruneStale and returned as is. Here the DOWNLOADED summary is refreshed before
        // COMPLETED.
        int status = super.showCompletedTaskNotification(rubbitTask);

        DownloadNotifications.pruneStale(notifications, dbHelper, notificationManager, status);
        showTaskFinishedNotification();
        showTaskStartedNotification();

        return status;

    }

    @Override
    public synchronized int showProgressNotification(RubbitTask rubbitTask, int progress) {

        int status = super.showProgressNotification(rubbitTask, progress);

        DownloadNotifications.pruneStale(notifications, dbHelper, notificationManager, status);
        showTaskFinishedNotification();
        showTaskStartedNotification();

        return status;

    }
}
