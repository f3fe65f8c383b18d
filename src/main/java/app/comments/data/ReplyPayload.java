/*
 * Carries the text of a reply with the parameters needed to create it, shaped like CommentPayload
 * but using the key createReplyParams.
 */
package app.comments.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyPayload {

	private String commentText, createReplyParams;

	public ReplyPayload(String commentText, String createReplyParams){
		this.commentText = commentText;
		this.createReplyParams = createReplyParams;
	}

	/**
	 * Missing keys become empty strings, not null.
	 */
	public ReplyPayload(JSONObject object) {
		this.commentText = object.optString("commentText");
		this.createReplyParams = object.optString("createReplyParams");
	}


	public String getCommentText() {
		return commentText;
	}

	public String getCreateReplyParams() {
		return createReplyParams;
	}

	/**
	 * Null fields are dropped by put and read back as empty strings.
	 */
	public void toJson(JSONObject object) throws JSONException {
		object.put("commentText", commentText);
		object.put("createReplyParams", createReplyParams);
	}
}
