/*
 * Represents one comment or reply: its author details, text, time text, like state and counts, the
 * action data strings for like, dislike, indifferent, edit and delete, and the data for creating
 * or loading replies. It converts to and from JSON and a Parcel, and two instances are equal when
 * their commentId matches. CommentSection holds lists of these, and CommentThread takes one and
 * loads its replies through repliesData.
 */
package app.comments.model;

import android.os.Parcel;
import android.os.Parcelable;


import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class Comment implements Parcelable {
	/**
	 * Lets CommentSection and CommentThread rebuild comments from a parcel through
	 * createTypedArrayList and readParcelable.
	 */
	public static final Creator<Comment> CREATOR = new Creator<Comment>() {
		@Override
		public Comment createFromParcel(Parcel in) {
			return new Comment(in);
		}

		@Override
		public Comment[] newArray(int size) {
			return new Comment[size];
		}
	};

	/**
	 * The only field equals compares.
	 */
	private String commentId;
	private String authorEndpoint;
	private String replyProfileImageUri;
	/**
	 * The reply fields are kept apart from the author fields; nothing here derives one set from
	 * the other.
	 */
	private String replyAuthorEndpoint;
	private String authorName;
	private String replyAuthorName;
	private String text;
	private String authorThumbnail;
	private String publishedTimeText;
	/**
	 * Stored as given; setLiked and setDisliked do not change it.
	 */
	private long likeCount;
	/**
	 * The liked and disliked flags are independent; nothing here stops both from being true.
	 */
	private boolean liked;
	private boolean disliked;
	/**
	 * The action data strings are kept as received and passed back unchanged through JSON and the
	 * parcel; nothing here reads their content.
	 */
	private String likeActionData;
	private String dislikeActionData;
	private String indifferentActionData;
	private String editActionData;
	private String deleteActionData;
	/**
	 * Independent of repliesData; a count above zero does not mean repliesData is set.
	 */
	private long repliesCount;
	private String createReplyParams;
	/**
	 * CommentThread.setComment reads this as the continuation data for a replies thread.
	 */
	private String repliesData;

	/**
	 * Reads in exactly the order writeToParcel writes, which differs from the order the fields are
	 * declared in. A field added to one method must go at the same position in the other, or every
	 * later read shifts. Booleans come back from one byte, where nonzero means true.
	 */
	protected Comment(Parcel in) {
		authorEndpoint = in.readString();
		replyAuthorEndpoint = in.readString();
		replyAuthorName = in.readString();
		authorName = in.readString();
		authorThumbnail = in.readString();
		commentId = in.readString();
		deleteActionData = in.readString();
		dislikeActionData = in.readString();
		disliked = in.readByte() != 0;
		editActionData = in.readString();
		indifferentActionData = in.readString();
		likeActionData = in.readString();
		likeCount = in.readLong();
		liked = in.readByte() != 0;
		publishedTimeText = in.readString();
		repliesCount = in.readLong();
		repliesData = in.readString();
		createReplyParams = in.readString();
		replyProfileImageUri = in.readString();
		text = in.readString();
	}

	/**
	 * Leaves all strings null, counts 0 and flags false; the JSON constructor gives empty strings
	 * instead.
	 */
	public Comment(){

	}

	/**
	 * Every key is optional: missing strings become empty strings, missing counts 0 and missing
	 * flags false. A count sent as a numeric string such as "42" is also accepted by optLong and
	 * read as 42.
	 */
	public Comment(JSONObject object) {
		this.commentId = object.optString("commentId");
		this.text = object.optString("text");
		this.authorName = object.optString("authorName");
		this.replyAuthorName = object.optString("replyAuthorName");
		this.authorThumbnail = object.optString("authorThumbnail");
		this.authorEndpoint = object.optString("authorEndpoint");
		this.replyAuthorEndpoint = object.optString("replyAuthorEndpoint");
		this.publishedTimeText = object.optString("publishedTimeText");
		this.likeCount = object.optLong("likeCount");
		this.liked = object.optBoolean("liked");
		this.disliked = object.optBoolean("disliked");
		this.likeActionData = object.optString("likeActionData");
		this.dislikeActionData = object.optString("dislikeActionData");
		this.indifferentActionData = object.optString("indifferentActionData");
		this.editActionData = object.optString("editActionData");
		this.deleteActionData = object.optString("deleteActionData");
		this.repliesCount = object.optLong("repliesCount");
		this.createReplyParams = object.optString("createReplyParams");
		this.replyProfileImageUri = object.optString("replyProfileImageUri");
		this.repliesData = object.optString("repliesData");
	}


	public String getLikeActionData() {
		return likeActionData;
	}

	public String getAuthorEndpoint() {
		return authorEndpoint;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getAuthorThumbnail() {
		return authorThumbnail;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getDeleteActionData() {
		return deleteActionData;
	}

	public String getCreateReplyParams() {
		return createReplyParams;
	}

	public String getDislikeActionData() {
		return dislikeActionData;
	}

	public String getIndifferentActionData() {
		return indifferentActionData;
	}

	public long getLikeCount() {
		return likeCount;
	}

	public String getPublishedTimeText() {
		return publishedTimeText;
	}

	public long getRepliesCount() {
		return repliesCount;
	}

	public String getReplyAuthorEndpoint() {
		return replyAuthorEndpoint;
	}

	public String getRepliesData() {
		return repliesData;
	}

	public String getReplyAuthorName() {
		return replyAuthorName;
	}

	public String getReplyProfileImageUri() {
		return replyProfileImageUri;
	}

	public String getEditActionData() {
		return editActionData;
	}

	public String getText() {
		return text;
	}

	public boolean isDisliked() {
		return disliked;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setAuthorEndpoint(String authorEndpoint) {
		this.authorEndpoint = authorEndpoint;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setAuthorThumbnail(String authorThumbnail) {
		this.authorThumbnail = authorThumbnail;
	}

	public void setDeleteActionData(String deleteActionData) {
		this.deleteActionData = deleteActionData;
	}

	public void setCreateReplyParams(String createReplyParams) {
		this.createReplyParams = createReplyParams;
	}

	public void setDislikeActionData(String dislikeActionData) {
		this.dislikeActionData = dislikeActionData;
	}

	public void setIndifferentActionData(String indifferentActionData) {
		this.indifferentActionData = indifferentActionData;
	}

	public void setDisliked(boolean disliked) {
		this.disliked = disliked;
	}

	public void setLikeActionData(String likeActionData) {
		this.likeActionData = likeActionData;
	}

	public void setLikeCount(long likeCount) {
		this.likeCount = likeCount;
	}

	/**
	 * A CommentThread built earlier from this comment keeps its own continuationData, so this
	 * change only affects threads built afterwards.
	 */
	public void setRepliesData(String repliesData) {
		this.repliesData = repliesData;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public void setPublishedTimeText(String publishedTimeText) {
		this.publishedTimeText = publishedTimeText;
	}

	public void setRepliesCount(long repliesCount) {
		this.repliesCount = repliesCount;
	}

	public void setReplyAuthorEndpoint(String replyAuthorEndpoint) {
		this.replyAuthorEndpoint = replyAuthorEndpoint;
	}

	public void setReplyAuthorName(String replyAuthorName) {
		this.replyAuthorName = replyAuthorName;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setReplyProfileImageUri(String replyProfileImageUri) {
		this.replyProfileImageUri = replyProfileImageUri;
	}

	public void setEditActionData(String editActionData) {
		this.editActionData = editActionData;
	}

	/**
	 * Writes each field under the key the JSON constructor reads; null strings are dropped by put,
	 * so after a round trip a null field becomes an empty string.
	 */
	public void toJson(JSONObject object) throws JSONException {
		object.put("commentId", commentId);
		object.put("text", text);
		object.put("authorName", authorName);
		object.put("replyAuthorName", replyAuthorName);
		object.put("authorThumbnail", authorThumbnail);
		object.put("authorEndpoint", authorEndpoint);
		object.put("replyAuthorEndpoint", replyAuthorEndpoint);
		object.put("publishedTimeText", publishedTimeText);
		object.put("likeCount", likeCount);
		object.put("liked", liked);
		object.put("disliked", disliked);
		object.put("likeActionData", likeActionData);
		object.put("dislikeActionData", dislikeActionData);
		object.put("indifferentActionData", indifferentActionData);
		object.put("editActionData", editActionData);
		object.put("deleteActionData", deleteActionData);
		object.put("repliesCount", repliesCount);
		object.put("createReplyParams", createReplyParams);
		object.put("replyProfileImageUri", replyProfileImageUri);
		object.put("repliesData", repliesData);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj!=null && obj instanceof Comment) {
			Comment comment = (Comment) obj;
			return AppUtils.StringUtils.equalsNullSafe(this.commentId, comment.commentId);
		}
		return super.equals(obj);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(authorEndpoint);
		dest.writeString(replyAuthorEndpoint);
		dest.writeString(replyAuthorName);
		dest.writeString(authorName);
		dest.writeString(authorThumbnail);
		dest.writeString(commentId);
		dest.writeString(deleteActionData);
		dest.writeString(dislikeActionData);
		dest.writeByte((byte) (disliked ? 1 : 0));
		dest.writeString(editActionData);
		dest.writeString(indifferentActionData);
		dest.writeString(likeActionData);
		dest.writeLong(likeCount);
		dest.writeByte((byte) (liked ? 1 : 0));
		dest.writeString(publishedTimeText);
		dest.writeLong(repliesCount);
		dest.writeString(repliesData);
		dest.writeString(createReplyParams);
		dest.writeString(replyProfileImageUri);
		dest.writeString(text);
	}
}
