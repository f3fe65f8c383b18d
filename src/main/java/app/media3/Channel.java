/*
 * Describes a channel or uploader profile: ids and page addresses, display text, follow and
 * verification flags, counters stored both as numbers and as display strings, and five thumbnail
 * sizes. Instances come from an id plus page address, from a JSON object, or from a Parcel, and
 * leave through toJson and writeToParcel. JSON keys equal the field names, so toJson output can be
 * passed to the JSON constructor. The Parcel layout is a fixed field order that the Parcel
 * constructor and writeToParcel must both keep.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements Parcelable {
    private String bio;
    private long dislikeCount;
    private String dislikeCountString;
    private String favouritesWebId;
    private String favouritesWebUrl;
    private boolean followed;
    /**
     * followersCount and followersCountString are stored separately; setFollowersCount does not
     * refresh the string, so a caller changing one must set the other too.
     */
    private long followersCount;
    private String followersCountString;
    private String joinDate;
    private long likeCount;
    private String likeCountString;
    private String likesWebId;
    private String likesWebUrl;
    /**
     * Unlike the other counters this is an int, read with optInt and parcelled with writeInt and
     * readInt, so changing its type means changing all of those places together.
     */
    private int mediaUploadsCount;
    private String mediaUploadsCountString;
    private long mediaViewsCount;
    private String mediaViewsCountString;
    private String name;
    private String subscribeData;
    private String tags;
    private String thumbnailHighResUrl;
    private String thumbnailLowResUrl;
    private String thumbnailMaxResUrl;
    private String thumbnailMediumResUrl;
    private String thumbnailStandardUrl;
    private String title;
    private String uploadsWebId;
    private String uploadsWebUrl;
    private boolean verified;
    private String webId;
    private String webPageUrl;

    /**
     * The only constructor that checks its input: validate throws unless both values are
     * non-empty. Every other field stays null, zero or false until a setter fills it.
     */
    public Channel(String webId, String webPageUrl) {
        this.webId = webId;
        this.webPageUrl = webPageUrl;
        validate();
    }

    /**
     * Does not call validate, so an object without webId or webPageUrl still gives a Channel,
     * holding empty strings there. Missing keys give empty strings from optString, 0 from optLong
     * and optInt, and false from optBoolean.
     */
    public Channel(JSONObject uploaderJsonObject) {
        webId = uploaderJsonObject.optString("webId");
        webPageUrl = uploaderJsonObject.optString("webPageUrl");
        title = uploaderJsonObject.optString("title");
        name = uploaderJsonObject.optString("name");
        bio = uploaderJsonObject.optString("bio");
        likeCount = uploaderJsonObject.optLong("likeCount");
        dislikeCount = uploaderJsonObject.optLong("dislikeCount");
        tags = uploaderJsonObject.optString("tags");
        joinDate = uploaderJsonObject.optString("joinDate");
        verified = uploaderJsonObject.optBoolean("verified");
        followed = uploaderJsonObject.optBoolean("followed");
        thumbnailHighResUrl = uploaderJsonObject.optString("thumbnailHighResUrl");
        thumbnailMediumResUrl = uploaderJsonObject.optString("thumbnailMediumResUrl");
        thumbnailLowResUrl = uploaderJsonObject.optString("thumbnailLowResUrl");
        thumbnailStandardUrl = uploaderJsonObject.optString("thumbnailStandardUrl");
        thumbnailMaxResUrl = uploaderJsonObject.optString("thumbnailMaxResUrl");
        uploadsWebId = uploaderJsonObject.optString("uploadsWebId");
        uploadsWebUrl = uploaderJsonObject.optString("uploadsWebUrl");
        likesWebId = uploaderJsonObject.optString("likesWebId");
        likesWebUrl = uploaderJsonObject.optString("likesWebUrl");
        favouritesWebId = uploaderJsonObject.optString("favouritesWebId");
        favouritesWebUrl = uploaderJsonObject.optString("favouritesWebUrl");
        mediaViewsCount = uploaderJsonObject.optLong("mediaViewsCount");
        followersCount = uploaderJsonObject.optLong("followersCount");
        mediaUploadsCount = uploaderJsonObject.optInt("mediaUploadsCount");
        subscribeData = uploaderJsonObject.optString("subscribeData");
        dislikeCountString = uploaderJsonObject.optString("dislikeCountString");
        likeCountString = uploaderJsonObject.optString("likeCountString");
        mediaViewsCountString = uploaderJsonObject.optString("mediaViewsCountString");
        followersCountString = uploaderJsonObject.optString("followersCountString");
        mediaUploadsCountString = uploaderJsonObject.optString("mediaUploadsCountString");
    }

    /**
     * Reads fields in their declaration order, the same order writeToParcel uses; a new field
     * needs its read and its write at the same position. Each boolean comes back from one byte,
     * non-zero meaning true.
     */
    protected Channel(Parcel in) {
        bio = in.readString();
        dislikeCount = in.readLong();
        dislikeCountString = in.readString();
        favouritesWebId = in.readString();
        favouritesWebUrl = in.readString();
        followed = in.readByte() != 0;
        followersCount = in.readLong();
        followersCountString = in.readString();
        joinDate = in.readString();
        likeCount = in.readLong();
        likeCountString = in.readString();
        likesWebId = in.readString();
        likesWebUrl = in.readString();
        mediaUploadsCount = in.readInt();
        mediaUploadsCountString = in.readString();
        mediaViewsCount = in.readLong();
        mediaViewsCountString = in.readString();
        name = in.readString();
        subscribeData = in.readString();
        tags = in.readString();
        thumbnailHighResUrl = in.readString();
        thumbnailLowResUrl = in.readString();
        thumbnailMaxResUrl = in.readString();
        thumbnailMediumResUrl = in.readString();
        thumbnailStandardUrl = in.readString();
        title = in.readString();
        uploadsWebId = in.readString();
        uploadsWebUrl = in.readString();
        verified = in.readByte() != 0;
        webId = in.readString();
        webPageUrl = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild a Channel from a Parcel, including the
     * nested one UploaderMenu reads with readParcelable.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    public String getThumbnailLowResUrl() {
        return thumbnailLowResUrl;
    }

    public long getFollowersCount() {
        return followersCount;
    }

    public String getFollowersCountString() {
        return followersCountString;
    }

    public int getMediaUploadsCount() {
        return mediaUploadsCount;
    }

    public String getName() {
        return name;
    }

    public String getMediaUploadsCountString() {
        return mediaUploadsCountString;
    }

    public String getSubscribeData() {
        return subscribeData;
    }

    public String getThumbnailHighResUrl() {
        return thumbnailHighResUrl;
    }

    public String getThumbnailMediumResUrl() {
        return thumbnailMediumResUrl;
    }

    public String getThumbnailStandardUrl() {
        return thumbnailStandardUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWebId() {
        return webId;
    }

    public String getUploadsWebId() {
        return uploadsWebId;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * Copies one address into all five thumbnail sizes, for a source that has a single image; a
     * later setThumbnailHighResUrl can then replace only the high-resolution one.
     */
    public void setThumbnails(String thumbnailUrl) {
        this.thumbnailHighResUrl = thumbnailUrl;
        this.thumbnailLowResUrl = thumbnailUrl;
        this.thumbnailMaxResUrl = thumbnailUrl;
        this.thumbnailStandardUrl = thumbnailUrl;
        this.thumbnailMediumResUrl = thumbnailUrl;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setSubscribeData(String subscribeData) {
        this.subscribeData = subscribeData;
    }

    public void setFollowersCountString(String followersCountString) {
        this.followersCountString = followersCountString;
    }

    public void setFollowersCount(long followersCount) {
        this.followersCount = followersCount;
    }

    public void setMediaUploadsCount(int mediaUploadsCount) {
        this.mediaUploadsCount = mediaUploadsCount;
    }

    public void setMediaUploadsCountString(String mediaUploadsCountString) {
        this.mediaUploadsCountString = mediaUploadsCountString;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnailHighResUrl(String thumbnailHighResUrl) {
        this.thumbnailHighResUrl = thumbnailHighResUrl;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so an empty webId fails here as
     * well. The exception is unchecked, so the two-argument constructor declares no throws clause.
     */
    private void validate() {
        if (TextUtils.isEmpty(webId)) {
            throw new RuntimeException("Uploader webId cannot be null");
        }
        if (TextUtils.isEmpty(webPageUrl)) {
            throw new RuntimeException("Uploader webPageUrl cannot be null");
        }
    }

    /**
     * Writes every field under its own name. A null String field removes the key instead of
     * storing JSON null, since org.json's put drops a mapping given null. Numbers and booleans are
     * always written. Passing the result to the JSON constructor restores every field, and the
     * dropped strings become empty strings.
     */
    public void toJson(JSONObject object) throws JSONException {
        object.put("webId", webId);
        object.put("webPageUrl", webPageUrl);
        object.put("title", title);
        object.put("name", name);
        object.put("bio", bio);
        object.put("likeCount", likeCount);
        object.put("dislikeCount", dislikeCount);
        object.put("tags", tags);
        object.put("joinDate", joinDate);
        object.put("verified", verified);
        object.put("followed", followed);
        object.put("thumbnailHighResUrl", thumbnailHighResUrl);
        object.put("thumbnailMediumResUrl", thumbnailMediumResUrl);
        object.put("thumbnailLowResUrl", thumbnailLowResUrl);
        object.put("thumbnailStandardUrl", thumbnailStandardUrl);
        object.put("thumbnailMaxResUrl", thumbnailMaxResUrl);
        object.put("uploadsWebId", uploadsWebId);
        object.put("uploadsWebUrl", uploadsWebUrl);
        object.put("likesWebId",likesWebId);
        object.put("likesWebUrl",likesWebUrl);
        object.put("favouritesWebId",favouritesWebId);
        object.put("favouritesWebUrl",favouritesWebUrl);
        object.put("mediaViewsCount", mediaViewsCount);
        object.put("followersCount", followersCount);
        object.put("mediaUploadsCount", mediaUploadsCount);
        object.put("subscribeData", subscribeData);
        object.put("dislikeCountString", dislikeCountString);
        object.put("likeCountString", likeCountString);
        object.put("mediaViewsCountString", mediaViewsCountString);
        object.put("followersCountString", followersCountString);
        object.put("mediaUploadsCountString", mediaUploadsCountString);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order and encoding must mirror the Parcel constructor. The four long counters are written as
     * longs, mediaUploadsCount as an int, and followed and verified as a byte of 1 or 0. For
     * example, followed true and verified false write 1 at the sixth position and 0 at the
     * twenty-ninth.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bio);
        parcel.writeLong(dislikeCount);
        parcel.writeString(dislikeCountString);
        parcel.writeString(favouritesWebId);
        parcel.writeString(favouritesWebUrl);
        parcel.writeByte((byte) (followed ? 1 : 0));
        parcel.writeLong(followersCount);
        parcel.writeString(followersCountString);
        parcel.writeString(joinDate);
        parcel.writeLong(likeCount);
        parcel.writeString(likeCountString);
        parcel.writeString(likesWebId);
        parcel.writeString(likesWebUrl);
        parcel.writeInt(mediaUploadsCount);
        parcel.writeString(mediaUploadsCountString);
        parcel.writeLong(mediaViewsCount);
        parcel.writeString(mediaViewsCountString);
        parcel.writeString(name);
        parcel.writeString(subscribeData);
        parcel.writeString(tags);
        parcel.writeString(thumbnailHighResUrl);
        parcel.writeString(thumbnailLowResUrl);
        parcel.writeString(thumbnailMaxResUrl);
        parcel.writeString(thumbnailMediumResUrl);
        parcel.writeString(thumbnailStandardUrl);
        parcel.writeString(title);
        parcel.writeString(uploadsWebId);
        parcel.writeString(uploadsWebUrl);
        parcel.writeByte((byte) (verified ? 1 : 0));
        parcel.writeString(webId);
        parcel.writeString(webPageUrl);
    }

    public String getBio() {
        return bio;
    }
}
