/*
 * Builds the SDK environment JSON once, at construction. Each request returns an already-completed
 * future holding a writer that puts that JSON under gms_sdk_env. Every writer shares the same
 * object, so all payloads receive one instance. A put failure is logged at verbose level and
 * otherwise ignored.
 */
package app.ads2;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import org.json.JSONException;
import org.json.JSONObject;

final class SdkEnvironmentProvider implements FutureSupplier<BundleWriter<JSONObject>> {
    private final JSONObject sdkEnv;

    SdkEnvironmentProvider(Context context) {
        sdkEnv = SdkEnvironment.create(context);
    }

    @Override
    public final ListenableFuture<BundleWriter<JSONObject>> getResultFuture() {
        return Futures.immediateFuture(new BundleWriter<JSONObject>() {
            @Override
            public final void write(JSONObject jSONObject) {
                try {
                    jSONObject.put("gms_sdk_env", sdkEnv);
                } catch (JSONException unused) {
                    AdsLogger.verbose("Failed putting version constants.");
                }
            }
        });
    }
}
