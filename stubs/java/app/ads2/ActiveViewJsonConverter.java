package app.ads2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the ad SDK's active view JSON writer: writes the ad's view state for the page's AFMA_updateActiveView.
public final class ActiveViewJsonConverter {
    private final AdRequestParams2 params;

    public ActiveViewJsonConverter(Context context, AdRequestParams2 params) {
        this.params = params;
    }

    public final JSONObject toJson(AdState state) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("adUnitId", this.params.getAdUnitId());
        json.put("loaded", state.loaded);
        json.put("timestamp", state.timestamp);
        return json;
    }
}
