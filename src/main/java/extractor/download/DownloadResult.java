/*
 * Carries either a DownloadConfig on success or a DownloadErrorInfo on failure, together with a
 * status flag, on top of TaskResult. The JSON constructor sets status, success and error directly,
 * so those fields come from TaskResult. writeToJson always writes status and adds "success" or
 * "error" only when that field is non-null. A missing "status" reads as false.
 */
package extractor.download;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadResult extends TaskResult<DownloadConfig, DownloadErrorInfo> {

  public DownloadResult(DownloadErrorInfo error) {
    super(error, null);
  }

  public DownloadResult(DownloadConfig success) {
    super(success);
  }

  public DownloadResult(JSONObject jsonObject) {
    super();
    this.status = jsonObject.optBoolean("status");
    JSONObject subObject = jsonObject.optJSONObject("success");
    success = subObject == null ? null : new DownloadConfig(subObject);
    subObject = jsonObject.optJSONObject("error");
    error = subObject == null ? null : new DownloadErrorInfo(subObject);
  }

  public void writeToJson(JSONObject jsonObject) throws JSONException {
    jsonObject.put("status", status);
    if (success != null) {
      JSONObject subObject = new JSONObject();
      success.writeToJson(subObject);
      jsonObject.put("success", subObject);
    }

    if (error != null) {
      JSONObject subObject = new JSONObject();
      error.writeToJson(subObject);
      jsonObject.put("error", subObject);
    }
  }
}
