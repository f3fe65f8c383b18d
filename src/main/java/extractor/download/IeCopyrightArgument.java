package extractor.download;

import org.json.JSONException;
import org.json.JSONObject;

public class IeCopyrightArgument {
  private String downloadLocation, ieId;

  /**
   * Takes ieId first, then downloadLocation.
   */
  public IeCopyrightArgument(String ieId, String downloadLocation) {
    this.downloadLocation = downloadLocation;
    this.ieId = ieId;
  }

  /**
   * Missing keys read as empty strings, not null.
   */
  public IeCopyrightArgument(JSONObject jsonObject) {
    this.ieId = jsonObject.optString("ieId");
    this.downloadLocation = jsonObject.optString("downloadLocation");
  }

  public String getDownloadLocation() {
    return downloadLocation;
  }

  public String getIeId() {
    return ieId;
  }

  public void writeToJson(JSONObject jsonObject) throws JSONException {
    jsonObject.put("ieId", ieId);
    jsonObject.put("downloadLocation", downloadLocation);
  }
}
