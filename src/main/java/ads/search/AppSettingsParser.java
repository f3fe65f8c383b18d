/*
 * Interceptor that reads a JSON response and, when its isSuccessful flag is true, hands the
 * appSettingsJson string to the ads state tracker; either way it returns an already-completed
 * future of null.
 */
package ads.search;

import com.google.common.util.concurrent.Futures;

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
        // An argument that is not a JSONObject throws ClassCastException.
        JSONObject response = (JSONObject) arg;
        if (response.optBoolean("isSuccessful", false)) {
            // getString throws JSONException when the key is absent, and intercept passes it on.
            String settingsJson = response.getString("appSettingsJson");
            AdServiceLocator.getAdsInitializer().getStateTracker().setJson(settingsJson);
        }
        return Futures.immediateFuture(null);
    }
}
