/*
 * Describes which comments to load: the top-level comments of a Media or the replies under one
 * Comment, with continuation data for the next page and sort data. Its parcel form starts with the
 * ExtractorOptions state, and its JSON form stores the inherited restrictedMode under its own key.
 */
package app.comments.data;

import android.os.Parcel;
import android.os.Parcelable;


import model.ExtractorOptions;
import model.RestrictedMode;

import app.media3.Media;

import app.comments.model.Comment;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class CommentThread extends ExtractorOptions {
	public static final Parcelable.Creator<CommentThread> CREATOR = new Parcelable.Creator<CommentThread>() {
		@Override
		public CommentThread createFromParcel(Parcel in) {
			return new CommentThread(in);
		}

		@Override
		public CommentThread[] newArray(int size) {
			return new CommentThread[size];
		}
	};

	private Comment comment;
	private String continuationData;
	private Media media;
	/**
	 * The Media constructor sets either this or continuationData, never both.
	 */
	private CommentSection smuggledResult;
	private String sortData;

	// 1: comments of a media, 2: replies to a comment
	private int type;


	/**
	 * Superclass state is read first, then these fields in the same order writeToParcel writes
	 * them.
	 */
	protected CommentThread(Parcel in) {
		super(in);
		comment = in.readParcelable(Comment.class.getClassLoader());
		continuationData = in.readString();
		media = in.readParcelable(Media.class.getClassLoader());
		smuggledResult = in.readParcelable(CommentSection.class.getClassLoader());
		sortData = in.readString();
		type = in.readInt();
	}

	/**
	 * Any comments data that parses as a JSON object becomes smuggledResult with continuationData
	 * left null, since CommentSection reads every key optionally. A plain token fails to parse and
	 * is stored as continuationData instead. Data rejected by isInvalid skips parsing and is
	 * stored as it is.
	 */
	public CommentThread(Media media){
		this.media = media;
		String data = media.getCommentsData();
		CommentSection section = null;
		if(!AppUtils.StringUtils.isInvalid(data)) {
			try {
				section = new CommentSection(new JSONObject(data));
			} catch (Exception error) {
				// not a serialized section; used as continuation data below
				section = null;
			}
		}
		
		if(section != null) {
			smuggledResult = section;
		}
		else {
			continuationData = data;
		}
		type = 1;
	}

	/**
	 * The comment must be non-null, because setComment reads its replies data.
	 */
	public CommentThread(Media media, Comment comment){
		this.media = media;
		setComment(comment);
	}

	/**
	 * Missing keys leave media, comment and smuggledResult null, strings empty and type 0;
	 * restrictedMode is set only when overrideRestrictedMode is present.
	 */
	public CommentThread(JSONObject object){
		JSONObject data = object.optJSONObject("media");
		media = data == null? null : new Media(data);
		data = object.optJSONObject("comment");
		comment = data == null? null : new Comment(data);
		continuationData = object.optString("continuationData");
		sortData = object.optString("sortData");
		data = object.optJSONObject("smuggledResult");
		smuggledResult = data == null? null : new CommentSection(data);
		type = object.optInt("type");
		data = object.optJSONObject("overrideRestrictedMode");
		if(data != null) {
			restrictedMode = new RestrictedMode(data);
		}
	}

	/**
	 * Switches the thread to replies mode and replaces any earlier continuation with the comment's
	 * replies data.
	 */
	public void setComment(Comment comment){
		this.comment = comment;
		this.continuationData = comment.getRepliesData();
		this.type = 2;
	}

	public Comment getComment() {
		return comment;
	}

	public String getContinuationData() {
		return continuationData;
	}

	public CommentSection getSmuggledResult() {
		return smuggledResult;
	}

	public Media getMedia() {
		return media;
	}

	public String getSortData() {
		return sortData;
	}

	public int getType() {
		return type;
	}

	public void setContinuationData(String continuationData) {
		this.continuationData = continuationData;
	}

	public void setSortData(String sortData) {
		this.sortData = sortData;
	}

	/**
	 * Media is written with writeToJson, while comment and section use toJson; null objects are
	 * left out and null strings are dropped by put.
	 */
	public void toJson(JSONObject object) throws JSONException {
		if(media != null) {
			JSONObject data = new JSONObject();
			media.writeToJson(data);
			object.put("media", data);
		}

		if(comment != null) {
			JSONObject data = new JSONObject();
			comment.toJson(data);
			object.put("comment", data);
		}

		object.put("continuationData", continuationData);
		object.put("sortData", sortData);

		if(smuggledResult != null) {
			JSONObject data = new JSONObject();
			smuggledResult.toJson(data);
			object.put("smuggledResult", data);
		}

		object.put("type", type);

		if(restrictedMode != null) {
			JSONObject data = new JSONObject();
			restrictedMode.writeToJson(data);
			object.put("overrideRestrictedMode", data);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass writes first, matching the Parcel constructor, which calls super(in)
		// before reading these fields.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(comment, flags);
		dest.writeString(continuationData);
		dest.writeParcelable(media, flags);
		dest.writeParcelable(smuggledResult, flags);
		dest.writeString(sortData);
		dest.writeInt(type);
	}
}
