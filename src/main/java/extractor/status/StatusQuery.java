/*
 * Runs as an AsyncJob with no argument: one GET to the geolocation service through the library's
 * communicator, read as a JSON object and turned into a GeoInfo or an ApiError inside an
 * ApiResponse.
 */
package extractor.status;

import android.content.Context;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;

import app.model6.ApiError;
import app.model6.ApiResponse;
import app.model6.GeoInfo;
import app.task3.AsyncJob;
import app.util2.AppUtils.JsonUtils;

import org.json.JSONObject;

/**
 * Checks that the network is alive by asking the geolocation service where this device's address
 * is. A failed request gives error 1, an answer without "success" status error 2.
 */
public class StatusQuery extends AsyncJob<Void, ApiResponse> {

    public StatusQuery(Context context) {
        super(context, null);
    }

    @Override
    protected ApiResponse compute() {
        HttpRequest request = new HttpRequest();
        request.setUrl("http://ip-api.com/json");
        HttpResponse response = ExtractorLibInitiator.getCommunicator().request(request, false);
        // A null response, a failed one, or text for which parseObject gives null all become null
        // here and so share error 1.
        JSONObject json = response == null || !response.isSuccessful() ? null
                : JsonUtils.parseObject(response.getStringContent());
        if (json == null) {
            return new ApiResponse(new ApiError(1));
        }
        if (!"success".equals(json.optString("status"))) {
            return new ApiResponse(new ApiError(2));
        }
        // optDouble gives NaN and optString an empty string for a missing key, so an answer with
        // only a "success" status still builds a GeoInfo.
        return new ApiResponse(new GeoInfo(json.optDouble("lon"), json.optDouble("lat"),
                json.optString("query"), json.optString("city"), json.optString("regionName"),
                json.optString("region"), json.optString("country"), json.optString("countryCode"),
                json.optString("zip"), json.optString("timezone"), json.optString("isp"),
                json.optString("org"), json.optString("as")));
    }
}
