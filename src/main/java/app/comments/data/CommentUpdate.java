/*
 * Carries a comment's text and an update-parameters string, and moves both through a flat JSON
 * object: toJson writes them under commentText and updateCommentParams, and the JSON constructor
 * reads them back.
 */
package app.comments.data;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentUpdate
{
    private String commentText;
    private String updateCommentParams;

    public CommentUpdate(String commentText, String updateCommentParams)
    {
        this.commentText = commentText;
        this.updateCommentParams = updateCommentParams;
    }

    public CommentUpdate(JSONObject object)
    {
        commentText = object.optString("commentText");
        updateCommentParams = object.optString("updateCommentParams");
    }

    public String getCommentText() {
        return commentText;
    }

    public String getUpdateCommentParams() {
        return updateCommentParams;
    }

    /**
     * A null field is dropped by put, so the JSON constructor reads it back as an empty string.
     */
    public void toJson(JSONObject object) throws JSONException
    {
        object.put("commentText", commentText);
        object.put("updateCommentParams", updateCommentParams);
    }
}
