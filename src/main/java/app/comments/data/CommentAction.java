/*
 * Holds one action string and copies it to and from JSON under the key "action"; a missing key
 * reads back as an empty string.
 */
package app.comments.data;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAction {

	private String action;

	public CommentAction(String action){
		this.action = action;
	}

	public CommentAction(JSONObject object){
		this.action = object.optString("action");
	}

	public String getAction() {
		return action;
	}

	public void toJson(JSONObject object) throws JSONException {
		object.put("action", action);
	}
}
