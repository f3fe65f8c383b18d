/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. A new token is saved
 * in preferences and then sent to the server by a background TokenUploadTask, which reads the
 * token back from preferences. So the save must come first. A message with any data entries
 * enqueues a MyWorker job, and its "type" data entry sends it either to the push notifier or to
 * the banner cache. Exceptions on either path go to the crash reporter instead of escaping the
 * callback.
 */
package com.dalmera.rubbit.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.util2.Logger2;

import app.clip.CrashReporter;

import app.notification2.NotificationData;

import push.notification.PushNotifier;

import app.settings3.AppPreferences;

import app.push.BannerCache;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private void uploadToken(final String token) {
        try {
            // Must run before the upload task, because the task takes the token from preferences,
            // not from this argument.
            AppPreferences.setFirebaseToken(token);
            new TokenUploadTask(this).executeAsync();
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    private void scheduleWorker() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        // getInstance() with no argument returns the default WorkManager, and the request sets no
        // constraints.
        WorkManager.getInstance().beginWith(request).enqueue();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger2.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Logger2.d(TAG, "Message data payload: " + remoteMessage.getData());
            scheduleWorker();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger2.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        try {

            // A missing "type" key gives null, which matches neither string, so nothing beyond the
            // logging and worker above happens.
            String type = remoteMessage.getData().get("type");
            if ("notification".equals(type)) {
                NotificationData data = new NotificationData(remoteMessage.getData());
                PushNotifier.handlePush(this, data);
            } else if ("home_banner".equals(type)) {
                new BannerCache().onPushData(remoteMessage.getData());
            }

        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    @Override
    public void onNewToken(final String token) {
        Logger2.d(TAG, "Refreshed token");
        uploadToken(token);
    }
}
