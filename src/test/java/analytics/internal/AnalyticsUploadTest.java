package analytics.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dalmera.rubbit.StubServerRule;
import com.google.android.gms.measurement.AppMeasurementService;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.StubServer;

/**
 * Measurement: a user property set and an event logged through the analytics SDK's client go
 * through its measurement module, its service connection and the app's measurement service to the
 * uploader, which sends them to the collector; the app instance id read back is the uploaded one.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aLoggedEventIsUploadedToTheCollector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As Android does when the SDK binds the app's measurement service: the service is made
        // and its binder handed to the connection.
        Intent start = new Intent("com.google.android.gms.measurement.START")
                .setComponent(new ComponentName(app, AppMeasurementService.class));
        AppMeasurementService service = Robolectric.buildService(AppMeasurementService.class, start).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(start.getComponent(), service.onBind(start));

        AnalyticsManager manager = AnalyticsManager.getInstance(app, "FA-Ads", "am", "ca-app-pub-test", new Bundle());
        manager.setUserProperty("app", "channel", "website", true);
        Bundle params = new Bundle();
        params.putLong("_aeid", 42L);
        manager.logEvent("am", "_aq", params);

        StubServer.Request upload = null;
        for (int i = 0; i < 200 && upload == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            for (StubServer.Request request : STUBS.server().requests()) {
                if ("app-measurement.com".equals(request.host) && "/a".equals(request.path)) {
                    upload = request;
                }
            }
        }
        assertNotNull("nothing reached the collector", upload);
        assertEquals("POST", upload.method);
        JSONObject body = new JSONObject(upload.bodyText());
        assertEquals(app.getPackageName(), body.getString("app_id"));
        JSONObject event = body.getJSONArray("events").getJSONObject(0);
        assertEquals("_aq", event.getString("name"));
        assertEquals("am", event.getString("origin"));
        assertEquals(42L, event.getJSONObject("params").getLong("_aeid"));
        JSONObject property = body.getJSONArray("user_properties").getJSONObject(0);
        assertEquals("channel", property.getString("name"));
        assertEquals("website", property.getString("value"));

        // The app instance id read through the client is the one the upload carried.
        String appInstanceId = null;
        for (int i = 0; i < 20 && appInstanceId == null; i++) {
            appInstanceId = manager.getAppInstanceId();
        }
        assertEquals(body.getString("app_instance_id"), appInstanceId);
    }
}
