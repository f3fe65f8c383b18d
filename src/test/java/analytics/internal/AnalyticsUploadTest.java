package analytics.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dalmera.rubbit.StubServerRule;
import com.google.android.gms.measurement.AppMeasurementService;

import org.json.JSONArray;
import org.json.JSONObject;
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
 * Measurement: a user property set and an event logged through the analytics SDK's client go
 * through its measurement module, its service connection and the app's measurement service to the
 * uploader, which sends them to the collector; a property cleared with null before the event is
 * not sent; the app instance id read back is the uploaded one.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aLoggedEventIsUploadedToTheCollector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindableMeasurementService(app);
        int before = STUBS.server().requests().size();

        AnalyticsManager manager = AnalyticsManager.getInstance(app, "FA-Ads", "am", "ca-app-pub-test", new Bundle());
        manager.setUserProperty("app", "channel", "website", true);
        // Set and cleared with null: gone before the event is logged.
        manager.setUserProperty("am", "dock", "east", true);
        manager.setUserProperty("am", "dock", null, true);
        Bundle params = new Bundle();
        params.putLong("_aeid", 42L);
        manager.logEvent("am", "_aq", params);

        StubServer.Request upload = awaitUpload(before);
        assertEquals("POST", upload.method);
        JSONObject body = new JSONObject(upload.bodyText());
        assertEquals(app.getPackageName(), body.getString("app_id"));
        JSONObject event = body.getJSONArray("events").getJSONObject(0);
        assertEquals("_aq", event.getString("name"));
        assertEquals("am", event.getString("origin"));
        assertEquals(42L, event.getJSONObject("params").getLong("_aeid"));
        assertEquals(1, body.getJSONArray("user_properties").length());
        JSONObject property = body.getJSONArray("user_properties").getJSONObject(0);
        assertEquals("channel", property.getString("name"));
        assertEquals("website", property.getString("value"));

        // The app instance id read through the client is the one the upload carried.
        String appInstanceId = null;
        long end = System.currentTimeMillis() + 30_000;
        while (appInstanceId == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            appInstanceId = manager.getAppInstanceId();
        }
        assertEquals(body.getString("app_instance_id"), appInstanceId);
    }

    @Test
    public void tasksBeyondAThousandQueuedBeforeTheServiceIsBoundAreDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindableMeasurementService(app);
        int before = STUBS.server().requests().size();
        AnalyticsManager manager = AnalyticsManager.getInstance(app, "FA-Ads", "am", "ca-app-pub-test", new Bundle());
        for (int i = 0; i < 1001; i++) {
            Bundle params = new Bundle();
            params.putLong("n", i);
            manager.logEvent("am", "_aq", params);
        }
        // The bound service reaches the connection on the main looper, which runs only below: by
        // then every event has been queued.
        Thread.sleep(5000);

        JSONArray events = new JSONObject(awaitUpload(before).bodyText()).getJSONArray("events");
        assertEquals(1000, events.length());
        assertEquals(999L, events.getJSONObject(999).getJSONObject("params").getLong("n"));
    }

    // As Android does when the SDK binds the app's measurement service: the service is made and
    // its binder handed to the connection.
    private static void bindableMeasurementService(Application app) {
        Intent start = new Intent("com.google.android.gms.measurement.START")
                .setComponent(new ComponentName(app, AppMeasurementService.class));
        AppMeasurementService service = Robolectric.buildService(AppMeasurementService.class, start).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(start.getComponent(), service.onBind(start));
    }

    // The first upload after the given number of requests the stand-in server had taken (the
    // service works on its own threads: wait in real time, at most 30 s).
    private static StubServer.Request awaitUpload(int after) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            List<StubServer.Request> requests = STUBS.server().requests();
            for (StubServer.Request request : requests.subList(after, requests.size())) {
                if ("app-measurement.com".equals(request.host) && "/a".equals(request.path)) {
                    return request;
                }
            }
        }
        throw new AssertionError("nothing reached the collector");
    }
}
