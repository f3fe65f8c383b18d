package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the ad SDK's writer of an answer's "ad" object: its values as the JSON text a mediation adapter is handed ("adJson"); null when the answer has none.
public final class AdDataConverter {
    private AdDataConverter() {
    }

    public static String convert(AdPayload ad) {
        if (ad == null) {
            return null;
        }
        try {
            return new JSONObject().putOpt("html", ad.html).putOpt("base_url", ad.baseUrl).putOpt("format", ad.format)
                    .putOpt("content", ad.content).putOpt("secondary", ad.secondary).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
