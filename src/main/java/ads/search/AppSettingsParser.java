package ads.search;

import com.google.android.gms.internal.ads.q0;

import app.ads2.Interceptor;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONException;
import org.json.JSONObject;

final class AppSettingsParser implements Interceptor {
    static final Interceptor INSTANCE = new AppSettingsParser();

    private AppSettingsParser() {
    }

    @Override
    public final ListenableFuture intercept(Object arg) throws JSONException{
        JSONObject response2 = (JSONObject) arg;
        // Settings are stored only when the response reports success; a missing flag counts as
        // failure.
        if (response2.optBoolean("isSuccessful", false)) {
            // getString throws JSONException when the key is absent, and parse passes it on.
            String jParams = response2.getString("appSettingsJson");
            AdServiceLocator.getClock().getStateTracker().setJson(jParams);
        }
        return q0.OooO0oO(null);
    }
}
