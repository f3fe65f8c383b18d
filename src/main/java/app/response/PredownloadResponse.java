/*
 * Wraps one string read from the predownloadedResponse key of a JSON object, empty when the key is
 * absent.
 */
package app.response;

import org.json.JSONObject;

public class PredownloadResponse
{
    private String predownloadedResponse;

    public PredownloadResponse(JSONObject object)
    {
        predownloadedResponse = object.optString("predownloadedResponse");
    }

    public String getPredownloadedResponse() {
        return predownloadedResponse;
    }
}
