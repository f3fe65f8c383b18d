/*
 * Describes a media collection: its identity (webId, webPageUrl), display text, counts and their
 * preformatted strings, five thumbnail URLs, creator details, flags and two action-data strings.
 * It converts to and from JSON by key name and to and from an Android Parcel by position, and the
 * two formats list the fields in different orders. Only the two identity constructors call
 * validate, so objects rebuilt from JSON or a Parcel are accepted even with an empty or null webId
 * or webPageUrl.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaList implements Parcelable {

    /**
     * Strings stay null when neither an identity constructor nor a setter assigns them; the JSON
     * constructor instead fills every missing string key with an empty string.
     */
    private String webId, webPageUrl, title, description, thumbnailHighResUrl, thumbnailMediumResUrl, thumbnailLowResUrl,
            thumbnailStandardUrl, thumbnailMaxResUrl, creatorWebId, creatorName, creatorUrl, tags, viewCountString, releaseDate, categories, license,
            likeCountString, dislikeCountString, likeActionData, indifferentActionData;
    /**
     * Views, likes and dislikes are kept both as numbers and as separate preformatted strings, and
     * nothing here derives one from the other.
     */
    private long mediaCount, viewCount, likeCount, dislikeCount;
    /**
     * averageRating is NaN after reading JSON that lacks the key, but 0.0f when the object is
     * built by an identity constructor, since no code there assigns it.
     */
    private float averageRating;
    private boolean isToggled, idIsVideoIdsQuery, youtubeMix, mediaCountIsPlus, creatorIsVerified;
    private int ratingScale, ageLimit;

    /**
     * Throws a RuntimeException when webId or webPageUrl is null or empty; every other field keeps
     * its Java default.
     */
    public MediaList(String webId, String webPageUrl, boolean idIsVideoIdsQuery) {
        this.webId = webId;
        this.webPageUrl = webPageUrl;
        this.idIsVideoIdsQuery = idIsVideoIdsQuery;
        // Validation runs after both fields are assigned, so a bad value makes the constructor
        // throw and no object is returned.
        validate();
    }

    /**
     * Same as the three-argument form, with idIsVideoIdsQuery left false.
     */
    public MediaList(String webId, String webPageUrl) {
        this.webId = webId;
        this.webPageUrl = webPageUrl;
        validate();
    }

    /**
     * Every key is optional: missing strings become empty, missing numbers 0 and missing booleans
     * false. The result is not validated, so an object with no webId is accepted here.
     */
    public MediaList(JSONObject object) {
        webId = object.optString("webId");
        webPageUrl = object.optString("webPageUrl");
        title = object.optString("title");
        description = object.optString("description");
        mediaCount = object.optLong("mediaCount");
        viewCount = object.optLong("viewCount");
        likeCount = object.optLong("likeCount");
        dislikeCount = object.optLong("dislikeCount");
        // optDouble returns NaN when the key is missing or not numeric, and the cast keeps it NaN;
        // toJson checks for that NaN and omits the key.
        averageRating = (float) object.optDouble("averageRating");
        ratingScale = object.optInt("ratingScale");
        ageLimit = object.optInt("ageLimit");
        tags = object.optString("tags");
        categories = object.optString("categories");
        releaseDate = object.optString("releaseDate");
        license = object.optString("license");
        thumbnailHighResUrl = object.optString("thumbnailHighResUrl");
        thumbnailMediumResUrl = object.optString("thumbnailMediumResUrl");
        thumbnailLowResUrl = object.optString("thumbnailLowResUrl");
        thumbnailStandardUrl = object.optString("thumbnailStandardUrl");
        thumbnailMaxResUrl = object.optString("thumbnailMaxResUrl");
        creatorWebId = object.optString("creatorWebId");
        creatorName = object.optString("creatorName");
        creatorUrl = object.optString("creatorUrl");
        creatorIsVerified = object.optBoolean("creatorIsVerified");
        youtubeMix = object.optBoolean("youtubeMix");
        mediaCountIsPlus = object.optBoolean("mediaCountIsPlus");
        idIsVideoIdsQuery = object.optBoolean("idIsVideoIdsQuery");
        viewCountString = object.optString("viewCountString");
        likeCountString = object.optString("likeCountString");
        dislikeCountString = object.optString("dislikeCountString");

        likeActionData = object.optString("likeActionData");
        indifferentActionData = object.optString("indifferentActionData");
        isToggled = object.optBoolean("isToggled");
    }

    private void validate() {
        // TextUtils.isEmpty is true for both null and an empty string, so a webId of "" is
        // rejected even though the message only mentions null.
        if (TextUtils.isEmpty(webId)) throw new RuntimeException("MediaList webId cannot be null");
        if (TextUtils.isEmpty(webPageUrl))
            throw new RuntimeException("MediaList webPageUrl cannot be null");
    }

    public String getViewCountString() {
        return viewCountString;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getIndifferentActionData() {
        return indifferentActionData;
    }

    public String getLikeActionData() {
        return likeActionData;
    }

    public String getThumbnailMediumResUrl() {
        return thumbnailMediumResUrl;
    }

    public long getMediaCount() {
        return mediaCount;
    }

    public String getTitle() {
        return title;
    }

    public long getViewCount() {
        return viewCount;
    }

    public String getWebId() {
        return webId;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public boolean isCreatorIsVerified() {
        return creatorIsVerified;
    }

    public boolean isToggled() {
        return isToggled;
    }


    public boolean isMediaCountIsPlus() {
        return mediaCountIsPlus;
    }

    public boolean isWatchLater() {
        // Requires a non-null webId; lowering it first makes the match case-insensitive, so both
        // "WL" and "wl" return true.
        return webId.toLowerCase().equals("wl");
    }

    public boolean isYoutubeMix() {
        return youtubeMix;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * Points all five thumbnail size fields at the same URL, so every size-specific field holds it
     * afterwards.
     */
    public void setAllThumbnails(String thumbnailUrl) {
        this.thumbnailHighResUrl = thumbnailUrl;
        this.thumbnailLowResUrl = thumbnailUrl;
        this.thumbnailMaxResUrl = thumbnailUrl;
        this.thumbnailStandardUrl = thumbnailUrl;
        this.thumbnailMediumResUrl = thumbnailUrl;

    }

    public void setCreatorUrl(String creatorUrl) {
        this.creatorUrl = creatorUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLikeActionData(String likeActionData) {
        this.likeActionData = likeActionData;
    }

    public void setIndifferentActionData(String indifferentActionData) {
        this.indifferentActionData = indifferentActionData;
    }

    public void setMediaCount(long mediaCount) {
        this.mediaCount = mediaCount;
    }

    public void setMediaCountIsPlus(boolean mediaCountIsPlus) {
        this.mediaCountIsPlus = mediaCountIsPlus;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public void setToggled(boolean toggled) {
        isToggled = toggled;
    }

    public void setViewCountString(String viewCountString) {
        this.viewCountString = viewCountString;
    }

    public void setYoutubeMix(boolean youtubeMix) {
        this.youtubeMix = youtubeMix;
    }

    /**
     * The setter does not call validate, so a null or empty URL can be set after construction.
     */
    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    /**
     * Keys match those read by the JSON constructor; a null string field makes put drop its key,
     * and that key then reads back as an empty string.
     */
    public void toJson(JSONObject object) throws JSONException {
        object.put("webId", webId);
        object.put("webPageUrl", webPageUrl);
        object.put("title", title);
        object.put("description", description);
        object.put("mediaCount", mediaCount);
        object.put("viewCount", viewCount);
        object.put("likeCount", likeCount);
        object.put("dislikeCount", dislikeCount);
        // JSONObject.put rejects NaN with a JSONException, so an unset rating read from JSON (NaN)
        // is left out here and reads back as NaN again.
        if (!Float.isNaN(averageRating)) object.put("averageRating", averageRating);
        object.put("ratingScale", ratingScale);
        object.put("ageLimit", ageLimit);
        object.put("tags", tags);
        object.put("categories", categories);
        object.put("releaseDate", releaseDate);
        object.put("license", license);
        object.put("thumbnailHighResUrl", thumbnailHighResUrl);
        object.put("thumbnailMediumResUrl", thumbnailMediumResUrl);
        object.put("thumbnailLowResUrl", thumbnailLowResUrl);
        object.put("thumbnailStandardUrl", thumbnailStandardUrl);
        object.put("thumbnailMaxResUrl", thumbnailMaxResUrl);
        object.put("creatorWebId", creatorWebId);
        object.put("creatorName", creatorName);
        object.put("creatorUrl", creatorUrl);
        object.put("creatorIsVerified", creatorIsVerified);
        object.put("youtubeMix", youtubeMix);
        object.put("mediaCountIsPlus", mediaCountIsPlus);
        object.put("idIsVideoIdsQuery", idIsVideoIdsQuery);
        object.put("viewCountString", viewCountString);
        object.put("likeCountString", likeCountString);
        object.put("dislikeCountString", dislikeCountString);
        object.put("likeActionData", likeActionData);
        object.put("indifferentActionData", indifferentActionData);
        object.put("isToggled", isToggled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed sequence that the Parcel constructor must read back in
        // exactly the same order and types. That sequence differs from the JSON order, so any
        // field added here needs a matching read at the same position.
        dest.writeInt(this.ageLimit);
        dest.writeFloat(this.averageRating);
        dest.writeString(this.categories);
        // Booleans go out as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.creatorIsVerified ? (byte) 1 : (byte) 0);
        dest.writeString(this.creatorName);
        dest.writeString(this.creatorUrl);
        dest.writeString(this.creatorWebId);
        dest.writeString(this.description);
        dest.writeLong(this.dislikeCount);
        dest.writeString(this.dislikeCountString);
        dest.writeByte(this.idIsVideoIdsQuery ? (byte) 1 : (byte) 0);
        dest.writeString(this.license);
        dest.writeLong(this.likeCount);
        dest.writeString(this.likeCountString);
        dest.writeLong(this.mediaCount);
        dest.writeByte(this.mediaCountIsPlus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ratingScale);
        dest.writeString(this.releaseDate);
        dest.writeString(this.tags);
        dest.writeString(this.thumbnailHighResUrl);
        dest.writeString(this.thumbnailLowResUrl);
        dest.writeString(this.thumbnailMaxResUrl);
        dest.writeString(this.thumbnailMediumResUrl);
        dest.writeString(this.thumbnailStandardUrl);
        dest.writeString(this.title);
        dest.writeLong(this.viewCount);
        dest.writeString(this.viewCountString);
        dest.writeString(this.webId);
        dest.writeString(this.webPageUrl);
        dest.writeByte(this.youtubeMix ? (byte) 1 : (byte) 0);
        dest.writeString(this.likeActionData);
        dest.writeString(this.indifferentActionData);
        dest.writeByte(this.isToggled ? (byte) 1 : (byte) 0);
    }

    protected MediaList(Parcel in) {
        // Reads the exact sequence that writeToParcel writes and does not call validate, so webId
        // and webPageUrl come back as whatever was written, including null.
        this.ageLimit = in.readInt();
        this.averageRating = in.readFloat();
        this.categories = in.readString();
        this.creatorIsVerified = in.readByte() != 0;
        this.creatorName = in.readString();
        this.creatorUrl = in.readString();
        this.creatorWebId = in.readString();
        this.description = in.readString();
        this.dislikeCount = in.readLong();
        this.dislikeCountString = in.readString();
        this.idIsVideoIdsQuery = in.readByte() != 0;
        this.license = in.readString();
        this.likeCount = in.readLong();
        this.likeCountString = in.readString();
        this.mediaCount = in.readLong();
        this.mediaCountIsPlus = in.readByte() != 0;
        this.ratingScale = in.readInt();
        this.releaseDate = in.readString();
        this.tags = in.readString();
        this.thumbnailHighResUrl = in.readString();
        this.thumbnailLowResUrl = in.readString();
        this.thumbnailMaxResUrl = in.readString();
        this.thumbnailMediumResUrl = in.readString();
        this.thumbnailStandardUrl = in.readString();
        this.title = in.readString();
        this.viewCount = in.readLong();
        this.viewCountString = in.readString();
        this.webId = in.readString();
        this.webPageUrl = in.readString();
        this.youtubeMix = in.readByte() != 0;
        this.likeActionData = in.readString();
        this.indifferentActionData = in.readString();
        this.isToggled = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild a MediaList from a Parcel, including when MediaBundle reads
     * its nested list through the class loader.
     */
    public static final Parcelable.Creator<MediaList> CREATOR = new Parcelable.Creator<MediaList>() {
        @Override
        public MediaList createFromParcel(Parcel source) {
            return new MediaList(source);
        }

        @Override
        public MediaList[] newArray(int size) {
            return new MediaList[size];
        }
    };
}
