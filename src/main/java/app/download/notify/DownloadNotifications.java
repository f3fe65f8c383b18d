/*
 * Builds and tracks Android notifications for task downloads, plugin downloads and app updates,
 * using static helpers with no fields of their own. Factory methods read a task, a plugin
 * downloader or the app config and fill a NotificationData through its builder, returning null
 * when there is nothing to show. buildNotification turns a NotificationData into a platform
 * Notification, and postItem posts it under the id from getFlags(). Callers keep their own list of
 * NotificationData: replaceItem and removeById edit it by id, pruneStale drops entries the system
 * no longer shows, and filterItems feeds the completed and interrupted summaries. Tapping an item
 * fires a PendingIntent built by the private intent helpers at the end.
 */
package app.download.notify;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Patterns;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.plugindownloader.PluginDownloadService;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;
import com.dalmera.rubbit.taskmanager.model.error.PreferredError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.download.error.ConversionError;
import app.download.error.MuxingError;
import app.download.task.DownloadState;
import app.download.task.RubbitTask;
import app.extractor3.UpdateInfo;
import app.file.DocumentFile;
import app.notify.NotificationData;
import app.settings3.AppPreferences;
import plugin.DownloadError;
import plugin.PluginDownloader;
import plugin.PluginInfo;
import app.util2.AppUtils.StringUtils;
import app.util2.AppUtils;
import theming.ThemeUtils;

/**
 * Holds no state, so ownership of the tracked list and the order of posting, pruning and
 * summarising stay with the caller.
 */
public class DownloadNotifications {

    /// id of the completed/interrupted item of a task
    static int addOffset(int notificationId)
    {
        // A task's progress item uses getNotificationId(task) directly, while its completed or
        // interrupted item uses this shifted id. Both can then be posted at once without one
        // replacing the other; for example, a task id hashing to 5000 gives 5101.
        return notificationId + 101;
    }

    static int subtractOffset(int notificationId)
    {
        // Reverses addOffset: 5101 maps back to 5000, the id of the task's progress item.
        return notificationId - 101;
    }

    static void postItem(Context context, NotificationManagerCompat notificationManager, NotificationData notificationData)
    {
        // notify is keyed by getFlags(), the same key that replaceItem, removeById and pruneStale
        // use. Posting again with an equal id updates the shown notification in place instead of
        // adding a second one.
        notificationManager.notify(notificationData.getFlags(), buildNotification(context, notificationData));
    }

    static void cancelNotification(NotificationManagerCompat notificationManager,  int itemId)
    {
        // NotificationManagerCompat ignores a cancel for an id with nothing posted under it. The
        // caller's NotificationData list is not touched here, so it must be cleaned with
        // removeById separately.
        notificationManager.cancel(itemId);
    }


    /**
     * Copies each NotificationData getter onto a NotificationCompat.Builder. The value -99 (or
     * -99L for getWhen) means leave the platform default for priority, color and timestamp.
     */
    static Notification buildNotification(Context context, NotificationData notificationData)
    {
        // getText() is used as the notification channel id. On API 26 and later it must name a
        // channel that already exists, or the notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationData.getText());


        builder.setContentTitle(notificationData.getTitle());
        // The small icon comes from getColor(), so that getter has to return a drawable resource
        // id.
        builder.setSmallIcon(notificationData.getColor());


        builder.setOnlyAlertOnce(notificationData.getOnlyAlertOnce());
        builder.setShowWhen(notificationData.getShowWhen());
        // Only data whose getNotificationType() is 1 becomes a group summary; every other type is
        // posted as an ordinary item.
        builder.setGroupSummary(notificationData.getNotificationType() == 1);

        if (notificationData.getPriority() != -99)
        {
            builder.setPriority(notificationData.getPriority());
        }



        // A null or empty subtitle sets neither text slot.
        if (!StringUtils.isEmpty(notificationData.getSubtitle()))
        {
            // Summaries, and items that show a progress bar (getVibrate() true), put the subtitle
            // in the sub-text slot and leave the content line free. All other items show it as the
            // content text.
            if (notificationData.getNotificationType() == 1 || notificationData.getVibrate())
            {
                builder.setSubText(notificationData.getSubtitle());
            }else{
                builder.setContentText(notificationData.getSubtitle());
            }
        }

        if (notificationData.getContentIntent() != null)
        {
            builder.setContentIntent(notificationData.getContentIntent());
        }

        if (!StringUtils.isEmpty(notificationData.getContentText()))
        {
            // getContentText() is the group key, so items with equal keys bundle under the summary
            // carrying that key. An empty or null key leaves the item ungrouped.
            builder.setGroup(notificationData.getContentText());
        }

        int notificationColor;

        // With -99 there is no explicit color, and the theme's accent color from this context is
        // used instead.
        if (notificationData.getNotificationId() != -99)
            notificationColor = notificationData.getNotificationId();
        else
            notificationColor = ThemeUtils.getThemeAccentColor(context);
        builder.setColor(notificationColor);

        // getVibrate() turns on a progress bar, not vibration.
        if (notificationData.getVibrate())
        {

            int max = 100;
            // Progress is read from getSmallIcon() on a 0 to 100 scale, so a value of 40 draws a
            // bar 40% full.
            int progress = notificationData.getSmallIcon();
            boolean indeterminate = false;
            // Ongoing items get an indeterminate bar instead. Max and progress are both 0, the
            // values the platform expects for an animated bar.
            if (notificationData.getOngoing())
            {
                max = 0;
                progress = 0;
                indeterminate = true;
            }
            builder.setProgress(max, progress, indeterminate);
        }
        // Actions are added in list order, which is the order the platform lays out the buttons. A
        // null or empty list adds none.
        if (!AppUtils.isEmpty(notificationData.getActions()))
        {
            for (NotificationCompat.Action action : notificationData.getActions())
            {
                builder.addAction(action);
            }
        }

        // Only silent items take an explicit timestamp, and only when getWhen() is not -99L.
        // Non-silent items keep the builder's default time.
        if (notificationData.getSilent())
        {

            // Keeps the item from playing sound or vibrating when it is posted or updated.
            builder.setNotificationSilent();
            if (notificationData.getWhen() != -99L)
            {
                builder.setWhen(notificationData.getWhen());
            }

        }
        // A null large icon leaves the builder default, so items without a thumbnail show only the
        // small icon.
        if (notificationData.getLargeIcon() != null)
             builder.setLargeIcon(notificationData.getLargeIcon());
        return builder.build();
    }


    private static String getCategory(PluginDownloader downloader)
    {
        // The plugin package "update" marks the app's own update download. Its items use the
        // "Update" category, and every other plugin shares "Downloads".
        return isUpdate(downloader) ? "Update" : "Downloads";
    }

    private static int getNotificationType(PluginDownloader downloader)
    {
        // Returns 0 for the update package and -1 for all others; it is passed as the builder's
        // fourth argument.
        return isUpdate(downloader) ? 0 : -1;
    }

    private static int getIconRes(PluginDownloader downloader, boolean running)
    {
        // Update downloads use j5 while running and j4 otherwise. Every other plugin uses j7,
        // whatever running is.
        if (isUpdate(downloader))
            return running ? R.drawable.j5 : R.drawable.j4;
        return R.drawable.j7;
    }

    static void replaceItem(List<NotificationData> notificationData, NotificationData data)
    {
        // Removing first keeps at most one entry per id from this call. The new data is appended,
        // so list order follows the time of the last update.
        removeById(notificationData, data.getFlags());
        notificationData.add(data);
    }

    static void removeById(List<NotificationData> notificationData, int flag)
    {
        // The iterator's own remove lets the list shrink during the loop without a
        // ConcurrentModificationException. Every entry with the matching flag is removed, not just
        // the first.
        for (Iterator<NotificationData> iterator = notificationData.iterator(); iterator.hasNext();)
        {
            if (iterator.next().getFlags() == flag)
                iterator.remove();
        }
    }

    static int getTaskHashId(PluginDownloader downloader)
    {
        // The id depends only on the plugin package name. The task, running and stopped items for
        // one plugin therefore share an id and replace one another.
        return downloader.plugin.packageName.hashCode();
    }

    private static boolean isUpdate(PluginDownloader downloader)
    {
        // Uses an exact, case-sensitive match. A null package name throws NullPointerException
        // here and in getTaskHashId.
        return downloader.plugin.packageName.equals("update");
    }

    static NotificationData createUpdateItem(Context context)
    {


        AppConfig appConfig = AppConfig.getInstance();
        // Returns null when the config singleton is not available yet or holds no update info, so
        // callers must skip posting on null. Unlike createUpdateAvailableItem, this method does
        // not check isUpdateAvailable(); it builds the item whenever update info exists.
        UpdateInfo updateInfo = appConfig == null ? null : appConfig.getUpdateConfig();
        if (updateInfo == null)
            return null;
        // The UPDATE id is shared with createUpdateAvailableItem, so only one of the two can be
        // shown at a time.
        return new NotificationData.NotificationBuilder(2, NotificationIds.UPDATE, "Update", 0)
                .setTitle(context.getString(R.string.l8))
                .setSubtitle(context.getString(R.string.l2))
                .setVibrate(false)
                .setShowWhen(false)
                .setContentIntent(buildInstallIntent(updateInfo, context))
                .setOnlyAlertOnce(true)
                .setSilent(true)
                .setActions(new NotificationCompat.Action(R.drawable.id, context.getString(R.string.iu), buildInstallIntent(updateInfo, context)))
                .setPriority(R.drawable.j4)
                .setNotificationId(-12202162)
                .setContentText(String.valueOf(NotificationIds.UPDATE))
                .build();

    }


    static NotificationData createUpdateAvailableItem(Context context)
    {


        AppConfig appConfig = AppConfig.getInstance();
        // Returns null unless update info exists and reports an available update.
        UpdateInfo updateInfo = appConfig == null ? null : appConfig.getUpdateConfig();
        if (updateInfo == null || !updateInfo.isUpdateAvailable())
            return null;

        // Both the tap and the action button start the plugin download service with the update's
        // plugin packet; they do not open the installer. The subtitle formats the version name
        // into string kz.
        return new NotificationData.NotificationBuilder(2, NotificationIds.UPDATE, "Update", 0)
                .setTitle(context.getString(R.string.tg))
                .setSubtitle(context.getString(R.string.kz, updateInfo.getVersionName()))
                .setVibrate(false)
                .setShowWhen(false)
                .setContentIntent(buildPluginServiceIntent(updateInfo, context))
                .setOnlyAlertOnce(true)
                .setSilent(true)
                .setActions(new NotificationCompat.Action(R.drawable.id, context.getString(R.string.tf), buildPluginServiceIntent(updateInfo, context)))
                .setPriority(R.drawable.j8)
                .setNotificationId(ThemeUtils.getThemeAccentColor(context))
                .setContentText(String.valueOf(NotificationIds.UPDATE))
                .build();

    }

    /**
     * Keyed by the fixed NotificationIds.TASK_MANAGER, so each call replaces the previous item
     * instead of stacking a new one.
     */
    static NotificationData createDownloadsItem(Context context)
    {
        // Opens the "running" page with no task selected.
        return new NotificationData.NotificationBuilder(2, NotificationIds.TASK_MANAGER, "Downloads", -1)
                .setTitle(context.getString(R.string.sd))
                .setPriority(R.drawable.j8)
                .setNotificationId(-13794796)
                .setContentIntent(buildDownloadsIntent(context, 1, null, false))
                .build();

    }

    static NotificationData createViewAppItem(Context context)
    {
        // This implicit ACTION_VIEW carries no data and is limited to this app's package. It
        // resolves to whichever activity of the app handles a bare VIEW. The item is keyed by
        // NotificationIds.RUNNING.
        Intent appIntent = new Intent(Intent.ACTION_VIEW);
        appIntent.setPackage(context.getPackageName());
        return new NotificationData.NotificationBuilder(2, NotificationIds.RUNNING, "Update", -1)
                .setTitle(context.getString(R.string.mf))
                .setPriority(R.drawable.j8)
                .setNotificationId(-13794796)
                .setContentIntent(PendingIntent.getActivity(context, 0, appIntent, 0))
                .build();

    }

    static NotificationData createTaskItem(Context context, PluginDownloader downloader)
    {
        // pluginVersionCode and minVersionCode are used as string resource ids for the title and
        // subtitle. A pluginVersionCode of -99 means there is no title resource, and no item is
        // built.
        if (downloader.plugin.pluginVersionCode == -99)
            return null;

        UpdateInfo updateInfo = null;
        // For the update package, an item is built only while an update is available, because its
        // tap and action install the downloaded update. Other plugins skip this check.
        if (isUpdate(downloader))
        {
            AppConfig appConfig = AppConfig.getInstance();
            if (appConfig != null)
                updateInfo = appConfig.getUpdateConfig();
            if (updateInfo == null || !updateInfo.isUpdateAvailable())
                return null;
        }

        // The plugin hash is both the builder id and, as a decimal string, the group key. This
        // item groups only with others that carry the same plugin's hash.
        final int hashId = getTaskHashId(downloader);
        NotificationData.NotificationBuilder notificationBuilder = new NotificationData.NotificationBuilder(2, hashId,getCategory(downloader) , getNotificationType(downloader));
        notificationBuilder.setTitle(downloader.plugin.pluginVersionCode != -99 ? (context.getString(downloader.plugin.pluginVersionCode)) : null);
        notificationBuilder.setSubtitle(downloader.plugin.minVersionCode != -99 ? (context.getString(downloader.plugin.minVersionCode)) : null);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setSilent(true);
        notificationBuilder.setContentText(String.valueOf(hashId));
        notificationBuilder.setShowWhen(false);
        notificationBuilder.setNotificationId(-12202162);
        // Passing false (not running) gives j4 for the update plugin and j7 for all others.
        notificationBuilder.setPriority(getIconRes(downloader, false));
        if (isUpdate(downloader))
        {
            notificationBuilder.setContentIntent(buildInstallIntent(updateInfo, context));
            notificationBuilder.setActions(new NotificationCompat.Action(R.drawable.id, context.getString(R.string.iu), buildInstallIntent(updateInfo, context)));
        }else
            notificationBuilder.setContentIntent(buildAppIntent(context));

        return  notificationBuilder.build();
    }

    /**
     * style picks the subtitle. Style 1 shows downloaded size, total size and speed, and computes
     * the percent from bytes. Style 2 shows a post-processing phase with its own percent, for the
     * types that have one. Style 3 shows sizes followed by the i7 string and marks the item
     * ongoing. Any other style keeps whatever the switch set, which is usually empty.
     */
    static NotificationData createProgressItem(Context context, RubbitTask rubbitTask, int style)
    {
        String title;
        String subtitle = "";
        long current = 0;
        long total = 0;
        int progress = 0;
        long currentDownloadSpeed = 0;
        String imageUrl = null;
        // Each task type fills the title, byte counts, speed and thumbnail from its own model.
        // PREFERRED_HACKED_DOWNLOAD sets only a title and thumbnail, so its byte counts stay 0 and
        // its style-1 percent is 0.
        switch (rubbitTask.getType())
        {
            case PREFERRED_HACKED_DOWNLOAD:
                title = rubbitTask.getPreferredDownload().getMedia().getTitle();
                imageUrl = rubbitTask.getPreferredDownload().getMedia().getThumbnailMediumResUrl();
                break;
            case GENERAL_DOWNLOAD:
                title = rubbitTask.getGeneralDownload().getFileName();
                // Chunked downloads report lengths per chunk, and summing gives the whole file.
                // For example, chunks with 300 and 200 bytes done, out of 500 and 500, give 500 of
                // 1000.
                current = AppUtils.sumLongs(rubbitTask.getGeneralDownload().getChunksCurrentLengths());
                total = AppUtils.sumLongs(rubbitTask.getGeneralDownload().getChunksSizes());
                currentDownloadSpeed = rubbitTask.getGeneralDownload().getCurrentDownloadSpeed();
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                title = rubbitTask.getSimpleHackedDownload().getFileName();
                current = AppUtils.sumLongs(rubbitTask.getSimpleHackedDownload().getChunksCurrentLengths());
                total = AppUtils.sumLongs(rubbitTask.getSimpleHackedDownload().getChunksSizes());
                currentDownloadSpeed = rubbitTask.getSimpleHackedDownload().getCurrentDownloadSpeed();
                imageUrl = rubbitTask.getSimpleHackedDownload().getMedia().getThumbnailMediumResUrl();
                // In style 2 the subtitle-mixing percent replaces the byte progress. The phase is
                // labelled ea while copying for the SD-card workaround and jv otherwise.
                if (style == 2)
                {
                    progress = rubbitTask.getSimpleHackedDownload().getSubtitleMixingProgress();
                    subtitle = context.getString(rubbitTask.getSimpleHackedDownload().isCopyingForSdCardWorkaround() ? R.string.ea : R.string.jv) + " | " + progress + "%";
                }
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                HackedDownload download = rubbitTask.getMultiPartDownloadAndMerge().getDownload();
                title = download.getFileName();
                current = AppUtils.sumLongs(download.getChunksCurrentLengths());
                total = AppUtils.sumLongs(download.getChunksSizes());
                currentDownloadSpeed = download.getCurrentDownloadSpeed();
                imageUrl = download.getMedia().getThumbnailMediumResUrl();
                // Same pattern for the merge, HLS and audio-conversion tasks, each using its own
                // getProgress(). When not copying, the phase label is e6.
                if (style == 2)
                {
                    progress = rubbitTask.getMultiPartDownloadAndMerge().getProgress();
                    subtitle = context.getString(rubbitTask.getMultiPartDownloadAndMerge().isCopyingForSDCardWorkaround() ? R.string.ea : R.string.e6) +  " | " + progress + "%";
                }
                break;

            case HLS_TASK:
                download = rubbitTask.getHlsTask().getDownload();
                title = download.getFileName();
                current = AppUtils.sumLongs(download.getChunksCurrentLengths());
                total = AppUtils.sumLongs(download.getChunksSizes());
                currentDownloadSpeed = download.getCurrentDownloadSpeed();
                imageUrl = download.getMedia().getThumbnailMediumResUrl();
                if (style == 2)
                {
                    progress = rubbitTask.getHlsTask().getProgress();
                    subtitle = context.getString(rubbitTask.getHlsTask().isCopyingForSDCardWorkaround() ? R.string.ea : R.string.e6) +  " | " + progress + "%";
                }
                break;
            case HACKED_DOWNLOAD_MUX:
                // Removes the literal "NO AUDIO" marker from the video part's file name before it
                // is shown as the title.
                title = rubbitTask.getDownloadAndMux().getVideoToMux().getFileName().replace("NO AUDIO", "");
                long currentVideo = AppUtils.sumLongs(rubbitTask.getDownloadAndMux().getVideoToMux().getChunksCurrentLengths());
                long currentAudio = AppUtils.sumLongs(rubbitTask.getDownloadAndMux().getAudioToMux().getChunksCurrentLengths());
                long totalVideo = AppUtils.sumLongs(rubbitTask.getDownloadAndMux().getVideoToMux().getChunksSizes());
                long totalAudio = AppUtils.sumLongs(rubbitTask.getDownloadAndMux().getAudioToMux().getChunksSizes());
                // While chunk sizes are unknown their sum is 0, so the part's declared size
                // becomes its total. Audio gets the same fallback on the next lines.
                if (totalVideo == 0)
                    totalVideo = rubbitTask.getDownloadAndMux().getVideoToMux().getSize();
                if (totalAudio == 0)
                    totalAudio = rubbitTask.getDownloadAndMux().getAudioToMux().getSize();
                // Once audio bytes arrive while the video count reads 0, the video part counts as
                // fully done. For example, video total 100, audio total 20, audio current 5 and
                // video current 0 give 105 of 120, which shows as 87% in style 1.
                if (currentAudio > 0 && currentVideo == 0)
                    currentVideo = totalVideo;

                current =  currentVideo + currentAudio;
                total = totalVideo + totalAudio;

                // Speed is read from the video part while it is short of its total, and from the
                // audio part after that.
                HackedDownload downloadData = currentVideo < totalVideo ? rubbitTask.getDownloadAndMux().getVideoToMux() : rubbitTask.getDownloadAndMux().getAudioToMux();
                currentDownloadSpeed = downloadData.getCurrentDownloadSpeed();
                imageUrl = rubbitTask.getDownloadAndMux().getVideoToMux().getMedia().getThumbnailMediumResUrl();
                if (style == 2)
                {
                    progress = rubbitTask.getDownloadAndMux().getProgress();
                    subtitle = context.getString(rubbitTask.getDownloadAndMux().isCopyingForSDCardWorkaround() ? R.string.ea : R.string.jv) + " | " + progress + "%";
                }
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                download = rubbitTask.getDownloadAndConvertToAudio().getDownload();
                title = download.getFileName();
                current = AppUtils.sumLongs(download.getChunksCurrentLengths());
                total = AppUtils.sumLongs(download.getChunksSizes());
                currentDownloadSpeed = download.getCurrentDownloadSpeed();
                imageUrl = download.getMedia().getThumbnailMediumResUrl();
                if (style == 2)
                {
                    progress = rubbitTask.getDownloadAndConvertToAudio().getProgress();
                    subtitle = context.getString(rubbitTask.getDownloadAndConvertToAudio().isCopyingForSDCardWorkaround() ? R.string.ea : R.string.e6) + " | " + progress + "%";
                }
                break;

            // Unlisted task types get an empty title, no sizes, no speed and no thumbnail.
            default:
                title = "";
                break;
        }

        if (style == 1)
        {
            // Casting to float avoids integer division, which would give 0. For example, 512 of
            // 2048 bytes gives 0.25 * 100 = 25. A zero total yields 0 instead of dividing by zero,
            // and the cast truncates, so 99.9% shows as 99.
            progress = total == 0 ? 0 : (int) ((current / (float) total) * 100);
            StringBuilder bitmapBuilder = new StringBuilder();
            bitmapBuilder.append(AppUtils.formatSize(current, "--"));
            bitmapBuilder.append("/");
            bitmapBuilder.append(AppUtils.formatSize(total, "--"));
            if (currentDownloadSpeed > 0)
                bitmapBuilder.append(" | " + (AppUtils.formatBitrate(currentDownloadSpeed, AppPreferences.isShowDownloadSpeedInBytes())));

            subtitle = bitmapBuilder.toString();

        }else if (style == 3)
        {
            // When nothing is known yet, the subtitle is only the i7 string. Otherwise the sizes
            // come first, followed by two spaces and the string.
            if (current == 0 && total == 0)
            {
                subtitle = context.getString(R.string.i7);
            }else{
                subtitle = AppUtils.formatSize(current, "--") + "/" + AppUtils.formatSize(total, "--") + "  " + context.getString(R.string.i7);
            }

        }
        // The progress item is keyed by the raw hash of the task id. The same task's completed and
        // interrupted items use addOffset of that hash, so they do not overwrite this item.
        int flagId = getNotificationId(rubbitTask);

        Bitmap largeIcon;
        NotificationData.NotificationBuilder notificationBuilder;
        // A thumbnail is tried only for a non-null, non-empty string that matches Android's
        // WEB_URL pattern. Anything else is posted without a large icon.
        if (imageUrl != null && !StringUtils.isEmpty(imageUrl) && Patterns.WEB_URL.matcher(imageUrl).matches())
        {
            largeIcon = loadBitmap(context, imageUrl);
            if (largeIcon != null)
            {
                // The three builder chains differ only in the large icon, which is null in the
                // last two.
                notificationBuilder = new NotificationData.NotificationBuilder(2, flagId, "Downloads", -1)
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setVibrate(true)
                        .setSmallIcon(progress)
                        .setOngoing(style == 3)
                        .setShowWhen(true)
                        .setContentText(String.valueOf(flagId))
                        .setContentIntent(buildDownloadsIntent(context, 1, rubbitTask.getRubbitTaskId(), true))
                        .setOnlyAlertOnce(false)
                        .setSilent(false)
                        .setLargeIcon(largeIcon);

            }else{
                largeIcon = null;
                // With no bitmap at hand, Glide's preload fetches the image into its cache in the
                // background without blocking this call.
                Glide.with(context).asBitmap().apply(AppUtils.createImageOptions()).load(imageUrl).preload();
                notificationBuilder = new NotificationData.NotificationBuilder(2, flagId, "Downloads", -1)
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setVibrate(true)
                        .setSmallIcon(progress)
                        .setOngoing(style == 3)
                        .setShowWhen(true)
                        .setContentText(String.valueOf(flagId))
                        .setContentIntent(buildDownloadsIntent(context, 1, rubbitTask.getRubbitTaskId(), true))
                        .setOnlyAlertOnce(false)
                        .setSilent(false)
                        .setLargeIcon(largeIcon);
            }

        }else {
            largeIcon = null;
            notificationBuilder = new NotificationData.NotificationBuilder(2, flagId, "Downloads", -1)
                    .setTitle(title)
                    .setSubtitle(subtitle)
                    .setVibrate(true)
                    .setSmallIcon(progress)
                    .setOngoing(style == 3)
                    .setShowWhen(true)
                    .setContentText(String.valueOf(flagId))
                    .setContentIntent(buildDownloadsIntent(context, 1, rubbitTask.getRubbitTaskId(), true))
                    .setOnlyAlertOnce(false)
                    .setSilent(false)
                    .setLargeIcon(largeIcon);
        }
        // This tail is shared by every branch. The extra "running_task_manager" marks a
        // running-task item, so filterItems never returns it for "completed" or "interrupted".
        return notificationBuilder
                .setPriority(R.drawable.j5)
                .setNotificationId(-13794796)
                .setExtra("running_task_manager")
                .build();
    }

    static NotificationData createStoppedItem(Context context, PluginDownloader downloader, DownloadError downloadError)
    {
        // A manual stop produces no item. Neither does a plugin whose minSdk is -99, the marker
        // for no title resource; minSdk and maxSdk are used as the title and subtitle resource
        // ids.
        if (downloadError.equals(DownloadError.stopped_manually) || (downloader.plugin.minSdk == -99))
            return null;

        // Uses the plugin's hash id, so this item replaces that plugin's task or running item. Its
        // group key "interrupted" bundles it with interrupted download items.
        return new NotificationData.NotificationBuilder(2, getTaskHashId(downloader),getCategory(downloader), getNotificationType(downloader))
                .setTitle(downloader.plugin.minSdk != -99 ?  (context.getString(downloader.plugin.minSdk)) : null)
                .setSubtitle(downloader.plugin.maxSdk != -99 ? (context.getString(downloader.plugin.maxSdk)) : null)
                .setVibrate(false)
                .setShowWhen(false)
                .setOnlyAlertOnce(true)
                .setSilent(true)
                .setContentIntent(buildAppIntent(context))
                .setPriority(R.drawable.j6)
                .setNotificationId(-3790808)
                .setContentText("interrupted")
                .build();
    }


    static NotificationData createRunningItem(Context context, PluginDownloader downloader)
    {
        // maxVersionCode and targetVersionCode are used as the title and subtitle resource ids. A
        // maxVersionCode of -99 skips the item.
        if (downloader.plugin.maxVersionCode == -99)
            return null;

        final int hashId = getTaskHashId(downloader);
        // Always uses the "Downloads" category and type -1, even for the update plugin; only the
        // icon from getIconRes differs. The item stays ongoing while getProgress() is below 1.0F,
        // and the same value, truncated to int, is passed to setSmallIcon.
        return new NotificationData.NotificationBuilder(2, hashId, "Downloads", -1)
                .setTitle(downloader.plugin.maxVersionCode != -99 ? (context.getString(downloader.plugin.maxVersionCode)) : null)
                .setSubtitle(downloader.plugin.targetVersionCode != -99 ? (context.getString(downloader.plugin.targetVersionCode)) : null)
                .setVibrate(true)
                .setSmallIcon((int) downloader.plugin.getProgress())
                .setOngoing(downloader.plugin.getProgress() < 1.0F)
                .setShowWhen(true)
                .setContentText(String.valueOf(hashId))
                .setContentIntent(buildAppIntent(context))
                .setOnlyAlertOnce(false)
                .setSilent(false)
                .setExtra("running_plugin_downloader")
                .setPriority(getIconRes(downloader, true))
                .setNotificationId(-13794796)
                .build();
    }

    /// null for paused tasks
    static NotificationData createInterruptedItem(Context context, RubbitTask rubbitTask)
    {
        // The offset id lets this item sit beside the task's progress item instead of replacing
        // it. A null task id throws here, before the paused check runs.
        int flagId = addOffset(getNotificationId(rubbitTask));

        if (isPaused(rubbitTask))
            return null;


        Bitmap largeIcon ;

        String title ;
        String msg;
        String imageUrl = null;
        // Each interrupted state reads its title, message and thumbnail from its own model.
        // Besides the pause message fi, fc marks a download-phase interruption, and e2, jw or fd
        // mark the conversion, muxing or link-generation phase.
        switch (rubbitTask.getDetailedState())
        {
            case SIMPLE_HACKED_DOWNLOAD_INTERRUPTED:
                title = rubbitTask.getSimpleHackedDownload().getFileName();
                msg = context.getString(rubbitTask.getSimpleHackedDownload().getLastSimpleHackedError().equals(app.download.error.SimpleDownloadError.DOWNLOAD_PAUSED) ? R.string.fi : R.string.fc);
                imageUrl = rubbitTask.getSimpleHackedDownload().getMedia().getThumbnailMediumResUrl();
                break;
            case GENERAL_DOWNLOAD_INTERRUPTED:
                title = rubbitTask.getGeneralDownload().getFileName();
                msg = context.getString(rubbitTask.getGeneralDownload().getLastGeneralDownloadError().equals(app.download.error.DownloadError.DOWNLOAD_PAUSED) ?  R.string.fi: R.string.fc);
                // General downloads have no media thumbnail, so the download link itself is
                // offered as the image URL. It still has to pass the WEB_URL check below.
                imageUrl = rubbitTask.getGeneralDownload().getDownloadLink();
                break;
            case MULTI_TASK_DOWNLOAD_INTERRUPTED:
            case MULTI_TASK_CONVERSION_INTERRUPTED:
            case HLS_TASK_DOWNLOAD_INTERRUPTED:
            case HLS_TASK_CONVERSION_INTERRUPTED:
            case DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_INTERRUPTED:
            case DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_INTERRUPTED:
                // The nested conditionals pick the model from the exact state: MULTI_TASK states
                // read the merge task, HLS states the HLS task, and DOWNLOAD_AND_CONVERT_TO_AUDIO
                // states the audio-conversion task.
                title = rubbitTask.getDetailedState().equals(DownloadState.MULTI_TASK_DOWNLOAD_INTERRUPTED) || rubbitTask.getDetailedState().equals(DownloadState.MULTI_TASK_CONVERSION_INTERRUPTED) ?
                        rubbitTask.getMultiPartDownloadAndMerge().getDownload().getFileName() :
                        rubbitTask.getDetailedState().equals(DownloadState.HLS_TASK_DOWNLOAD_INTERRUPTED) || rubbitTask.getDetailedState().equals(DownloadState.HLS_TASK_CONVERSION_INTERRUPTED) ?
                                rubbitTask.getHlsTask().getDownload().getFileName():
                                (rubbitTask.getDetailedState().equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_INTERRUPTED) || rubbitTask.getDetailedState().equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_INTERRUPTED)) ?
                                        rubbitTask.getDownloadAndConvertToAudio().getDownload().getFileName() : "";

                // Any state that is neither MULTI_TASK nor HLS falls through to the
                // audio-conversion task. Within each model, fc marks a download-phase interruption
                // and e2 a conversion-phase one.
                msg = context.getString(rubbitTask.getDetailedState().equals(DownloadState.MULTI_TASK_DOWNLOAD_INTERRUPTED) || rubbitTask.getDetailedState().equals(DownloadState.MULTI_TASK_CONVERSION_INTERRUPTED) ?
                        (rubbitTask.getMultiPartDownloadAndMerge().getLastError().equals(ConversionError.DOWNLOAD_PAUSED) ?  R.string.fi: rubbitTask.getDetailedState().equals(
                                DownloadState.MULTI_TASK_DOWNLOAD_INTERRUPTED) ? R.string.fc : R.string.e2) :
                        (rubbitTask.getDetailedState().equals(DownloadState.HLS_TASK_DOWNLOAD_INTERRUPTED) || rubbitTask.getDetailedState().equals(DownloadState.HLS_TASK_CONVERSION_INTERRUPTED)  ?
                                (rubbitTask.getHlsTask().getLastError().equals(ConversionError.DOWNLOAD_PAUSED) ?  R.string.fi: rubbitTask.getDetailedState().equals(
                                        DownloadState.HLS_TASK_DOWNLOAD_INTERRUPTED) ? R.string.fc : R.string.e2) :
                        (rubbitTask.getDownloadAndConvertToAudio().getLastError().equals(ConversionError.DOWNLOAD_PAUSED)
                                ?  R.string.fi: rubbitTask.getDetailedState().equals(
                                DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_INTERRUPTED) ? R.string.fc : R.string.e2)));
                imageUrl = rubbitTask.getDetailedState().equals(DownloadState.MULTI_TASK_DOWNLOAD_INTERRUPTED) || rubbitTask.getDetailedState().equals(DownloadState.MULTI_TASK_CONVERSION_INTERRUPTED) ?
                        rubbitTask.getMultiPartDownloadAndMerge().getDownload().getMedia().getThumbnailMediumResUrl() :
                        rubbitTask.getDetailedState().equals(DownloadState.HLS_TASK_DOWNLOAD_INTERRUPTED) || rubbitTask.getDetailedState().equals(DownloadState.HLS_TASK_CONVERSION_INTERRUPTED) ?
                                rubbitTask.getHlsTask().getDownload().getMedia().getThumbnailMediumResUrl() :
                                rubbitTask.getDetailedState().equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_INTERRUPTED) || rubbitTask.getDetailedState().equals(DownloadState.DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_INTERRUPTED) ?
                                        rubbitTask.getDownloadAndConvertToAudio().getDownload().getMedia().getThumbnailMediumResUrl() : "";

                break;
            case DOWNLOAD_AND_MUX_AUDIO_DOWNLOAD_INTERRUPTED:
            case DOWNLOAD_AND_MUX_VIDEO_DOWNLOAD_INTERRUPTED:
            case DOWNLOAD_AND_MUX_MUXING_INTERRUPTED:
                title = rubbitTask.getDownloadAndMux().getVideoToMux().getFileName();
                // A muxing-phase interruption shows jw, and an interruption of either the audio or
                // the video download shows fc.
                msg = context.getString(rubbitTask.getDownloadAndMux().getLastMuxingError().equals(MuxingError.DOWNLOAD_PAUSED) ? R.string.fi: (rubbitTask.getDetailedState().equals(DownloadState.DOWNLOAD_AND_MUX_MUXING_INTERRUPTED) ? R.string.jw : R.string.fc));
                imageUrl = rubbitTask.getDownloadAndMux().getVideoToMux().getMedia().getThumbnailMediumResUrl();
                break;
            case PREFERRED_DOWNLOAD_LINK_GENERATION_INTERRUPTED:
                title = rubbitTask.getPreferredDownload().getMedia().getTitle();
                msg = context.getString(rubbitTask.getPreferredDownload().getLastPreferredError().equals(PreferredError.DOWNLOAD_PAUSED) ? R.string.fi: R.string.fd);
                imageUrl = rubbitTask.getPreferredDownload().getMedia().getThumbnailMediumResUrl();
                break;
            default:
                // Unlisted states still produce an item, with an empty title and message.
                title = msg = "";
                break;
        }
        NotificationData.NotificationBuilder notificationBuilder;
        if (imageUrl != null && !StringUtils.isEmpty(imageUrl) && Patterns.WEB_URL.matcher(imageUrl).matches())
        {
            largeIcon = loadBitmap(context, imageUrl);
            if (largeIcon != null)
            {
                // A tap opens the interrupted page (tab 3) on this task's details.
                notificationBuilder = new NotificationData.NotificationBuilder(2, flagId, "Downloads", -1)
                        .setTitle(title)
                        .setSubtitle(msg)
                        .setVibrate(false)
                        .setShowWhen(false)
                        .setContentIntent(buildDownloadsIntent(context, 3, rubbitTask.getRubbitTaskId(), true))
                        .setOnlyAlertOnce(true)
                        .setSilent(true)
                        .setLargeIcon(largeIcon);
            }else{
                largeIcon = null;
                notificationBuilder = new NotificationData.NotificationBuilder(2, flagId, "Downloads", -1)
                        .setTitle(title)
                        .setSubtitle(msg)
                        .setVibrate(false)
                        .setShowWhen(false)
                        .setContentIntent(buildDownloadsIntent(context, 3, rubbitTask.getRubbitTaskId(), true))
                        .setOnlyAlertOnce(true)
                        .setSilent(true)
                        .setLargeIcon(largeIcon);
            }

        }else{
            largeIcon = null;
            notificationBuilder = new NotificationData.NotificationBuilder(2, flagId, "Downloads", -1)
                    .setTitle(title)
                    .setSubtitle(msg)
                    .setVibrate(false)
                    .setShowWhen(false)
                    .setContentIntent(buildDownloadsIntent(context, 3, rubbitTask.getRubbitTaskId(), true))
                    .setOnlyAlertOnce(true)
                    .setSilent(true)
                    .setLargeIcon(largeIcon);

        }
        // The extra and the group key are both "interrupted", which is what filterItems and
        // createInterruptedSummary look for.
        return notificationBuilder
                .setPriority(R.drawable.j6)
                .setNotificationId(-3790808)
                .setExtra("interrupted")
                .setContentText("interrupted")
                .build();
    }

    static void pruneStale(List<NotificationData> notificationItems, NotificationManagerCompat notificationManagerCompat, NotificationManager notificationManager, int newItemId)
    {
        // getActiveNotifications exists only from API 23. Below that, or with no manager, the list
        // is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationManager != null)
        {
            StatusBarNotification[] activeNotificationsManager = notificationManager.getActiveNotifications();
            for (Iterator<NotificationData> iterator = notificationItems.iterator(); iterator.hasNext();)
            {
                NotificationData notificationData = iterator.next();

                // An entry is kept if the system still shows its id, or if it is the item about to
                // be posted and may not be visible yet. For example, items 7 and 9 with only 9
                // active and newItemId 7 keeps both, while newItemId 3 drops 7.
                if ((!isStillActive(activeNotificationsManager, notificationData) && newItemId != notificationData.getFlags()))
                {
                    iterator.remove();
                }
            }
        }
    }

    private static boolean isStillActive(StatusBarNotification[] activeNotifications, NotificationData notificationData)
    {
        // A null array counts as nothing active, so every entry except newItemId is pruned.
        if (activeNotifications == null)
            return false;
        for (StatusBarNotification statusBarNotification : activeNotifications)
        {
            // Entries are matched by id alone; notification tags are not compared.
            if (statusBarNotification.getId() == notificationData.getFlags())
                return true;
        }
        return false;
    }


    static NotificationData createCompletedItem(Context context, RubbitTask rubbitTask)
    {


        // Uses the same offset id as createInterruptedItem, so a completed item replaces an
        // earlier interrupted item for the same task.
        int flagId = addOffset(getNotificationId(rubbitTask));

        Bitmap largeIcon;

        String title;
        String msg;
        String imageUrl = null;
        DownloadState detailedState = rubbitTask.getDetailedState();
        // Only simple and general downloads get a title, a message and a thumbnail URL. Other
        // states still produce an item, with an empty title and message.
        if (detailedState == DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE)
        {
            title = rubbitTask.getSimpleHackedDownload().getFileName();
            msg = context.getString(R.string.f_);
            imageUrl = rubbitTask.getSimpleHackedDownload().getMedia().getThumbnailMediumResUrl();
        }
        else if (detailedState == DownloadState.GENERAL_DOWNLOAD_COMPLETE)
        {
            title = rubbitTask.getGeneralDownload().getFileName();
            msg = context.getString(R.string.f_);
            imageUrl = rubbitTask.getGeneralDownload().getDownloadLink();
        }
        else
        {
            title = msg = "";
        }
        if (imageUrl != null && !StringUtils.isEmpty(imageUrl) && Patterns.WEB_URL.matcher(imageUrl).matches())
        {
            largeIcon = loadBitmap(context, imageUrl);
        } else {
            largeIcon = null;
        }
        // Tab 2 opens the completed page on this task. The extra and group key "completed" tie the
        // item to createCompletedSummary.
        return new NotificationData.NotificationBuilder(2, flagId, "Downloads", -1)
                .setTitle(title)
                .setSubtitle(msg)
                .setVibrate(false)
                .setShowWhen(false)
                .setContentIntent(buildDownloadsIntent(context, 2, rubbitTask.getRubbitTaskId(), true))
                .setOnlyAlertOnce(true)
                .setSilent(true)
                .setLargeIcon(largeIcon)
                .setPriority(R.drawable.j4)
                .setNotificationId(-12202162)
                .setExtra("completed")
                .setContentText("completed")
                .build();
    }

    static NotificationData createCompletedSummary(Context context, List<NotificationData> list)
    {
        // Counts only entries tagged "completed" whose notification type is 2. With one entry or
        // none, it returns null and no summary is built.
        List<NotificationData> completedList = filterItems(list, "completed", false);
        int completed = completedList.size();
        if (completed > 1)
        {
            // Uses the same "completed" group key as the individual items it
            // bundles.
            return new NotificationData.NotificationBuilder (1, NotificationIds.COMPLETED, "Downloads", -1)
                    .setTitle(context.getString(R.string.dt))
                    .setSubtitle(context.getString(R.string.dt))
                    .setVibrate(false)
                    .setShowWhen(false)
                    .setContentIntent(buildDownloadsIntent(context, 2, null, false))
                    .setOnlyAlertOnce(false)
                    .setSilent(false)
                    .setPriority(R.drawable.j4)
                    .setNotificationId(-12202162)
                    .setExtra("completed")
                    .setContentText("completed")
                    .build();

        }
        return null;
    }

    static List<NotificationData> filterItems(List<NotificationData> list, String name, boolean includePersistent)
    {
        // Returns a new list and leaves the input unchanged. With includePersistent true, entries
        // of any type with a matching extra are kept. name must be non-null, while a null
        // getExtra() simply fails the match.
        List<NotificationData> notificationData = new ArrayList<>();
        for (NotificationData data : list)
        {
            if (name.equals(data.getExtra()) && (includePersistent || data.getNotificationType() == 2))
                notificationData.add(data);
        }
        return notificationData;
    }

    static NotificationData createInterruptedSummary(Context context, List<NotificationData> list)
    {
        // Counts only entries tagged "interrupted" whose type is 2, so plugin stopped items count
        // only if their type is 2.
        List<NotificationData> interruptedList = filterItems(list, "interrupted", false);
        int interrupted = interruptedList.size();
        // Same threshold as the completed summary: more than one interrupted item.
        if (interrupted > 1)
        {
            // The fixed id NotificationIds.DOWNLOADED makes repeated calls update one summary. A
            // tap opens the interrupted page with no task selected.
            return new NotificationData.NotificationBuilder(1, NotificationIds.DOWNLOADED, "Downloads", -1)
                    .setTitle(context.getString(R.string.iz))
                    .setSubtitle(context.getString(R.string.iz))
                    .setVibrate(false)
                    .setShowWhen(false)
                    .setContentIntent(buildDownloadsIntent(context, 3, null, false))
                    .setOnlyAlertOnce(false)
                    .setSilent(false)
                    .setPriority(R.drawable.j6)
                    .setNotificationId(-3790808)
                    .setExtra("interrupted")
                    .setContentText("interrupted")
                    .build();

        }
        return null;
    }

    static int getNotificationId(RubbitTask rubbitTask)
    {
        // Every notification for a task is derived from this hash, so it stays the same for the
        // same task id across calls. A null task id throws NullPointerException.
        return rubbitTask.getRubbitTaskId().hashCode();
    }

    private static PendingIntent buildDownloadsIntent(Context context, int tabIndex, String taskId, boolean openDetails)
    {
        // tabIndex values 0 to 3 map to the all, running, completed and interrupted pages; any
        // other value adds no page parameter. For example, tab 3, task "t1" and openDetails true
        // give the query page=interrupted&open_detail=1&task_id=t1.
        Uri.Builder uriBuilder = Uri.parse("rubbit://downloads").buildUpon();
        if (tabIndex == 0)
            uriBuilder.appendQueryParameter("page", "all");
        else if (tabIndex == 1)
            uriBuilder.appendQueryParameter("page", "running");
        else if (tabIndex == 2)
            uriBuilder.appendQueryParameter("page", "completed");
        else if (tabIndex == 3)
            uriBuilder.appendQueryParameter("page", "interrupted");

        if (openDetails)
            uriBuilder.appendQueryParameter("open_detail", "1");

        // A null or empty task id adds no task_id parameter, which is how the summaries open a
        // page with no task selected.
        if (!StringUtils.isEmpty(taskId))
            uriBuilder.appendQueryParameter("task_id", taskId);

        Intent intent = new Intent(Intent.ACTION_VIEW, uriBuilder.build());
        intent.setPackage(context.getPackageName());
        // Request code 0 is shared and no flags are set. Because Intent.filterEquals compares the
        // data URI, each distinct URI still gets its own PendingIntent, and two calls with the
        // same tab, task and detail flag return the same one.
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    static private PendingIntent buildInstallIntent(UpdateInfo updateInfo, Context context)
    {
        // Views the update file in the temp plugin directory, named by the update's complete key,
        // with the APK MIME type.
        Intent installIntent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(AppUtils.getFileUri(
                        new DocumentFile(
                                AppUtils.getTempPluginPath(context),
                                AppUtils.buildUpdateParams(updateInfo, false).getCompleteKey())), "application/vnd.android.package-archive");
        // The read grant lets the package installer open the file URI, which belongs to this app.
        AppUtils.grantUriRead(installIntent, installIntent.getData());
        return PendingIntent.getActivity(context.getApplicationContext(), 0, installIntent, 0);

    }
    /**
     * Extras do not take part in PendingIntent equality. FLAG_UPDATE_CURRENT replaces the extras
     * of an existing intent for this service with the current plugin packet.
     */
    static private PendingIntent buildPluginServiceIntent(UpdateInfo updateInfo, Context context)
    {
        PluginInfo pluginInfo = AppUtils.buildUpdateParams(updateInfo, false);
        Intent intent = new Intent(context, PluginDownloadService.class);
        intent.putExtra("rubbit.extra.data.plugin.packet", pluginInfo);
        // From API 26, an app in the background may not start a plain service, so the
        // foreground-service form is used there. The started service then has to call
        // startForeground promptly.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT) :
                PendingIntent.getService(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    static private PendingIntent buildAppIntent(Context context)
    {
        // Opens the app's root deep link and is limited to this app's package. Plugin task,
        // running and stopped items use it as their tap action.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rubbit://app").buildUpon().build());
        intent.setPackage(context.getPackageName());
        return PendingIntent.getActivity(context, 0, intent, 0);

    }

    private static boolean isPaused(RubbitTask rubbitTask)
    {
        // Each interrupted state is checked against its own model's last error, and only
        // DOWNLOAD_PAUSED counts as paused. Any state not listed returns false.
        switch (rubbitTask.getDetailedState())
        {
            case MULTI_TASK_DOWNLOAD_INTERRUPTED:
            case MULTI_TASK_CONVERSION_INTERRUPTED:
                return rubbitTask.getMultiPartDownloadAndMerge().getLastError().equals(ConversionError.DOWNLOAD_PAUSED);
            case HLS_TASK_DOWNLOAD_INTERRUPTED:
            case HLS_TASK_CONVERSION_INTERRUPTED:
                return rubbitTask.getHlsTask().getLastError().equals(ConversionError.DOWNLOAD_PAUSED);
            case SIMPLE_HACKED_DOWNLOAD_INTERRUPTED:
                return rubbitTask.getSimpleHackedDownload().getLastSimpleHackedError().equals(app.download.error.SimpleDownloadError.DOWNLOAD_PAUSED);
            case GENERAL_DOWNLOAD_INTERRUPTED:
                return rubbitTask.getGeneralDownload().getLastGeneralDownloadError().equals(app.download.error.DownloadError.DOWNLOAD_PAUSED);
            case DOWNLOAD_AND_MUX_AUDIO_DOWNLOAD_INTERRUPTED:
            case DOWNLOAD_AND_MUX_VIDEO_DOWNLOAD_INTERRUPTED:
            case DOWNLOAD_AND_MUX_MUXING_INTERRUPTED:
                return rubbitTask.getDownloadAndMux().getLastMuxingError().equals(MuxingError.DOWNLOAD_PAUSED);
            case DOWNLOAD_AND_CONVERT_TO_AUDIO_DOWNLOAD_INTERRUPTED:
            case DOWNLOAD_AND_CONVERT_TO_AUDIO_CONVERSION_INTERRUPTED:
                return rubbitTask.getDownloadAndConvertToAudio().getLastError().equals(ConversionError.DOWNLOAD_PAUSED);
            case PREFERRED_DOWNLOAD_LINK_GENERATION_INTERRUPTED:
                return rubbitTask.getPreferredDownload().getLastPreferredError().equals(PreferredError.DOWNLOAD_PAUSED);
        }
        return false;
    }

    /// bitmap loading is disabled, always returns null
    private static Bitmap loadBitmap(Context context, String imageUrl)
    {
        StringUtils.isEmpty(imageUrl);
        return null;
    }


}
