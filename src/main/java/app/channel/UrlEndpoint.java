/*
 * Extends the extractor options with a single URL, serialising both the URL and any
 * restricted-mode override to org.json.
 */
package app.channel;

import model.ExtractorOptions;
import model.RestrictedMode;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlEndpoint extends ExtractorOptions {
  private String url;

  public UrlEndpoint(String url) {
    this.url = url;
  }

  public UrlEndpoint(JSONObject jobj) {
    this.url = jobj.optString("url");
    // restrictedMode is only assigned when the override key exists; otherwise the inherited field
    // keeps whatever value ExtractorOptions gave it, and toJson omits the key if that value is
    // null.
    JSONObject overrideRestrictedMode = jobj.optJSONObject("overrideRestrictedMode");
    if (overrideRestrictedMode != null) {
      this.restrictedMode = new RestrictedMode(overrideRestrictedMode);
    }
  }

  public String getUrl() {
    return url;
  }

  public void toJson(JSONObject jobj) throws JSONException {
    jobj.put("url", url);
    if (restrictedMode != null) {
      JSONObject overrideRestrictedMode = new JSONObject();
      restrictedMode.writeToJson(overrideRestrictedMode);
      jobj.put("overrideRestrictedMode", overrideRestrictedMode);
    }
  }
}
