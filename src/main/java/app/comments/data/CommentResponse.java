/*
 * Holds a CommentSection result or a CommentError in the fields inherited from TaskResult, and
 * converts that state to and from JSON.
 */
package app.comments.data;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentResponse extends TaskResult<CommentSection, CommentError> {

	public CommentResponse(CommentError error) {
		super(error, null);
	}

	public CommentResponse(CommentSection section) {
		super(section);
	}

	/**
	 * Sets the inherited fields directly; a missing success or error object leaves that side null,
	 * and a missing status reads as false.
	 */
	public CommentResponse(JSONObject object) {
		this.status = object.optBoolean("status");
		JSONObject data = object.optJSONObject("success");
		this.success = data == null? null : new CommentSection(data);
		data = object.optJSONObject("error");
		this.error = data == null? null : new CommentError(data);
	}

	/**
	 * Status is always written, but success and error are nested only when present, matching what
	 * the JSON constructor accepts.
	 */
	public void toJson(JSONObject object) throws JSONException {
		object.put("status", status);
		if(success != null) {
			JSONObject data = new JSONObject();
			success.toJson(data);
			object.put("success", data);
		}

		if(error != null) {
			JSONObject data = new JSONObject();
			error.toJson(data);
			object.put("error", data);
		}
	}
}
