/*
 * Holds a search outcome made of a status flag, a SearchPage on success or an ErrorInfo on
 * failure, and converts it to and from JSON. The JSON constructor and toJson use the same keys,
 * "status", "success" and "error", and hand each nested object to its own JSON constructor or
 * toJson.
 */
package app.search;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends TaskResult<SearchPage, ErrorInfo> {

    public ApiResponse(SearchPage success) {
        super(success);
    }

    public ApiResponse(ErrorInfo error) {
        super(error, null);
    }

    /**
     * A missing "status" reads as false. A missing or non-object "success" or "error" leaves that
     * side null.
     */
    public ApiResponse(JSONObject jsonObject) {
        status = jsonObject.optBoolean("status");
        final JSONObject successJd = jsonObject.optJSONObject("success");
        success = successJd == null ? null : new SearchPage(successJd);
        final JSONObject errorJd = jsonObject.optJSONObject("error");
        error = errorJd == null ? null : new ErrorInfo(errorJd);
    }

    public void toJson(JSONObject jsonObject) throws JSONException {

        jsonObject.put("status", status);

        // status is always written, but each side only when non-null, so a null side reads back as
        // null.
        if (success != null) {
            JSONObject successJd = new JSONObject();
            success.toJson(successJd);
            jsonObject.put("success", successJd);
        }

        if (error != null) {
            JSONObject errorJd = new JSONObject();
            error.toJson(errorJd);
            jsonObject.put("error", errorJd);
        }
    }
}
