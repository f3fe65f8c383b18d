/*
 * Plain notification manager that init picks below API 24; it adds nothing to the base class and
 * creates no channels.
 */
package app.download.notify;

import android.content.Context;

public class LegacyNotificationManager extends NotificationManagerBase {
    LegacyNotificationManager(Context context) { super(context); }
}
