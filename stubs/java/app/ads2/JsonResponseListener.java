package app.ads2;

import org.json.JSONObject;

// Stand-in for the ad SDK's JavaScript call result listener: told the call's JSON result or its failure.
public interface JsonResponseListener {
    void onSuccess(JSONObject result);

    void onFailure(String error);
}
