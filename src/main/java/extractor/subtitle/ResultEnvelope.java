/*
 * Pairs a JsonResultBase success payload or an ErrorInfo failure with a status flag, on top of
 * TaskResult. A plain JsonResultBase writes nothing, so such a success serializes as the status
 * plus an empty "success" object. A failure adds an "error" object holding the code. On read, a
 * missing status becomes false and a missing sub-object becomes null.
 */
package extractor.subtitle;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultEnvelope extends TaskResult<JsonResultBase, ErrorInfo> {

  public ResultEnvelope(ErrorInfo error) {
    super(error, null);
  }

  public ResultEnvelope(JsonResultBase success) {
    super(success);
  }

  public ResultEnvelope(JSONObject jsonObject) {
    super();
    this.status = jsonObject.optBoolean("status");
    JSONObject subObject = jsonObject.optJSONObject("success");
    success = subObject == null ? null : new JsonResultBase(subObject);
    subObject = jsonObject.optJSONObject("error");
    error = subObject == null ? null : new ErrorInfo(subObject);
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
