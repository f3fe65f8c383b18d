/*
 * Holds one page of comments with the data for loading more, the comment count as a number and as
 * display text, the parameters for posting a comment, an optional message, the sort choices and a
 * profile thumbnail. It can be rebuilt from JSON, written back to JSON, and passed between Android
 * components as a Parcelable. The JSON and parcel forms are separate, and each must be read back
 * in the same shape it was written.
 */
package app.comments.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.comments.model.Comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentSection implements Parcelable {
	/**
	 * Used by Parcel readers such as createTypedArrayList and readParcelable to rebuild sections
	 * written by writeToParcel.
	 */
	public static final Creator<CommentSection> CREATOR = new Creator<CommentSection>() {
		@Override
		public CommentSection createFromParcel(Parcel in) {
			return new CommentSection(in);
		}

		@Override
		public CommentSection[] newArray(int size) {
			return new CommentSection[size];
		}
	};

	private List<Comment> comments;
	private String continuationData;
	private String commentCountString;
	private String createCommentParams;
	private long commentCount;
	private String customMessage;
	private List<FilterOption> sortOptions;
	private String addCommentReplyProfileThumbnail;
	/**
	 * Not derived from comments or commentCount; each source sets it on its own.
	 */
	private boolean noComments;

	/**
	 * Reads fields in exactly the order writeToParcel writes them; moving or adding a field in one
	 * without the other shifts every later read. A list written as null comes back as null.
	 */
	protected CommentSection(Parcel in) {
		comments = in.createTypedArrayList(Comment.CREATOR);
		continuationData = in.readString();
		noComments = in.readByte() != 0;
		commentCount = in.readLong();
		commentCountString = in.readString();
		createCommentParams = in.readString();
		customMessage = in.readString();
		sortOptions = in.createTypedArrayList(FilterOption.CREATOR);
		addCommentReplyProfileThumbnail = in.readString();
	}

	/**
	 * Starts with an empty comment list but leaves sortOptions and every string null.
	 */
	public CommentSection(){
		comments = new ArrayList<>();
	}

	public CommentSection(JSONObject object){
		// A missing comments array leaves comments null rather than empty, and entries that are
		// not objects are skipped, so three entries with one number among them give two comments.
		JSONArray array = object.optJSONArray("comments");
		if(array != null) {
			comments = new ArrayList<>();
			for(int i=0;i<array.length();i++) {
				JSONObject data = array.optJSONObject(i);
				if(data != null) {
					comments.add(new Comment(data));
				}
			}
		}
		// Missing string keys become empty strings, and missing numbers or flags become 0 or
		// false.
		continuationData = object.optString("continuationData");
		noComments = object.optBoolean("noComments");
		commentCount = object.optLong("commentCount");
		commentCountString = object.optString("commentCountString");
		createCommentParams = object.optString("createCommentParams");
		customMessage = object.optString("customMessage");
		array = object.optJSONArray("sortOptions");
		if(array != null) {
			sortOptions = new ArrayList<>();
			for(int i=0;i<array.length();i++) {
				JSONObject data = array.optJSONObject(i);
				if(data != null) {
					sortOptions.add(new FilterOption(data));
				}
			}
		}
		addCommentReplyProfileThumbnail = object.optString("addCommentReplyProfileThumbnail");
	}

	public boolean isNoComments() {
		return noComments;
	}

	public String getAddCommentReplyProfileThumbnail() {
		return addCommentReplyProfileThumbnail;
	}

	public long getCommentCount() {
		return commentCount;
	}

	public String getCommentCountString() {
		return commentCountString;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes items changes this section.
	 */
	public List<Comment> getComments() {
		return comments;
	}

	public String getCreateCommentParams() {
		return createCommentParams;
	}

	public String getContinuationData() {
		return continuationData;
	}

	public String getCustomMessage() {
		return customMessage;
	}

	public List<FilterOption> getSortOptions() {
		return sortOptions;
	}

	public void setAddCommentReplyProfileThumbnail(String addCommentReplyProfileThumbnail) {
		this.addCommentReplyProfileThumbnail = addCommentReplyProfileThumbnail;
	}

	public void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
	}

	public void setCommentCountString(String commentCountString) {
		this.commentCountString = commentCountString;
	}

	public void setContinuationData(String continuationData) {
		this.continuationData = continuationData;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public void setCreateCommentParams(String createCommentParams) {
		this.createCommentParams = createCommentParams;
	}

	public void setCustomMessage(String customMessage) {
		this.customMessage = customMessage;
	}

	public void setSortOptions(List<FilterOption> sortOptions) {
		this.sortOptions = sortOptions;
	}

	public void setNoComments(boolean noComments) {
		this.noComments = noComments;
	}

	/**
	 * Lists are written only when non-null, so a null list stays absent and reads back as null,
	 * while an empty list is written as [] and reads back empty. Null strings are dropped by put
	 * and read back as empty strings.
	 */
	public void toJson(JSONObject object) throws JSONException {
		if(comments != null) {
			JSONArray array = new JSONArray();
			for(Comment comment : comments) {
				JSONObject data = new JSONObject();
				comment.toJson(data);
				array.put(data);
			}
			object.put("comments", array);
		}
		object.put("continuationData", continuationData);
		object.put("noComments", noComments);
		object.put("commentCount", commentCount);
		object.put("commentCountString", commentCountString);
		object.put("createCommentParams", createCommentParams);
		object.put("customMessage", customMessage);
		if(sortOptions != null) {
			JSONArray array = new JSONArray();
			for(FilterOption option : sortOptions) {
				JSONObject data = new JSONObject();
				option.toJson(data);
				array.put(data);
			}
			object.put("sortOptions", array);
		}
		object.put("addCommentReplyProfileThumbnail", addCommentReplyProfileThumbnail);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the Parcel constructor; the boolean is written as one byte, 1 for true.
		dest.writeTypedList(comments);
		dest.writeString(continuationData);
		dest.writeByte((byte) (noComments ? 1 : 0));
		dest.writeLong(commentCount);
		dest.writeString(commentCountString);
		dest.writeString(createCommentParams);
		dest.writeString(customMessage);
		dest.writeTypedList(sortOptions);
		dest.writeString(addCommentReplyProfileThumbnail);
	}
}
