/*
 * Checks the connection layer's key and result types. An ApiKey reports the name of the Api it
 * wraps. A ResultMap completes its task once its only pending key gets a result. Two ListenerKeys
 * built from the same listener and tag act as one map key.
 */
package app.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import app.tasks.TaskCompletionSource;

public class ResultMapTest {

    /**
     * Builds an Api with just a name; its builder returns null, since these tests only read the
     * name or use the Api inside a key.
     */
    private static Api<Api.ApiOptions.NoOptions> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
            @Override
            public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                    GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                return null;
            }
        }, new Api.ClientKey<>());
    }

    @Test
    public void lastPendingKeyCompletesTheTask() {
        ApiKey<?> key = new ApiKey<>(api("Stand-in.API"), null);
        TaskCompletionSource<Map<ApiKey<?>, String>> source = new TaskCompletionSource<>();
        // With a single pending key, the first putResult is also the last.
        ResultMap results = new ResultMap(Collections.<ApiKey<?>>singletonList(key), source);

        results.putResult(key, new ConnectionResult(ConnectionResult.SUCCESS), "ok");

        assertTrue(source.getTask().isComplete());
        assertEquals("ok", source.getTask().getResult().get(key));
    }

    @Test
    public void aKeyNamesItsApi() {
        assertEquals("Stand-in.API", new ApiKey<>(api("Stand-in.API"), null).getApiName());
    }

    @Test
    public void aListenerKeyFindsItsEntryInAMap() {
        Object listener = new Object();
        Map<ListenerKey<?>, String> map = new HashMap<>();
        map.put(new ListenerKey<>(listener, "location"), "tracker");

        // A new key with the same listener and tag must find the entry, so equality and hashing go
        // by these values, not by the key object.
        assertEquals("tracker", map.get(new ListenerKey<>(listener, "location")));
    }
}
