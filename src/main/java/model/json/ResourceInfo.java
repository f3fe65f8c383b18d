/*
 * Holds a page URL, title and resource URL and converts them to and from a flat JSON object whose
 * keys match the field names.
 */
package model.json;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceInfo {
    private String resourceUrl;
    private String title;
    private String webPageUrl;

    public ResourceInfo(String webPageUrl, String title, String resourceUrl) {
        this.webPageUrl = webPageUrl;
        this.title = title;
        this.resourceUrl = resourceUrl;
    }

    public ResourceInfo(JSONObject jSONObject) {
        // Absent keys become empty strings through optString, so a round trip through toJson
        // writes empty strings rather than dropping those keys.
        this.webPageUrl = jSONObject.optString("webPageUrl");
        this.title = jSONObject.optString("title");
        this.resourceUrl = jSONObject.optString("resourceUrl");
    }

    public String getResourceUrl() {
        return this.resourceUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getWebPageUrl() {
        return this.webPageUrl;
    }

    public void toJson(JSONObject jSONObject) throws JSONException {
        jSONObject.put("webPageUrl", this.webPageUrl);
        jSONObject.put("title", this.title);
        jSONObject.put("resourceUrl", this.resourceUrl);
    }
}
