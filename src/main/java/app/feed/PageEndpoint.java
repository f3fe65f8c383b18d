/*
 * Describes one page request: a URL, optional continuation data, a previous URL, a name and an
 * optional restricted-mode override, all serialisable to org.json. TabFetchTask loads the
 * continuation data instead of the URL whenever the continuation string is valid.
 */
package app.feed;

import model.ExtractorOptions;
import model.RestrictedMode;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEndpoint extends ExtractorOptions {
  private String continuationData;
  private String previousUrl;
  private String name;
  private String url;

  public PageEndpoint(String url, String continuationData) {
    this.url = url;
    this.continuationData = continuationData;
  }

  /**
   * Absent string keys become empty strings through optString, so parsed endpoints carry no null
   * strings, while endpoints built with the two-argument constructor leave previousUrl and name
   * null.
   */
  public PageEndpoint(JSONObject jobj) {
    this.continuationData = jobj.optString("continuationData");
    this.previousUrl = jobj.optString("previousUrl");
    this.url = jobj.optString("url");
    this.name = jobj.optString("name");
    JSONObject overrideRestrictedMode = jobj.optJSONObject("overrideRestrictedMode");
    if (overrideRestrictedMode != null) {
      this.restrictedMode = new RestrictedMode(overrideRestrictedMode);
    }
  }

  public String getContinuationData() {
    return continuationData;
  }

  public String getUrl() {
    return url;
  }

  public void setPreviousUrl(String previousUrl) {
    this.previousUrl = previousUrl;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void toJson(JSONObject jobj) throws JSONException {
    jobj.put("continuationData", continuationData);
    jobj.put("previousUrl", previousUrl);
    jobj.put("url", url);
    jobj.put("name", name);
    if (restrictedMode != null) {
      JSONObject overrideRestrictedMode = new JSONObject();
      restrictedMode.writeToJson(overrideRestrictedMode);
      jobj.put("overrideRestrictedMode", overrideRestrictedMode);
    }
  }
}
