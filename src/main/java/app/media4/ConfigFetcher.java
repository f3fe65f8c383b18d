package app.media4;

import android.content.Context;

import app.clip.CrashReporter;
import app.model6.ApiError;
import app.model6.ApiResponse;
import app.model6.GeoInfo;
import app.server.ServerRequest;
import app.settings3.AppPreferences;

import org.json.JSONObject;
import app.util2.AppUtils;

public class ConfigFetcher {

    // Returns the cached config from preferences unless it is older than maxAge; a negative maxAge never expires
    public GeoInfo loadCachedConfig(long maxAge) {
        JSONObject cacheData = AppUtils.JsonUtils.parseObject(AppPreferences.getLocationJson());
        if (cacheData == null) {
            return null;
        }

        GeoInfo config = new GeoInfo(cacheData);
        // The age equal to maxAge already counts as expired: fetched 5000 ms ago with maxAge 5000
        // returns null. A maxAge of 0 always misses.
        if ((maxAge >= 0) && (System.currentTimeMillis() - config.getTimeStamp() >= maxAge)) {
            return null;
        }
        return config;
    }

    /**
     * Checks the cache first, then the server. Only successful server results are written back to
     * preferences.
     */
    public ApiResponse fetchConfig(Context context, long maxAge) {
        try {
            // Try loading cached config
            GeoInfo cachedConfig = loadCachedConfig(maxAge);
            if (cachedConfig != null) {
                return new ApiResponse(cachedConfig);
            }

            // Request the config from the server
            ServerRequest request = new ServerRequest(context, new ServerRequest.Params(3, null, false));

            // Execute the request synchronously
            JSONObject data = request.executeSync();
            if (data != null) {
                ApiResponse result = new ApiResponse(data);
                if (result.getStatus()) {
                    JSONObject configData = new JSONObject();
                    result.getSuccess().toJson(configData);
                    AppPreferences.setLocationJson(configData);
                }
                return result;
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
        // A null response or any exception yields ApiError(0), so this never returns null.
        return new ApiResponse(new ApiError(0));
    }
}
