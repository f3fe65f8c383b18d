/*
 * Holds an integer error code and a message, read from and written to JSON under the keys "error"
 * and "message". A missing code reads as 0 and a missing message reads as an empty string.
 */
package app.service.option;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
    private String message;
    private int code;

    public ErrorInfo(JSONObject json) {
        this.code = json.optInt("error");
        this.message = json.optString("message");
    }

    public ErrorInfo(int error, String message) {
        this.code = error;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public void fillJson(JSONObject json) throws JSONException {
        json.put("error", this.code);
        json.put("message", this.message);
    }
}
