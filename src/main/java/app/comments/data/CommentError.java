/*
 * Holds a numeric error code and copies it to and from JSON under the key "code"; a missing or
 * non-numeric value reads as 0.
 */
package app.comments.data;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentError {

	private int code;

	public CommentError(int code){
		this.code = code;
	}

	public CommentError(JSONObject object){
		this.code = object.optInt("code");
	}

	public int getCode() {
		return code;
	}

	public void toJson(JSONObject object) throws JSONException {
		object.put("code", code);
	}
}
