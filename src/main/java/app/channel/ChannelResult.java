/*
 * Pairs a task status with either a ChannelHeader on success or an ErrorInfo on failure, and maps
 * that pair to and from org.json; TabFetchTask reads its status and the header's tabs.
 */
package app.channel;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import app.feed.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelResult extends TaskResult<ChannelHeader, ErrorInfo> {
  public ChannelResult(ChannelHeader success) {
    super(success);
  }

  public ChannelResult(ErrorInfo error) {
    super(error, null);
  }

  /**
   * The status, success and error keys are read independently and written back independently, so
   * nothing here forces exactly one of success or error to be present.
   */
  public ChannelResult(JSONObject jobj) {
    this.status = jobj.optBoolean("status");
    JSONObject tempJson = jobj.optJSONObject("success");
    this.success = tempJson == null ? null : new ChannelHeader(tempJson);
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
