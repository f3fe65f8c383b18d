/*
 * Holds a single deeplink string and round-trips it through JSON under the key deeplink; absent
 * keys read as empty, and null values are not written.
 */
package api.link;

import org.json.JSONException;
import org.json.JSONObject;

public class Deeplink {
    private String deeplink;

    public Deeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public Deeplink(JSONObject originObject) {
        deeplink = originObject.optString("deeplink");
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void toJson(JSONObject originObject) throws JSONException {
        originObject.put("deeplink", deeplink);
    }
}
