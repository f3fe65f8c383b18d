/*
 * Builds MyFirebaseMessagingService with Robolectric and calls its callbacks directly. A
 * notification-type data message is delivered on a separate thread, which is joined before the
 * posted notifications are read. The notification's content intent is then sent, and the activity
 * start it causes must carry the message's uri and the app's package. In the second test,
 * onNewToken is followed by polling the stub server for a POST to a path ending in /token/update
 * whose body holds the token.
 */
package com.dalmera.rubbit.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dalmera.rubbit.StubServerRule;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubs.StubServer;

/**
 * Push: a message handed to the app's messaging service posts the app's notification, whose tap
 * opens its link in the app, and a new token goes to the app's server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aNotificationMessageIsPostedWithItsTitle() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Every value is put as a String, including the "true" flag and the numeric id.
        Bundle data = new Bundle();
        data.putString("type", "notification");
        data.putString("id", "7");
        data.putString("title", "New videos from your sites");
        data.putString("sub_title", "Tap to open");
        data.putString("show_standard_notification", "true");
        data.putString("uri", "rubbit://downloads");
        // Messages arrive off the main thread, where the notification's images may be loaded.
        Thread receiver = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        receiver.start();
        // Joining makes sure the handler has returned before the notification manager is read.
        receiver.join();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted for the single message.
        assertEquals(1, posted.size());
        assertEquals("New videos from your sites", shadowOf(posted.get(0)).getContentTitle().toString());

        // A tap goes to NotificationReceiver, which opens the message's link in the app.
        posted.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("rubbit://downloads", opened.getDataString());
        // The opened intent must be limited to the app's own package.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), opened.getPackage());
    }

    @Test
    public void aNewTokenIsUploadedToTheAppServer() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-123");
        StubServer.Request upload = null;
        // Up to 100 rounds of 50 ms looper time plus 50 ms real sleep; upload stays null if no
        // matching request arrives.
        for (int i = 0; i < 100 && upload == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            for (StubServer.Request request : STUBS.server().requests()) {
                if (request.path.endsWith("/token/update")) {
                    upload = request;
                }
            }
        }
        assertEquals("POST", upload.method);
        // The token must appear in the POST body as the field firebaseToken=token-123.
        assertTrue(upload.bodyText().contains("firebaseToken=token-123"));
    }
}
