package app.ads2;

import org.json.JSONObject;

// Stand-in for the ad SDK's server transaction: the HTTP response, its JSON and the request it answers.
public final class CombinedResponse {
    public final HttpResponseData response;
    public final JSONObject json;
    public final AdResponseParcel request;

    public CombinedResponse(HttpResponseData response, JSONObject json, AdResponseParcel request) {
        this.response = response;
        this.json = json;
        this.request = request;
    }
}
