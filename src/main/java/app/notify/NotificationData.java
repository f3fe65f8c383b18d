/*
 * Holds the settings of one notification, filled through NotificationBuilder and read back through
 * getters. The builder's constructor takes the notification type, flags, text and priority, which
 * stay final. Every other setting starts at its Java default, or -99 for color and notificationId,
 * and is set by chained builder calls before build() copies them all into a new instance. There
 * are no setters, so a built instance's values don't change afterwards, except through the actions
 * array, which is shared rather than copied.
 */
package app.notify;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * One notification as the download notifications build it, before it becomes a platform
 * notification. getFlags() is its notification id; -99 in an int field means "not set".
 */
public class NotificationData {
    // 1 for a group summary, 2 for a single item
    private final int notificationType;
    /**
     * Read back by getFlags(); set only through the builder's constructor.
     */
    private final int flags;
    // the notification channel
    private final String text;
    private final int priority;
    /**
     * These have no setters; only the private constructor fills them from the builder.
     */
    private String title;
    private String subtitle;
    private boolean vibrate;
    // progress 0..100 while vibrate is set
    private int smallIcon;
    private boolean ongoing;
    private boolean showWhen;
    // the group key
    private String contentText;
    private PendingIntent contentIntent;
    private boolean onlyAlertOnce;
    private boolean silent;
    private Bitmap largeIcon;
    // the small icon resource
    private int color = -99;
    // the accent colour
    private int notificationId = -99;
    private String extra;
    private NotificationCompat.Action[] actions;
    // no caller sets the time, so the platform default is kept
    private final long when = -99L;

    /**
     * Private, so build() is the only way in; the builder's fields are read at that moment, so
     * later setter calls on the builder don't reach this instance.
     */
    private NotificationData(NotificationBuilder builder) {
        this.notificationType = builder.notificationType;
        this.flags = builder.flags;
        this.text = builder.text;
        this.priority = builder.priority;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.vibrate = builder.vibrate;
        this.smallIcon = builder.smallIcon;
        this.ongoing = builder.ongoing;
        this.showWhen = builder.showWhen;
        this.contentText = builder.contentText;
        this.contentIntent = builder.contentIntent;
        this.onlyAlertOnce = builder.onlyAlertOnce;
        this.silent = builder.silent;
        this.largeIcon = builder.largeIcon;
        this.color = builder.color;
        this.notificationId = builder.notificationId;
        this.extra = builder.extra;
        // The array reference is kept as is, so changes a caller makes afterwards to an array it
        // passed to setActions show up here.
        this.actions = builder.actions;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public int getFlags() {
        return flags;
    }

    public String getText() {
        return text;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean getVibrate() {
        return vibrate;
    }

    /**
     * 0 unless setSmallIcon was called on the builder.
     */
    public int getSmallIcon() {
        return smallIcon;
    }

    public boolean getOngoing() {
        return ongoing;
    }

    public boolean getShowWhen() {
        return showWhen;
    }

    public String getContentText() {
        return contentText;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public boolean getOnlyAlertOnce() {
        return onlyAlertOnce;
    }

    public boolean getSilent() {
        return silent;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public int getColor() {
        // Returns -99 when the builder's matching setter was never called.
        return color;
    }

    public int getNotificationId() {
        // Also -99 unless setNotificationId was called.
        return notificationId;
    }

    public String getExtra() {
        return extra;
    }

    public NotificationCompat.Action[] getActions() {
        // Null when setActions was never called.
        return actions;
    }

    public long getWhen() {
        // Always -99, since when is final and fixed at its initializer.
        return when;
    }

    public static class NotificationBuilder {
        /**
         * Copies of the four required values; the optional fields below mirror the outer class's
         * and start at the same defaults.
         */
        private final int notificationType;
        private final int flags;
        private final String text;
        private final int priority;
        private String title;
        private String subtitle;
        private boolean vibrate;
        private int smallIcon;
        private boolean ongoing;
        private boolean showWhen;
        private String contentText;
        private PendingIntent contentIntent;
        private boolean onlyAlertOnce;
        private boolean silent;
        private Bitmap largeIcon;
        /**
         * -99 stays as the "not set" mark when its setter is never called.
         */
        private int color = -99;
        private int notificationId = -99;
        private String extra;
        private NotificationCompat.Action[] actions;

        /**
         * The four values every notification needs; they can't be changed once the builder exists.
         */
        public NotificationBuilder(int notificationType, int flags, String text, int priority) {
            this.notificationType = notificationType;
            this.flags = flags;
            this.text = text;
            this.priority = priority;
        }

        /**
         * Each setter returns the same builder so calls chain; calling one twice keeps the last
         * value.
         */
        public NotificationBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NotificationBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public NotificationBuilder setVibrate(boolean vibrate) {
            this.vibrate = vibrate;
            return this;
        }

        public NotificationBuilder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public NotificationBuilder setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        public NotificationBuilder setShowWhen(boolean showWhen) {
            this.showWhen = showWhen;
            return this;
        }

        public NotificationBuilder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        public NotificationBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {
            this.onlyAlertOnce = onlyAlertOnce;
            return this;
        }

        public NotificationBuilder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public NotificationBuilder setLargeIcon(Bitmap largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        /**
         * Takes the small icon's drawable resource.
         */
        public NotificationBuilder setPriority(int color) {
            this.color = color;
            return this;
        }

        /**
         * Takes the accent colour.
         */
        public NotificationBuilder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public NotificationBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Varargs: calling with no arguments stores an empty array, while an explicit null stores
         * null.
         */
        public NotificationBuilder setActions(NotificationCompat.Action... actions) {
            this.actions = actions;
            return this;
        }

        public NotificationData build() {
            // Can be called more than once; each call makes a new instance from the builder's
            // current values.
            return new NotificationData(this);
        }
    }
}
