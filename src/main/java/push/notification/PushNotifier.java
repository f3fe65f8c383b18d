/*
 * Decides whether an incoming push packet is shown, then builds and posts its system notification.
 * handlePush drops a packet when pushes are off unless it is forced, queues packets marked
 * showWhenUserIsActive while AppUtils.hasExternalDisplay is false, and shows the rest at once.
 * flushPending later shows each queued packet from a background job once that check passes. Errors
 * are reported to CrashReporter, not thrown.
 */
package push.notification;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;


import app.analytics.AnalyticsEvents;

import app.clip.CrashReporter;

import app.notification2.NotificationData;

import app.settings3.AppPreferences;

import app.task3.ThreadJob;

import app.util2.AppUtils;
import theming.ThemeUtils;


public class PushNotifier
{
    /**
     * Kept only in memory, so queued packets are lost if the process ends; enqueue and
     * flushPending both take the class lock to touch it.
     */
    private static List<NotificationData> pendingPushes = new ArrayList<>();

    public static synchronized void enqueue (NotificationData packet) {
        pendingPushes.add(packet);
    }

    public static void handlePush(Context context, NotificationData packet) {
        try {
            // showForcefully overrides the user's opt-out, but a forced packet still goes through
            // the showWhenUserIsActive check.
            if (AppPreferences.isReceivePushNotifications() || packet.showForcefully) {
                if (packet.showWhenUserIsActive) {
                    if (!AppUtils.hasExternalDisplay(context)) {
                        // Nothing retries here: the packet waits until some caller runs
                        // flushPending.
                        enqueue(packet);
                        return;
                    }
                }

                showNotification(context, packet);
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Holding the class lock for the whole pass stops enqueue from changing the list while the
     * iterator walks it.
     */
    public static synchronized void flushPending(Context context)
    {
        Iterator<NotificationData> pendingPacketsIterator = pendingPushes.iterator();

        while (pendingPacketsIterator.hasNext()) {
            NotificationData packet = pendingPacketsIterator.next();

            // A failed check leaves the packet queued for a later flush.
            if (!AppUtils.hasExternalDisplay(context))
                continue;

            // showNotification blocks while images load, so each packet gets its own ThreadJob.
            // The check is repeated inside because the state may have changed by the time the job
            // runs.
            new ThreadJob<NotificationData, Void>(context, packet) {
                @Override
                protected Void compute() {
                    if (AppUtils.hasExternalDisplay(context))
                        showNotification(context, argument);

                    return null;
                }
            }.start();

            // The packet is removed once its job starts, so if the job's own check fails the
            // packet is neither shown nor queued again.
            pendingPacketsIterator.remove();
        }
    }

    public static void showNotification(Context context, NotificationData packet)
    {
        try {
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channel "0" is created on every call; re-creating an existing channel does not
            // duplicate it, and the builder below must use the same id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.nd);
                String description = context.getString(R.string.ne);
                NotificationChannel mChannel = new NotificationChannel("0", name, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(description);
                notificationManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder nmaBuilder = new NotificationCompat.Builder(context, "0");

            Bitmap notificationDp = null;
            Bitmap expandedNotificationDp = null;

            if (AppUtils.NetworkUtils.isOnWifi(context)) {
                try {
                    // Images load only on Wi-Fi, and submit().get() blocks until each one arrives.
                    // If the expanded image fails after the collapsed one loaded, the collapsed
                    // image is kept.
                    notificationDp = Glide.with(context).asBitmap().load(packet.dpLink).submit().get();

                    if (notificationDp != null)
                        notificationDp = AppUtils.cropToSquare(notificationDp);

                    if (packet.isExpandable)
                        expandedNotificationDp = Glide.with(context).asBitmap().load(packet.expandedDpLink).submit().get();
                } catch (Exception e) {
                    CrashReporter.reportError(e);
                }
            }

            nmaBuilder.setTicker(packet.title);
            nmaBuilder.setSmallIcon(R.drawable.j8);
            nmaBuilder.setAutoCancel(true);

            // PendingIntents that differ only in extras count as equal, so random request codes
            // stop FLAG_UPDATE_CURRENT from overwriting another notification's packet.
            Random random = new Random();
            int requestCodeOpen = random.nextInt();
            int requestCodeDelete = random.nextInt();

            String packageName = context.getPackageName();

            /**
             * Intents
             */
            Intent pressIntent = new Intent("com.rubbit.push.intent.OPEN");
            // Both broadcasts carry the whole packet, and setPackage limits delivery to this app.
            pressIntent.putExtra("arg_push_packet", packet);
            pressIntent.setPackage(packageName);

            Intent deleteIntent = new Intent("com.rubbit.push.intent.DELETE");
            deleteIntent.putExtra("arg_push_packet", packet);
            deleteIntent.setPackage(packageName);

            PendingIntent openAction = PendingIntent.getBroadcast(context, requestCodeOpen, pressIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent deleteAction = PendingIntent.getBroadcast(context, requestCodeDelete, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            nmaBuilder.setContentIntent(openAction);
            nmaBuilder.setDeleteIntent(deleteAction);

            nmaBuilder.setPriority(7);

            Notification builtNotification;

            if (notificationDp != null) {
                // The standard style uses the builder's own title, text and large icon. Otherwise
                // the notification is built first and its contentView replaced by the custom
                // collapsed layout.
                if (packet.showStandardNotification) {
                    nmaBuilder.setContentTitle(packet.title);
                    nmaBuilder.setColor(ThemeUtils.getThemeColor(context));

                    // A subtitle of "INVALID" means there is none, so only the title is set.
                    if (!packet.subTitle.equals("INVALID")) {
                        nmaBuilder.setContentText(packet.subTitle);
                    }

                    nmaBuilder.setLargeIcon(notificationDp);

                    builtNotification = nmaBuilder.build();
                } else {
                    builtNotification = nmaBuilder.build();

                    RemoteViews collapsedRemoteViews = new RemoteViews(context.getPackageName(), R.layout.h2);

                    collapsedRemoteViews.setTextViewText(R.id.a11, packet.title);

                    // A size of -1 keeps the layout's default; the other size fields below follow
                    // the same rule.
                    if (packet.titleSize != -1)
                        collapsedRemoteViews.setTextViewTextSize(R.id.a11, TypedValue.COMPLEX_UNIT_DIP, packet.titleSize);

                    collapsedRemoteViews.setTextViewText(R.id.sub_title, packet.subTitle);

                    if (packet.subTitleSize != -1)
                        collapsedRemoteViews.setTextViewTextSize(R.id.sub_title, TypedValue.COMPLEX_UNIT_DIP, packet.subTitleSize);

                    collapsedRemoteViews.setImageViewBitmap(R.id.n5, notificationDp);
                    builtNotification.contentView = collapsedRemoteViews;
                }

                // The expanded view is attached only when the packet asks for it and its image
                // loaded.
                if (packet.isExpandable && expandedNotificationDp != null) {
                    RemoteViews expandedRemoteViews = new RemoteViews(context.getPackageName(), R.layout.gx);

                    String titleOfOptimalLength = packet.maxTitle;

                    // Handle custom formatting
                    int firstTagIndex = titleOfOptimalLength.indexOf("**");
                    // One span may be marked with a pair of double asterisks. The first marker's
                    // index is taken in the raw text and the second's after the first is removed,
                    // so both indices point into the fully stripped text. For "Get **50%** off"
                    // this gives 4 and 7, and the span covers "50%"; with one marker or none, no
                    // span is applied.
                    titleOfOptimalLength = titleOfOptimalLength.replaceFirst("\\*\\*", "");
                    int lastTagIndex = titleOfOptimalLength.lastIndexOf("**");

                    SpannableStringBuilder builder = new SpannableStringBuilder(titleOfOptimalLength.replaceAll("\\*\\*", ""));

                    if (firstTagIndex != -1 && lastTagIndex != -1) {
                        builder.setSpan(new TypefaceSpan("sans-serif"), firstTagIndex, lastTagIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        builder.setSpan(new RelativeSizeSpan(1.25f), firstTagIndex, lastTagIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), firstTagIndex, lastTagIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    expandedRemoteViews.setTextViewText(R.id.a11, builder);

                    if (packet.titleSize != -1)
                        expandedRemoteViews.setTextViewTextSize(R.id.a11, TypedValue.COMPLEX_UNIT_DIP, packet.titleSize);

                    if (AppUtils.StringUtils.isEmpty(packet.maxSubTitle)) {
                        expandedRemoteViews.setViewVisibility(R.id.sub_title, View.GONE);
                    } else {
                        expandedRemoteViews.setTextViewText(R.id.sub_title, packet.maxSubTitle);

                        if (packet.maxSubTitleSize != -1)
                            expandedRemoteViews.setTextViewTextSize(R.id.sub_title, TypedValue.COMPLEX_UNIT_DIP, packet.maxSubTitleSize);
                    }

                    if (AppUtils.StringUtils.isEmpty(packet.maxSubTitleMinor)) {
                        expandedRemoteViews.setViewVisibility(R.id.z_, View.GONE);
                    } else {
                        expandedRemoteViews.setViewVisibility(R.id.z_, View.VISIBLE);
                        expandedRemoteViews.setTextViewText(R.id.z_, packet.maxSubTitleMinor);

                        if (packet.maxSubTitleMinorSize != -1)
                            expandedRemoteViews.setTextViewTextSize(R.id.z_, TypedValue.COMPLEX_UNIT_DIP, packet.maxSubTitleMinorSize);
                    }

                    expandedRemoteViews.setImageViewBitmap(R.id.n5, expandedNotificationDp);

                    builtNotification.bigContentView = expandedRemoteViews;
                }
            } else {
                // Used whenever the collapsed image is missing, whether the device is off Wi-Fi or
                // the load failed; the expanded content is not shown here.
                nmaBuilder.setSmallIcon(R.drawable.j8);
                nmaBuilder.setContentTitle(packet.title);
                nmaBuilder.setContentText(packet.subTitle);
                nmaBuilder.setAutoCancel(true);
                nmaBuilder.setColor(ThemeUtils.getThemeColor(context));

                builtNotification = nmaBuilder.build();
            }

            // The id is the hash of packet.id, or of packet.uri when id is empty, so a repeated id
            // replaces a showing notification.
            notificationManager.notify(AppUtils.StringUtils.isEmpty(packet.id) ? packet.uri.hashCode() : packet.id.hashCode(), builtNotification);

            /**
             * Report notification is displayed
             */
            AnalyticsEvents.logPushNotification("displayed", AppUtils.StringUtils.isEmpty(packet.id) ? packet.uri : packet.id, packet.title);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

}
