/*
 * Wraps one integer error code that is stored in JSON under "error" and reads as 0 when that key
 * is absent.
 */
package extractor.download;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadErrorInfo {
  private int error;

  public DownloadErrorInfo(int error) {
    this.error = error;
  }

  public DownloadErrorInfo(JSONObject jsonObject) {
    this.error = jsonObject.optInt("error");
  }

  public void writeToJson(JSONObject jsonObject) throws JSONException {
    jsonObject.put("error", error);
  }
}
