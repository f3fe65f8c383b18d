/*
 * Pairs a task status with either a Tab on success or an ErrorInfo on failure, serialised to
 * org.json under the status, success and error keys; TabFetchTask returns it.
 */
package app.feed;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TabResult extends TaskResult<Tab, ErrorInfo> {
  public TabResult(ErrorInfo error) {
    super(error, null);
  }

  public TabResult(Tab success) {
    super(success);
  }

  /**
   * Fields are set directly from JSON, so a missing success or error object stays null and a
   * missing status reads as false.
   */
  public TabResult(JSONObject jobj) {
    this.status = jobj.optBoolean("status");
    JSONObject tempJson = jobj.optJSONObject("success");
    this.success = tempJson == null ? null : new Tab(tempJson);
    JSONObject error = jobj.optJSONObject("error");
    this.error = error == null ? null : new ErrorInfo(error);
  }

  public void toJson(JSONObject jobj) throws JSONException {
    jobj.put("status", status);
    if (success != null) {
      JSONObject tempJson = new JSONObject();
      success.toJson(tempJson);
      jobj.put("success", tempJson);
    }
    if (error != null) {
      JSONObject tempJson = new JSONObject();
      error.toJson(tempJson);
      jobj.put("error", tempJson);
    }
  }

}
