/*
 * Carries the text of a new comment with the parameters needed to create it, converting both to
 * and from JSON under keys named like the fields.
 */
package app.comments.data;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPayload {

	private String commentText, createCommentParams;

	public CommentPayload(String commentText, String createCommentParams){
		this.commentText = commentText;
		this.createCommentParams = createCommentParams;
	}

	/**
	 * Missing keys become empty strings, not null.
	 */
	public CommentPayload(JSONObject object) {
		this.commentText = object.optString("commentText");
		this.createCommentParams = object.optString("createCommentParams");
	}

	public String getCommentText() {
		return commentText;
	}

	public String getCreateCommentParams() {
		return createCommentParams;
	}

	/**
	 * A null field is dropped by put, so it reads back as an empty string.
	 */
	public void toJson(JSONObject object) throws JSONException {
		object.put("commentText", commentText);
		object.put("createCommentParams", createCommentParams);
	}
}
