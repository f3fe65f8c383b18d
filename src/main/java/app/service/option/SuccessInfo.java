/*
 * Carries a successful result made of a raw JSONObject response and an optional ServiceOption,
 * mapped to the JSON keys "rawResponse" and "option". ApiResponse nests it under "success".
 */
package app.service.option;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessInfo {
    private JSONObject rawResponse;
    private ServiceOption option;

    public SuccessInfo(){}

    public SuccessInfo(JSONObject json) {
        rawResponse = json.optJSONObject("rawResponse");
        JSONObject jsonObject = json.optJSONObject("option");
        this.option = (jsonObject == null ? null : new ServiceOption(jsonObject));
    }

    public ServiceOption getOption() {
        return this.option;
    }

    public JSONObject getRawResponse()
    {
        return rawResponse;
    }

    public void setOption(ServiceOption opt) {
        this.option = opt;
    }

    public void setRawResponse(JSONObject rawResponse)
    {
        this.rawResponse = rawResponse;
    }

    public void fillJson(JSONObject json) throws JSONException {
        // A null rawResponse makes put remove the key, so the JSON constructor reads it back as
        // null. A null option likewise writes no "option" key.
        json.put("rawResponse", rawResponse);

        if (this.option != null) {
            JSONObject jsonObject = new JSONObject();
            this.option.fillJson(jsonObject);
            json.put("option", jsonObject);
        }
    }
}
