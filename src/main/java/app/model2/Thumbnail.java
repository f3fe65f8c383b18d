/*
 * Holds a thumbnail URL and a high-resolution URL and converts them to and from JSON under
 * thumbUrl and highResUrl, so toJson output can be read back by the JSON constructor.
 */
package app.model2;

import org.json.JSONException;
import org.json.JSONObject;

public class Thumbnail {
    private String highResUrl;
    private String thumbUrl;

    public Thumbnail() {
    }

    public Thumbnail(JSONObject jsonObject) {
        // Missing keys become empty strings, not null.
        this.thumbUrl = jsonObject.optString("thumbUrl");
        this.highResUrl = jsonObject.optString("highResUrl");
    }

    public String getHighResUrl() {
        return this.highResUrl;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setHighResUrl(String str) {
        this.highResUrl = str;
    }

    public void setThumbUrl(String str) {
        this.thumbUrl = str;
    }

    public void toJson(JSONObject jSONObject) throws JSONException {
        jSONObject.put("thumbUrl", this.thumbUrl);
        jSONObject.put("highResUrl", this.highResUrl);
    }
}
