/*
 * Holds the title, page URL, download link, file name and extension of a download and converts
 * them to and from a flat JSON object.
 */
package model.json;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadInfo {
    private String downloadLink;
    private String extension;
    private String fileName;
    private String title;
    private String webPageUrl;

    public DownloadInfo(String title, String webPageUrl, String downloadLink, String fileName, String extension) {
        this.title = title;
        this.webPageUrl = webPageUrl;
        this.downloadLink = downloadLink;
        this.fileName = fileName;
        this.extension = extension;
    }

    public DownloadInfo(JSONObject jSONObject) {
        // optString yields an empty string for any absent key, so fields read here are never null,
        // unlike those from the other constructor.
        this.webPageUrl = jSONObject.optString("webPageUrl");
        this.title = jSONObject.optString("title");
        // The key is downloadlink in lowercase here and in toJson, unlike the field name; both
        // must change together to stay readable.
        this.downloadLink = jSONObject.optString("downloadlink");
        this.fileName = jSONObject.optString("fileName");
        this.extension = jSONObject.optString("extension");
    }

    public String getDownloadLink() {
        return this.downloadLink;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getFileName() {
        return this.fileName;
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
        jSONObject.put("downloadlink", this.downloadLink);
        jSONObject.put("fileName", this.fileName);
        jSONObject.put("extension", this.extension);
    }
}
