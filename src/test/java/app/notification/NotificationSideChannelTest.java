/*
 * Exercises the binder path of NotificationSideChannelStub. An anonymous stub records each
 * postNotification call as one string. asInterface is given both the stub and a separate Binder
 * that forwards its transactions to the stub. Both calls through the proxy must arrive with their
 * arguments intact, null ones included.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.notification.INotificationSideChannel.NotificationSideChannelStub;

@RunWith(RobolectricTestRunner.class)
public class NotificationSideChannelTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aPostedNotificationReachesTheServiceLocallyAndThroughTheBinder() throws Exception {
        final List<String> posted = new ArrayList<>();
        // Each call is recorded as the package, id and tag, plus whether a notification came,
        // joined with spaces.
        final NotificationSideChannelStub service = new NotificationSideChannelStub() {
            @Override
            public void postNotification(String packageName, int id, String tag, Notification notification) {
                posted.add(packageName + " " + id + " " + tag + " " + (notification != null));
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // In the same process the service itself is the interface.
        assertSame(service, NotificationSideChannelStub.asInterface(service));
        // A binder that is not local is proxied; its transaction is handed to the service.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Passes each transaction code and its parcels straight to the stub's own
                // transact.
                return service.transact(code, data, reply, flags);
            }
        };
        NotificationSideChannelStub.asInterface(remote).postNotification("com.example", 7, "tag", new Notification());
        // A null tag and a null notification cross the binder and arrive as "null" and false.
        NotificationSideChannelStub.asInterface(remote).postNotification("com.example", 8, null, null);
        assertEquals(Arrays.asList("com.example 7 tag true", "com.example 8 null false"), posted);
    }
}
