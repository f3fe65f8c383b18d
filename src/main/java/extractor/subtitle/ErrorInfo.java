/*
 * Holds one integer error code for subtitle results, stored under "error", and reads it as 0 when
 * that key is missing.
 */
package extractor.subtitle;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
  private int error;

  public ErrorInfo(int error) {
    this.error = error;
  }

  public ErrorInfo(JSONObject jsonObject) {
    this.error = jsonObject.optInt("error");
  }

  public void writeToJson(JSONObject jsonObject) throws JSONException {
    jsonObject.put("error", error);
  }
}
