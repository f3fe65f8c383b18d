/*
 * Handles the broadcasts a push notification sends when it is tapped or swiped away. Both carry
 * the notification's NotificationData under the "arg_push_packet" extra. A tap opens the packet's
 * URI inside this app and logs a "positive" analytics event, and a dismissal logs a "negative"
 * one. In both events the category is the packet id, or its URI when the id is empty.
 */
package com.dalmera.rubbit.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import app.analytics.AnalyticsEvents;

import app.notification2.NotificationData;
import app.util2.AppUtils;

public class NotificationReceiver extends BroadcastReceiver {
    private void onNotificationDismissed(Context context,
                                         Intent intent) {
        NotificationData packet = intent.getParcelableExtra("arg_push_packet");
        String category = null;
        String label = null;
        if (packet != null) {
            // With no packet, category and label stay null and the event is still logged.
            category = AppUtils.StringUtils.isEmpty(packet.id) ? packet.uri : packet.id;
            label = packet.title;
        }

        AnalyticsEvents.logPushNotification("negative", category, label);
    }

    private void onNotificationOpened(Context context,
                                      Intent intent) {
        try {
            NotificationData packet = intent.getParcelableExtra("arg_push_packet");

            // A null packet throws here, and the catch below swallows it, so no activity starts
            // and no event is logged.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(packet.uri));
            // Limiting the intent to this package keeps the view action from resolving to another
            // app.
            i.setPackage(context.getPackageName());
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is required because a receiver's context is not an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

            AnalyticsEvents.logPushNotification("positive",
                    AppUtils.StringUtils.isEmpty(packet.id) ? packet.uri : packet.id,
                    packet.title);
        }catch (Exception ignored){}


    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action falls through and is ignored.
        switch (intent.getAction()) {
            case "com.rubbit.push.intent.OPEN":
                onNotificationOpened(context, intent);
                break;
            case "com.rubbit.push.intent.DELETE":
                onNotificationDismissed(context, intent);
                break;
        }
    }
}
