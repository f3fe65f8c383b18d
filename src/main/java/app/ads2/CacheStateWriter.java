/*
 * Adds the stored JSONObject under the cache_state key of the JSONObject passed to write. If put
 * throws JSONException, it logs a verbose message instead.
 */
package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheStateWriter implements BundleWriter {
    private JSONObject cacheState;

    public CacheStateWriter(JSONObject cacheState) {
        this.cacheState = cacheState;
    }

    @Override
    public final void write(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        try {
            jsonObject.put("cache_state", this.cacheState);
        } catch (JSONException unused) {
            AdsLogger.verbose("Unable to get cache_state");
        }
    }
}
