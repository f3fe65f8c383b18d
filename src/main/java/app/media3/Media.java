/*
 * Holds the metadata for one media item: ids, title, counts and their display strings, uploader
 * details, thumbnail URLs and header lists, storyboard layout and several opaque action-data
 * strings. The constructors taking a web id check their inputs with validate and derive mediaId
 * with generateMediaId, while the copy, JSON and Parcel constructors take mediaId as given without
 * checks. writeToJson and the JSONObject constructor form one round trip, and writeToParcel and
 * the Parcel constructor form another. The field lists in the copy constructor, both JSON methods,
 * both Parcel methods and toString are kept in step by hand, so a new field has to be added to
 * each of them.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;


import youtube.parser.YoutubeParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Every field has package access, so other code in app.media3 can read or set a field directly;
 * the copy constructor does so for uploaderIsArtist, the count strings and the music fields.
 */
public class Media implements Parcelable {
    int ageLimit;
    /**
     * Stays 0 after the validating constructors but becomes NaN when the JSON constructor finds no
     * "averageRating" key; writeToJson leaves NaN out so that round trip keeps NaN.
     */
    float averageRating;
    String categories;
    long commentsCount;
    String commentsCountString;
    String commentsData;
    String creatorName;
    String description;
    String dislikeActionData;
    long dislikeCount;
    String dislikeCountString;
    boolean disliked;
    long duration;
    String indifferentActionData;
    boolean isUploaderFollowed;
    String license;
    String likeActionData;
    long likeCount;
    String likeCountString;
    boolean liked;
    boolean live;
    /**
     * Set from a hash of webId and the IETag by generateMediaId in the validating constructors and
     * setWebIdAndEtag; the copy, JSON and Parcel constructors take it as stored, and setMediaId
     * can replace it with any value.
     */
    String mediaId;
    String musicArtist;
    String musicTitle;
    long previewDuration;
    String previewThumbnail;
    int ratingScale;
    String releaseDate;
    long repostCount;
    String repostCountString;
    PageLayout storyboardConfiguration;
    String tags;
    /**
     * Null when no headers were given; the copy and JSON constructors build a new HeaderList only
     * for a non-null source, and writeToJson then omits the key.
     */
    HeaderList thumbnailHeaders;
    String thumbnailHighResUrl;
    String thumbnailLowResUrl;
    String thumbnailMaxResUrl;
    String thumbnailMediumResUrl;
    String thumbnailStandardUrl;
    /**
     * A null list and an empty list are kept apart: writeToJson omits the key only for null, the
     * JSON constructor creates a list only when the array is present, and the Parcel methods carry
     * null through as null.
     */
    List<String> thumbnails;
    String title;
    long uploaderFollowersCount;
    String uploaderFollowersCountString;
    String uploaderHighResImageUrl;
    HeaderList uploaderImageHeaders;
    String uploaderImageUrl;
    boolean uploaderIsArtist;
    String uploaderName;
    String uploaderSubscribeData;
    String uploaderUrl;
    String uploaderWebId;
    boolean verified;
    long viewCount;
    String viewCountString;
    String watchLaterActionData;
    String addPlaylistActionData;
    /**
     * Required to be non-empty by the validating constructors and one of the two inputs to the
     * mediaId hash.
     */
    String webId;
    String webPageUrl;

    /**
     * Both title and IETag default to "unknown", so only webId and webPageUrl can fail validation
     * here. Media("abc", url) gets the same mediaId as Media("abc", url, "unknown"), since both
     * hash "abcunknown".
     */
    public Media(String webId, String webPageUrl) {
        this(webId, webPageUrl, "unknown", "unknown");
    }

    /**
     * The title defaults to "unknown", so this overload cannot fail on the title check, only on
     * webId, webPageUrl or an empty ietag.
     */
    public Media(String webId, String webPageUrl, String ietag) {
        this(webId, webPageUrl, ietag, "unknown");
    }

    /**
     * The IETag itself is never stored; it only feeds validate and the mediaId hash, so it cannot
     * be read back from the object later.
     */
    public Media(String webId, String webPageUrl, String ietag, String title) {
        // The fields are assigned first because validate checks this.webId, this.webPageUrl and
        // this.title rather than the parameters.
        this.webId = webId;
        this.webPageUrl = webPageUrl;
        this.title = title;

        // Validation runs before the hash, so an empty webId, webPageUrl, title or ietag throws a
        // RuntimeException and no Media object is returned.
        validate(ietag);
        generateMediaId(ietag);
    }

    /**
     * mediaId is copied rather than recomputed, and no validation runs. The copy gets its own
     * thumbnails list and new HeaderList and PageLayout instances instead of sharing the other
     * object's ones.
     */
    public Media(Media other) {
        mediaId = other.getMediaId();
        webId = other.getWebId();
        webPageUrl = other.getWebPageUrl();
        title = other.getTitle();

        description = other.getDescription();
        duration = other.getDuration();
        viewCount = other.getViewCount();
        likeCount = other.getLikeCount();
        dislikeCount = other.getDislikeCount();
        repostCount = other.getRepostCount();
        averageRating = other.getAverageRating();
        ratingScale = other.getRatingScale();
        ageLimit = other.getAgeLimit();

        tags = other.getTags();
        categories = other.getCategories();
        releaseDate = other.getReleaseDate();
        license = other.getLicense();

        // Creates a new list only when the source has one, so a null thumbnails list stays null in
        // the copy rather than becoming empty.
        if (other.thumbnails != null) {
            thumbnails = new ArrayList<>();
            thumbnails.addAll(other.thumbnails);
        }

        thumbnailMaxResUrl = other.getThumbnailMaxResUrl();
        thumbnailStandardUrl = other.getThumbnailStandardUrl();
        thumbnailHighResUrl = other.getThumbnailHighResUrl();
        thumbnailMediumResUrl = other.getThumbnailMediumResUrl();
        thumbnailLowResUrl = other.getThumbnailLowResUrl();

        if (other.thumbnailHeaders != null)
            thumbnailHeaders = new HeaderList(other.thumbnailHeaders);

        uploaderWebId = other.getUploaderWebId();
        uploaderName = other.getUploaderName();
        uploaderImageUrl = other.getUploaderImageUrl();
        uploaderHighResImageUrl =  other.getUploaderHighResImageUrl();

        if (other.uploaderImageHeaders != null)
            uploaderImageHeaders = new HeaderList(other.uploaderImageHeaders);

        uploaderUrl = other.getUploaderUrl();
        uploaderFollowersCount = other.getUploaderFollowersCount();
        uploaderSubscribeData =  other.getUploaderSubscribeData();
        isUploaderFollowed = other.isUploaderFollowed();
        likeActionData = other.getLikeActionData();
        dislikeActionData = other.getDislikeActionData();
        indifferentActionData = other.getIndifferentActionData();
        watchLaterActionData = other.getWatchLaterActionData();
        addPlaylistActionData = other.getAddPlaylistActionData();
        creatorName = other.getCreatorName();
        liked = other.isLiked();
        disliked = other.isDisliked();
        live = other.isLive();
        verified = other.isVerified();
        // Read straight from the field because the class has no getter for uploaderIsArtist.
        uploaderIsArtist = other.uploaderIsArtist;
        previewThumbnail = other.getPreviewThumbnail();
        previewDuration = other.getPreviewDuration();
        commentsData = other.getCommentsData();
        commentsCount = other.getCommentsCount();

        // Same null rule as the header lists: the copy gets a new PageLayout built from the source
        // one, or null if the source has none.
        if (other.getStoryboardConfiguration() != null)
            storyboardConfiguration = new PageLayout(other.getStoryboardConfiguration());

        // The count strings and music fields are read from the fields directly; the counts and
        // their strings are copied separately, so the copy keeps whatever pairing the source had.
        viewCountString = other.viewCountString;
        likeCountString = other.likeCountString;
        dislikeCountString = other.dislikeCountString;
        repostCountString = other.repostCountString;
        uploaderFollowersCountString = other.uploaderFollowersCountString;
        commentsCountString = other.commentsCountString;

        musicTitle = other.musicTitle;
        musicArtist = other.musicArtist;

    }

    /**
     * Reads the keys that writeToJson writes, but runs neither validate nor generateMediaId, so an
     * object read from JSON can have empty ids. A missing string key yields "", a missing long or
     * int yields 0 and a missing boolean yields false, so a null string field saved by writeToJson
     * comes back as "".
     */
    public Media(JSONObject in) {
        // mediaId is taken as stored, not recomputed from webId; if the key is missing it becomes
        // "" rather than a hash.
        mediaId = in.optString("mediaId");
        webId = in.optString("webId");
        webPageUrl = in.optString("webPageUrl");
        title = in.optString("title");

        description = in.optString("description");
        duration = in.optLong("duration");
        viewCount = in.optLong("viewCount");
        likeCount = in.optLong("likeCount");
        dislikeCount = in.optLong("dislikeCount");
        repostCount = in.optLong("repostCount");
        // optDouble returns NaN for a missing or non-numeric value, and the cast keeps it as a
        // float NaN, not 0.
        averageRating = (float) in.optDouble("averageRating");
        ratingScale = in.optInt("ratingScale");
        ageLimit = in.optInt("ageLimit");

        tags = in.optString("tags");
        categories = in.optString("categories");
        releaseDate = in.optString("releaseDate");
        license = in.optString("license");

        // An absent "thumbnails" key leaves the list null, while an empty array gives an empty
        // list. Each element goes through optString, so a number element such as 5 is stored as
        // the string "5".
        JSONArray temp = in.optJSONArray("thumbnails");

        if (temp != null) {
            thumbnails = new ArrayList<>();

            for (int i = 0; i < temp.length(); i++) {
                thumbnails.add(temp.optString(i));
            }
        }

        thumbnailMaxResUrl = in.optString("thumbnailMaxResUrl");
        thumbnailStandardUrl = in.optString("thumbnailStandardUrl");
        thumbnailHighResUrl = in.optString("thumbnailHighResUrl");
        thumbnailMediumResUrl = in.optString("thumbnailMediumResUrl");
        thumbnailLowResUrl = in.optString("thumbnailLowResUrl");

        // optJSONObject returns null when the key is missing or holds a non-object value, and in
        // both cases the field ends up null.
        JSONObject headers = in.optJSONObject("thumbnailHeaders");

        thumbnailHeaders = headers == null ? null : new HeaderList(headers);

        liked = in.optBoolean("liked");
        disliked = in.optBoolean("disliked");

        uploaderWebId = in.optString("uploaderWebId");
        uploaderName = in.optString("uploaderName");
        uploaderImageUrl = in.optString("uploaderImageUrl");
        uploaderHighResImageUrl = in.optString("uploaderHighResImageUrl");

        JSONObject uploaderHeaders = in.optJSONObject("uploaderImageHeaders");

        uploaderImageHeaders = uploaderHeaders == null ? null : new HeaderList(uploaderHeaders);

        uploaderUrl = in.optString("uploaderUrl");
        uploaderFollowersCount = in.optLong("uploaderFollowersCount");
        uploaderSubscribeData = in.optString("uploaderSubscribeData");
        // The explicit false is the same as the default of the one-argument optBoolean used for
        // the other booleans.
        uploaderIsArtist = in.optBoolean("uploaderIsArtist", false);
        isUploaderFollowed = in.optBoolean("isUploaderFollowed");

        likeActionData = in.optString("likeActionData");
        dislikeActionData = in.optString("dislikeActionData");

        commentsData = in.optString("commentsData");
        commentsCount = in.optLong("commentsCount");
        indifferentActionData = in.optString("indifferentActionData");
        watchLaterActionData = in.optString("watchLaterActionData");
        addPlaylistActionData = in.optString("addPlaylistActionData");
        creatorName = in.optString("creatorName");
        live = in.optBoolean("live");
        verified = in.optBoolean("verified");
        previewThumbnail = in.optString("previewThumbnail");
        previewDuration = in.optLong("previewDuration");

        // The local variable has the same name as the field, so the assignment below needs this.
        // to reach the field.
        JSONObject storyboardConfiguration = in.optJSONObject("storyboardConfiguration");

        this.storyboardConfiguration = storyboardConfiguration == null ? null : new PageLayout(storyboardConfiguration);


        viewCountString = in.optString("viewCountString");
        likeCountString = in.optString("likeCountString");
        dislikeCountString = in.optString("dislikeCountString");
        repostCountString = in.optString("repostCountString");
        uploaderFollowersCountString = in.optString("uploaderFollowersCountString");
        commentsCountString = in.optString("commentsCountString");
        musicTitle = in.optString("musicTitle");
        musicArtist = in.optString("musicArtist");
    }

    /**
     * Throws on the first empty value, checked in the order webId, webPageUrl, title, ietag. For
     * example Media("abc", "") fails on webPageUrl before the title or IETag is looked at.
     */
    private void validate(String ietag) {
        // TextUtils.isEmpty is true for both null and "", so an empty string is rejected in the
        // same way as null.
        if (TextUtils.isEmpty(webId))
            throw new RuntimeException("Media webId cannot be null");
        if (TextUtils.isEmpty(webPageUrl))
            throw new RuntimeException("Media webPageUrl cannot be null");
        if (TextUtils.isEmpty(title))
            throw new RuntimeException("Media title cannot be null");
        // The ietag is passed in because it is not kept in a field; it is checked here and then
        // hashed by generateMediaId.
        if (TextUtils.isEmpty(ietag))
            throw new RuntimeException("Media IETag cannot be null");
    }

    // The media id is derived from a hash of the web id and the IETag.
    private void generateMediaId(String ietag) {
        // Both parts go through nullToEmpty and are joined with nothing between them before
        // hashing; for webId "abc" and ietag "unknown" the input to sha256 is "abcunknown".
        mediaId = AppUtils.StringUtils.sha256(AppUtils.StringUtils.nullToEmpty(webId) + AppUtils.StringUtils.nullToEmpty(ietag));
    }

    public String getCommentsData() {
        return this.commentsData;
    }

    public String getAddPlaylistActionData() {
        return this.addPlaylistActionData;
    }

    public int getAgeLimit() {
        return this.ageLimit;
    }

    public String getCategories() {
        return this.categories;
    }

    public float getAverageRating() {
        return this.averageRating;
    }

    public long getCommentsCount() {
        return this.commentsCount;
    }

    public String getCommentsCountString() {
        return this.commentsCountString;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDislikeActionData() {
        return this.dislikeActionData;
    }

    public String getDislikeCountString() {
        return this.dislikeCountString;
    }

    public long getDislikeCount() {
        return this.dislikeCount;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getIndifferentActionData() {
        return this.indifferentActionData;
    }

    public String getLikeActionData() {
        return this.likeActionData;
    }

    public String getLicense() {
        return this.license;
    }

    public long getLikeCount() {
        return this.likeCount;
    }

    public int getRatingScale() {
        return this.ratingScale;
    }

    /**
     * Returns the same mediaId field as getMediaId.
     */
    public String getId() {
        return mediaId;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public String getLikeCountString() {
        return this.likeCountString;
    }

    public long getPreviewDuration() {
        return this.previewDuration;
    }

    public String getPreviewThumbnail() {
        return this.previewThumbnail;
    }

    public long getRepostCount() {
        return this.repostCount;
    }

    public String getReleaseDate() {
        return this.releaseDate;
    }

    public String getRepostCountString() {
        return this.repostCountString;
    }

    public String getTags() {
        return this.tags;
    }

    public PageLayout getStoryboardConfiguration() {
        return this.storyboardConfiguration;
    }

    public String getThumbnailHighResUrl() {
        return this.thumbnailHighResUrl;
    }

    public String getThumbnailLowResUrl() {
        return this.thumbnailLowResUrl;
    }

    public String getUploaderUrl() {
        return this.uploaderUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getThumbnailMaxResUrl() {
        return this.thumbnailMaxResUrl;
    }

    public String getThumbnailMediumResUrl() {
        return this.thumbnailMediumResUrl;
    }

    public String getThumbnailStandardUrl() {
        return this.thumbnailStandardUrl;
    }

    public long getUploaderFollowersCount() {
        return this.uploaderFollowersCount;
    }

    public String getUploaderFollowersCountString() {
        return this.uploaderFollowersCountString;
    }

    public String getUploaderImageUrl() {
        return this.uploaderImageUrl;
    }

    public String getUploaderHighResImageUrl() {
        return uploaderHighResImageUrl;
    }

    public String getUploaderName() {
        return this.uploaderName;
    }

    public String getUploaderSubscribeData() {
        return this.uploaderSubscribeData;
    }

    public String getWatchLaterActionData() {
        return this.watchLaterActionData;
    }

    public long getViewCount() {
        return this.viewCount;
    }

    public String getUploaderWebId() {
        return this.uploaderWebId;
    }

    public String getViewCountString() {
        return this.viewCountString;
    }

    public String getWebId() {
        return this.webId;
    }

    public boolean isDisliked() {
        return this.disliked;
    }

    public boolean isLiked() {
        return this.liked;
    }

    public boolean isLive() {
        return this.live;
    }

    public boolean isUploaderFollowed() {
        return this.isUploaderFollowed;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public void setAddPlaylistActionData(String addPlaylistActionData) {
        this.addPlaylistActionData = addPlaylistActionData;
    }

    public void setAgeLimit(int ageLimit) {
        this.ageLimit = ageLimit;
    }

    /**
     * Copies one URL into all five size slots; setThumbnailUrls("x") leaves the max, standard,
     * high, medium and low fields all equal to "x".
     */
    public void setThumbnailUrls(String thumbnailUrl) {
        thumbnailStandardUrl = thumbnailUrl;
        thumbnailMaxResUrl = thumbnailUrl;
        thumbnailHighResUrl = thumbnailUrl;
        thumbnailMediumResUrl = thumbnailUrl;
        thumbnailLowResUrl = thumbnailUrl;
    }

    /**
     * Each URL comes from passing id to String.format with a pattern from YoutubeParser, so the
     * result depends on the format slots in those patterns.
     */
    public void setThumbnailUrlsFromId(String id){
        thumbnailLowResUrl = String.format(YoutubeParser.getMqThumbnailPattern(),id);
        thumbnailMediumResUrl = String.format(YoutubeParser.getSdThumbnailPattern(),id);
        // The high, max and standard fields all use the same pattern and so end up with the same
        // URL; only low and medium use their own patterns.
        thumbnailHighResUrl = String.format(YoutubeParser.getHq720ThumbnailPattern(),id);
        thumbnailMaxResUrl = String.format(YoutubeParser.getHq720ThumbnailPattern(),id);
        thumbnailStandardUrl = String.format(YoutubeParser.getHq720ThumbnailPattern(),id);
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public void setCommentsCount(long commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setCommentsCountString(String commentsCountString) {
        this.commentsCountString = commentsCountString;
    }

    public void setCommentsData(String commentsData) {
        this.commentsData = commentsData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setUploaderFollowed(boolean isUploaderFollowed) {
        this.isUploaderFollowed = isUploaderFollowed;
    }

    public void setRepostCountString(String repostCountString) {
        this.repostCountString = repostCountString;
    }

    public void setRatingScale(int ratingScale) {
        this.ratingScale = ratingScale;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setRepostCount(long repostCount) {
        this.repostCount = repostCount;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Keeps the given PageLayout object itself, so later changes made through the caller's
     * reference show up here; the copy constructor, by contrast, builds a new instance.
     */
    public void setStoryboardConfiguration(PageLayout storyboardConfiguration) {
        this.storyboardConfiguration = storyboardConfiguration;
    }

    public void setThumbnailHighResUrl(String thumbnailHighResUrl) {
        this.thumbnailHighResUrl = thumbnailHighResUrl;
    }

    public void setThumbnailLowResUrl(String thumbnailLowResUrl) {
        this.thumbnailLowResUrl = thumbnailLowResUrl;
    }

    public void setThumbnailMaxResUrl(String thumbnailMaxResUrl) {
        this.thumbnailMaxResUrl = thumbnailMaxResUrl;
    }

    public void setThumbnailStandardUrl(String thumbnailStandardUrl) {
        this.thumbnailStandardUrl = thumbnailStandardUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploaderSubscribeData(String uploaderSubscribeData) {
        this.uploaderSubscribeData = uploaderSubscribeData;
    }

    public void setUploaderImageUrl(String uploaderImageUrl) {
        this.uploaderImageUrl = uploaderImageUrl;
    }

    public void setUploaderFollowersCount(long uploaderFollowersCount) {
        this.uploaderFollowersCount = uploaderFollowersCount;
    }

    public void setUploaderIsArtist(boolean uploaderIsArtist) {
        this.uploaderIsArtist = uploaderIsArtist;
    }

    public void setUploaderWebId(String uploaderWebId) {
        this.uploaderWebId = uploaderWebId;
    }

    public void setUploaderUrl(String uploaderUrl) {
        this.uploaderUrl = uploaderUrl;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Regenerates mediaId from the new webId and ietag without running validate, and overwrites
     * any value set earlier through setMediaId.
     */
    public void setWebIdAndEtag(String webId, String ietag) {
        // webId has to be set before generateMediaId, because the hash reads the field and would
        // otherwise use the old web id.
        this.webId = webId;

        generateMediaId(ietag);
    }

    public void setViewCountString(String viewCountString) {
        this.viewCountString = viewCountString;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public void setThumbnailMediumResUrl(String thumbnailMediumResUrl) {
        this.thumbnailMediumResUrl = thumbnailMediumResUrl;
    }

    /**
     * Adds this object's fields to the given object and leaves any other keys already in it
     * untouched. A null String field is passed to put, which removes that key rather than storing
     * JSON null, so the JSON constructor later reads it as "".
     */
    public void writeToJson(JSONObject out) throws JSONException {
        // mediaId is written as stored so that the JSON constructor can restore it without the
        // IETag, which this class does not keep.
        out.put("mediaId", mediaId);
        out.put("webId", webId);
        out.put("webPageUrl", webPageUrl);
        out.put("title", title);

        out.put("description", description);
        out.put("duration", duration);
        out.put("viewCount", viewCount);
        out.put("likeCount", likeCount);
        out.put("dislikeCount", dislikeCount);
        out.put("repostCount", repostCount);
        // put with a NaN double throws JSONException, so a NaN rating is left out; the JSON
        // constructor then reads the missing key back as NaN.
        if (!Float.isNaN(averageRating)) out.put("averageRating", averageRating);
        out.put("ratingScale", ratingScale);
        out.put("ageLimit", ageLimit);

        out.put("tags", tags);
        out.put("categories", categories);
        out.put("releaseDate", releaseDate);
        out.put("license", license);

        // Written only when the list exists; an empty list produces an empty array, which reads
        // back as an empty list rather than null.
        if (thumbnails != null) {
            JSONArray temp = new JSONArray();

            for (String item : thumbnails) {
                temp.put(item);
            }

            out.put("thumbnails", temp);
        }

        out.put("thumbnailMaxResUrl", thumbnailMaxResUrl);
        out.put("thumbnailStandardUrl", thumbnailStandardUrl);
        out.put("thumbnailHighResUrl", thumbnailHighResUrl);
        out.put("thumbnailMediumResUrl", thumbnailMediumResUrl);
        out.put("thumbnailLowResUrl", thumbnailLowResUrl);

        // HeaderList.toJson fills a new object, which is then nested under its own key; a null
        // header list leaves the key out altogether.
        if (thumbnailHeaders != null) {
            JSONObject headers = new JSONObject();
            thumbnailHeaders.toJson(headers);
            out.put("thumbnailHeaders", headers);
        }

        out.put("liked", liked);
        out.put("disliked", disliked);

        out.put("uploaderWebId", uploaderWebId);
        out.put("uploaderName", uploaderName);
        out.put("uploaderImageUrl", uploaderImageUrl);
        out.put("uploaderHighResImageUrl", uploaderHighResImageUrl);

        if (uploaderImageHeaders != null) {
            JSONObject uploaderHeaders = new JSONObject();
            uploaderImageHeaders.toJson(uploaderHeaders);
            out.put("uploaderImageHeaders", uploaderHeaders);
        }

        out.put("uploaderUrl", uploaderUrl);
        out.put("uploaderFollowersCount", uploaderFollowersCount);
        out.put("uploaderSubscribeData", uploaderSubscribeData);
        out.put("uploaderIsArtist", uploaderIsArtist);
        out.put("isUploaderFollowed", isUploaderFollowed);

        out.put("likeActionData", likeActionData);
        out.put("dislikeActionData", dislikeActionData);

        out.put("commentsData", commentsData);
        out.put("commentsCount", commentsCount);
        out.put("indifferentActionData", indifferentActionData);
        out.put("watchLaterActionData", watchLaterActionData);
        out.put("addPlaylistActionData", addPlaylistActionData);
        out.put("creatorName", creatorName);
        out.put("live", live);
        out.put("verified", verified);
        out.put("previewThumbnail", previewThumbnail);
        out.put("previewDuration", previewDuration);

        // Nested in the same way as the header lists; the JSON constructor builds a PageLayout
        // from this object only when the key is present.
        if (storyboardConfiguration != null) {
            JSONObject temp = new JSONObject();
            storyboardConfiguration.toJson(temp);

            out.put("storyboardConfiguration", temp);
        }

        out.put("viewCountString", viewCountString);
        out.put("likeCountString", likeCountString);
        out.put("dislikeCountString", dislikeCountString);
        out.put("repostCountString", repostCountString);
        out.put("uploaderFollowersCountString", uploaderFollowersCountString);
        out.put("commentsCountString", commentsCountString);
        out.put("musicTitle", musicTitle);
        out.put("musicArtist", musicArtist);
    }


    public void setUploaderHighResImageUrl(String uploaderHighResImageUrl) {
        this.uploaderHighResImageUrl = uploaderHighResImageUrl;
    }

    public void setUploaderFollowersCountString(String uploaderFollowersCountString) {
        this.uploaderFollowersCountString = uploaderFollowersCountString;
    }

    public void setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public void setPreviewThumbnail(String previewThumbnail) {
        this.previewThumbnail = previewThumbnail;
    }

    public String getWebPageUrl() {
        return this.webPageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDislikeActionData(String dislikeActionData) {
        this.dislikeActionData = dislikeActionData;
    }

    public void setDislikeCount(long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setDislikeCountString(String dislikeCountString) {
        this.dislikeCountString = dislikeCountString;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setIndifferentActionData(String indifferentActionData) {
        this.indifferentActionData = indifferentActionData;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    public void setPreviewDuration(long previewDuration) {
        this.previewDuration = previewDuration;
    }

    public void setMusicArtist(String musicArtist) {
        this.musicArtist = musicArtist;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setLikeActionData(String likeActionData) {
        this.likeActionData = likeActionData;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeCountString(String likeCountString) {
        this.likeCountString = likeCountString;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    /**
     * Replaces the derived id with any value, including null or "", with no check; a later
     * setWebIdAndEtag call overwrites it again.
     */
    public void setMediaId(String mediaId){
        this.mediaId = mediaId;
    }


    /**
     * Must read the fields in exactly the order writeToParcel writes them, which is the field
     * declaration order. Adding, removing or reordering one read without the matching write shifts
     * every later value into the wrong field.
     */
    protected Media(Parcel in) {
        ageLimit = in.readInt();
        averageRating = in.readFloat();
        categories = in.readString();
        commentsCount = in.readLong();
        commentsCountString = in.readString();
        commentsData = in.readString();
        creatorName = in.readString();
        description = in.readString();
        dislikeActionData = in.readString();
        dislikeCount = in.readLong();
        dislikeCountString = in.readString();
        // Booleans travel as a single byte; any nonzero byte reads as true, matching the 1 or 0
        // that writeToParcel writes.
        disliked = in.readByte() != 0;
        duration = in.readLong();
        indifferentActionData = in.readString();
        isUploaderFollowed = in.readByte() != 0;
        license = in.readString();
        likeActionData = in.readString();
        likeCount = in.readLong();
        likeCountString = in.readString();
        liked = in.readByte() != 0;
        live = in.readByte() != 0;
        mediaId = in.readString();
        musicArtist = in.readString();
        musicTitle = in.readString();
        previewDuration = in.readLong();
        previewThumbnail = in.readString();
        ratingScale = in.readInt();
        releaseDate = in.readString();
        repostCount = in.readLong();
        repostCountString = in.readString();
        // The class loader of the nested type lets Parcel find that class when it rebuilds the
        // object; a null written by writeParcelable reads back as null.
        storyboardConfiguration = in.readParcelable(PageLayout.class.getClassLoader());
        tags = in.readString();
        thumbnailHeaders = in.readParcelable(HeaderList.class.getClassLoader());
        thumbnailHighResUrl = in.readString();
        thumbnailLowResUrl = in.readString();
        thumbnailMaxResUrl = in.readString();
        thumbnailMediumResUrl = in.readString();
        thumbnailStandardUrl = in.readString();
        // Returns null when writeStringList was given a null list, so the null-versus-empty rule
        // for thumbnails holds across a Parcel.
        thumbnails = in.createStringArrayList();
        title = in.readString();
        uploaderFollowersCount = in.readLong();
        uploaderFollowersCountString = in.readString();
        uploaderHighResImageUrl = in.readString();
        uploaderImageHeaders = in.readParcelable(HeaderList.class.getClassLoader());
        uploaderImageUrl = in.readString();
        uploaderIsArtist = in.readByte() != 0;
        uploaderName = in.readString();
        uploaderSubscribeData = in.readString();
        uploaderUrl = in.readString();
        uploaderWebId = in.readString();
        verified = in.readByte() != 0;
        viewCount = in.readLong();
        viewCountString = in.readString();
        watchLaterActionData = in.readString();
        addPlaylistActionData = in.readString();
        webId = in.readString();
        webPageUrl = in.readString();
    }

    /**
     * Writes every field in declaration order, with booleans as 1 or 0 bytes, nested objects
     * through writeParcelable and the thumbnail list through writeStringList; the Parcel
     * constructor reads them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ageLimit);
        dest.writeFloat(averageRating);
        dest.writeString(categories);
        dest.writeLong(commentsCount);
        dest.writeString(commentsCountString);
        dest.writeString(commentsData);
        dest.writeString(creatorName);
        dest.writeString(description);
        dest.writeString(dislikeActionData);
        dest.writeLong(dislikeCount);
        dest.writeString(dislikeCountString);
        dest.writeByte(disliked ? (byte) 1 : (byte) 0);
        dest.writeLong(duration);
        dest.writeString(indifferentActionData);
        dest.writeByte(isUploaderFollowed ? (byte) 1 : (byte) 0);
        dest.writeString(license);
        dest.writeString(likeActionData);
        dest.writeLong(likeCount);
        dest.writeString(likeCountString);
        dest.writeByte(liked ? (byte) 1 : (byte) 0);
        dest.writeByte(live ? (byte) 1 : (byte) 0);
        dest.writeString(mediaId);
        dest.writeString(musicArtist);
        dest.writeString(musicTitle);
        dest.writeLong(previewDuration);
        dest.writeString(previewThumbnail);
        dest.writeInt(ratingScale);
        dest.writeString(releaseDate);
        dest.writeLong(repostCount);
        dest.writeString(repostCountString);
        // Records a null marker when the field is null, so the reader gets null back; the flags
        // are passed on to the nested object's own writeToParcel.
        dest.writeParcelable(storyboardConfiguration, flags);
        dest.writeString(tags);
        dest.writeParcelable(thumbnailHeaders, flags);
        dest.writeString(thumbnailHighResUrl);
        dest.writeString(thumbnailLowResUrl);
        dest.writeString(thumbnailMaxResUrl);
        dest.writeString(thumbnailMediumResUrl);
        dest.writeString(thumbnailStandardUrl);
        // Writes a marker for a null list instead of a length, which lets createStringArrayList
        // return null rather than an empty list.
        dest.writeStringList(thumbnails);
        dest.writeString(title);
        dest.writeLong(uploaderFollowersCount);
        dest.writeString(uploaderFollowersCountString);
        dest.writeString(uploaderHighResImageUrl);
        dest.writeParcelable(uploaderImageHeaders, flags);
        dest.writeString(uploaderImageUrl);
        dest.writeByte(uploaderIsArtist ? (byte) 1 : (byte) 0);
        dest.writeString(uploaderName);
        dest.writeString(uploaderSubscribeData);
        dest.writeString(uploaderUrl);
        dest.writeString(uploaderWebId);
        dest.writeByte(verified ? (byte) 1 : (byte) 0);
        dest.writeLong(viewCount);
        dest.writeString(viewCountString);
        dest.writeString(watchLaterActionData);
        dest.writeString(addPlaylistActionData);
        dest.writeString(webId);
        dest.writeString(webPageUrl);
    }

    /**
     * Android finds this static field by the name CREATOR when it unmarshals a Media, and
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new Media[size];
        }
    };

    /**
     * Builds a one-line dump with strings wrapped in single quotes and numbers and booleans left
     * bare; nested objects use their own toString.
     */
    @Override
    public String toString() {
        // A null string field prints between quotes as 'null', so a null title appears as
        // title='null', which looks the same as the literal text "null".
        return "Media{" +
                "ageLimit=" + ageLimit +
                ", averageRating=" + averageRating +
                ", categories='" + categories + '\'' +
                ", commentsCount=" + commentsCount +
                ", commentsCountString='" + commentsCountString + '\'' +
                ", commentsData='" + commentsData + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", description='" + description + '\'' +
                ", dislikeActionData='" + dislikeActionData + '\'' +
                ", dislikeCount=" + dislikeCount +
                ", dislikeCountString='" + dislikeCountString + '\'' +
                ", disliked=" + disliked +
                ", duration=" + duration +
                ", indifferentActionData='" + indifferentActionData + '\'' +
                ", isUploaderFollowed=" + isUploaderFollowed +
                ", license='" + license + '\'' +
                ", likeActionData='" + likeActionData + '\'' +
                ", likeCount=" + likeCount +
                ", likeCountString='" + likeCountString + '\'' +
                ", liked=" + liked +
                ", live=" + live +
                ", mediaId='" + mediaId + '\'' +
                ", previewDuration=" + previewDuration +
                ", previewThumbnail='" + previewThumbnail + '\'' +
                ", ratingScale=" + ratingScale +
                ", releaseDate='" + releaseDate + '\'' +
                ", repostCount=" + repostCount +
                ", repostCountString='" + repostCountString + '\'' +
                ", storyboardConfiguration=" + storyboardConfiguration +
                ", tags='" + tags + '\'' +
                ", thumbnailHeaders=" + thumbnailHeaders +
                ", thumbnailHighResUrl='" + thumbnailHighResUrl + '\'' +
                ", thumbnailLowResUrl='" + thumbnailLowResUrl + '\'' +
                ", thumbnailMaxResUrl='" + thumbnailMaxResUrl + '\'' +
                ", thumbnailMediumResUrl='" + thumbnailMediumResUrl + '\'' +
                ", thumbnailStandardUrl='" + thumbnailStandardUrl + '\'' +
                ", thumbnails=" + thumbnails +
                ", title='" + title + '\'' +
                ", uploaderFollowersCount=" + uploaderFollowersCount +
                ", uploaderFollowersCountString='" + uploaderFollowersCountString + '\'' +
                ", uploaderHighResImageUrl='" + uploaderHighResImageUrl + '\'' +
                ", uploaderImageHeaders=" + uploaderImageHeaders +
                ", uploaderImageUrl='" + uploaderImageUrl + '\'' +
                ", uploaderName='" + uploaderName + '\'' +
                ", uploaderSubscribeData='" + uploaderSubscribeData + '\'' +
                ", uploaderUrl='" + uploaderUrl + '\'' +
                ", uploaderWebId='" + uploaderWebId + '\'' +
                ", verified=" + verified +
                ", viewCount=" + viewCount +
                ", viewCountString='" + viewCountString + '\'' +
                ", watchLaterActionData='" + watchLaterActionData + '\'' +
                ", addPlaylistActionData='" + addPlaylistActionData + '\'' +
                ", webId='" + webId + '\'' +
                ", webPageUrl='" + webPageUrl + '\'' +
                '}';
    }
}
