/*
 * Turns the current row of an Android Cursor into the app's download, conversion and media model
 * objects, with one static method per stored type. Each method looks up columns by name, turns
 * integer flags (1 means true) and stored enum names back into values, builds the object through
 * its constructor, then sets the remaining fields and finally the database id. None of the methods
 * moves or closes the cursor, so the caller must position it on a row first and owns its lifetime.
 * Some readers take objects the caller has already built: Media, FormatInfo, SiteInfo and Subtitle
 * come before the HackedDownload that holds them, and a HackedDownload comes before the muxing,
 * conversion, HLS or multi task that wraps it.
 */
package app.database;

import android.database.Cursor;

import com.dalmera.rubbit.taskmanager.model.download.GeneralDownload;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;
import com.dalmera.rubbit.taskmanager.model.download.PreferredType;
import com.dalmera.rubbit.taskmanager.model.error.PreferredError;

import app.media3.FormatInfo;
import app.media3.Subtitle;
import app.media3.Media;

import app.download.error.ConversionError;
import app.download.error.DownloadError;
import app.download.error.MuxingError;
import app.download.error.SimpleDownloadError;

import app.model5.PreferredDownload;
import app.model5.SiteInfo;

import app.conversion.ConversionTask;
import app.conversion.HlsTask;
import app.conversion.OutputFormat;
import app.conversion.MuxingTask;
import app.conversion.HlsTaskInfo;
import app.util2.AppUtils;


/**
 * Reads objects stored in the database from cursors into Java objects.
 **/
public class TaskCursorReader {

    /**
     * Reads muxing from the given cursor
     *
     * @param videoOnly first HackedDownload of the muxing
     * @param audioOnly second HackedDownload of the muxing
     * @param cursor    Cursor to read from
     * @return MuxingTask represented in the cursor
     */
    public static MuxingTask readMuxingTask(HackedDownload videoOnly, HackedDownload audioOnly, Cursor cursor) {
        // The two HackedDownload arguments are read separately by the caller, so this row only
        // supplies the muxing id and the last error.
        String muxingId = cursor.getString(cursor.getColumnIndex("muxing_id"));
        String errorString = cursor.getString(cursor.getColumnIndex("last_muxing_error"));
        MuxingError muxingError = null;
        // A null error column means no recorded error and leaves muxingError null. Any non-null
        // text must match a MuxingError constant name exactly, including case, because
        // Enum.valueOf throws IllegalArgumentException for any other string.
        if (errorString != null) muxingError = MuxingError.valueOf(errorString);
        MuxingTask task = new MuxingTask(videoOnly, audioOnly, muxingError);
        // The constructor does not take the id, so it is set afterwards. Without this call the
        // returned task would not carry the row's muxing_id.
        task.setMuxingId(muxingId);
        return task;
    }

    /**
     * Builds a ConversionTask from one conversion row, wrapping the single HackedDownload the
     * caller passes in.
     */
    public static ConversionTask readConversionTask(HackedDownload threadFilePart, Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex("conversion_id"));
        String outputFormatString = cursor.getString(cursor.getColumnIndex("convert_to"));
        // Unlike the error columns, convert_to is not null-checked. It must hold the exact name of
        // an OutputFormat constant, or valueOf throws: NullPointerException for null and
        // IllegalArgumentException for any other text.
        OutputFormat outputFormat = OutputFormat.valueOf(outputFormatString);
        int outputBitrate = cursor.getInt(cursor.getColumnIndex("output_bitrate"));
        float outputQuality = cursor.getFloat(cursor.getColumnIndex("output_quality"));
        String conversionError = cursor.getString(cursor.getColumnIndex("last_conversion_error"));
        ConversionError lastConversionError = null;
        if (conversionError != null) lastConversionError = ConversionError.valueOf(conversionError);
        // Only the stored integer 1 counts as true, so 0, 2 and -1 all give false. Every flag
        // column in this class is read with the same rule.
        int directConvertInt = cursor.getInt(cursor.getColumnIndex("direct_convert"));
        boolean directConvert = directConvertInt == 1;
        // The bitrate is passed as the int and the quality as the float that were read, and
        // neither is range-checked here. Direct conversion and the id are not constructor
        // parameters, so they are set next.
        ConversionTask conversionTask = new ConversionTask(
                threadFilePart, outputFormat, outputBitrate, outputQuality, lastConversionError
        );
        conversionTask.setDirectConvert(directConvert);
        conversionTask.setConversionId(id);
        return conversionTask;
    }

    /**
     * The owning media is kept only as the media_id string, not as a Media object, so no other
     * reader has to run before this one.
     */
    public static FormatInfo readFormatInfo(Cursor fiCursor) {
        String formatInfoId = fiCursor.getString(fiCursor.getColumnIndex("format_info_id"));
        String mediaId = fiCursor.getString(fiCursor.getColumnIndex("media_id"));
        // The constructor arguments are positional, so their order must match the FormatInfo
        // constructor exactly. Columns of the same Java type, such as video_width and video_height
        // or audio_codec and audio_encoding_extra, would swap silently if reordered.
        FormatInfo formatInfo = new FormatInfo(
                fiCursor.getString(fiCursor.getColumnIndex("format_tag")),
                fiCursor.getString(fiCursor.getColumnIndex("quality")),
                mediaId,
                fiCursor.getInt(fiCursor.getColumnIndex("has_video_stream")) == 1,
                fiCursor.getInt(fiCursor.getColumnIndex("video_width")),
                fiCursor.getInt(fiCursor.getColumnIndex("video_height")),
                fiCursor.getString(fiCursor.getColumnIndex("video_codec")),
                fiCursor.getString(fiCursor.getColumnIndex("video_codec_extra")),
                fiCursor.getLong(fiCursor.getColumnIndex("video_bitrate")),
                fiCursor.getInt(fiCursor.getColumnIndex("video_frame_rate")),
                fiCursor.getInt(fiCursor.getColumnIndex("has_audio_stream")) == 1,
                fiCursor.getString(fiCursor.getColumnIndex("audio_codec")),
                fiCursor.getString(fiCursor.getColumnIndex("audio_encoding_extra")),
                fiCursor.getLong(fiCursor.getColumnIndex("audio_bitrate")),
                fiCursor.getInt(fiCursor.getColumnIndex("has_image_stream")) == 1,
                fiCursor.getInt(fiCursor.getColumnIndex("image_width")),
                fiCursor.getInt(fiCursor.getColumnIndex("image_height")),
                fiCursor.getString(fiCursor.getColumnIndex("container_format")),
                fiCursor.getString(fiCursor.getColumnIndex("container_format_extra")),
                fiCursor.getLong(fiCursor.getColumnIndex("total_bitrate")),
                fiCursor.getString(fiCursor.getColumnIndex("file_extension")),
                fiCursor.getInt(fiCursor.getColumnIndex("has_subtitle_stream")) == 1,
                fiCursor.getString(fiCursor.getColumnIndex("subtitle_language_code")),
                fiCursor.getString(fiCursor.getColumnIndex("mime_type")),
                fiCursor.getString(fiCursor.getColumnIndex("language_code")),
                fiCursor.getString(fiCursor.getColumnIndex("language_label"))
        );

        // The format_info_id was read before construction but is only applied here, because the
        // constructor does not take it.
        formatInfo.setFormatInfoId(formatInfoId);
        return formatInfo;
    }

    /**
     * Unlike readHackedDownload, this needs no objects from the caller: every value except the
     * constructor's null second argument comes from the row.
     */
    public static GeneralDownload readGeneralDownload(Cursor cursor) {
        String generalDownloadId = cursor.getString(cursor.getColumnIndex("general_download_id"));
        String fastId = cursor.getString(cursor.getColumnIndex("fast_downloader_task_id"));
        String downloadLink = cursor.getString(cursor.getColumnIndex("download_link"));
        String name = cursor.getString(cursor.getColumnIndex("file_name"));
        String extension = cursor.getString(cursor.getColumnIndex("file_extension"));
        String dir = cursor.getString(cursor.getColumnIndex("download_location"));
        String thumbUrl = cursor.getString(cursor.getColumnIndex("thumb_url"));
        boolean resumable = cursor.getInt(cursor.getColumnIndex("resumable")) == 1;
        long size = cursor.getLong(cursor.getColumnIndex("size"));
        // The chunk sizes and the current chunk lengths are each stored as comma-joined text and
        // passed to AppUtils.splitToLongs with "," as the separator. The two arrays are read
        // independently of each other.
        long[] chunksSizes = AppUtils.splitToLongs(cursor.getString(cursor.getColumnIndex("chunks_sizes")), ",");
        long[] chunksCurrLengths = AppUtils.splitToLongs(cursor.getString(cursor.getColumnIndex("chunks_current_lengths")), ",");
        long upTime = cursor.getLong(cursor.getColumnIndex("uptime"));
        // This reader and readHackedDownload spell the column max_chunks_counts, while
        // readPreferredDownload uses max_chunks_count. A rename has to follow each table's own
        // spelling.
        int maxChunksCount = cursor.getInt(cursor.getColumnIndex("max_chunks_counts"));
        String errorString = cursor.getString(cursor.getColumnIndex("last_general_download_error"));
        DownloadError downloadError = null;
        if (errorString != null) downloadError = DownloadError.valueOf(errorString);
        // The second argument is null rather than a value from the row. Resume state such as size,
        // chunk arrays and uptime goes in through the setters that follow.
        GeneralDownload generalDownload = new GeneralDownload(
                downloadLink, null, name,
                extension, dir, maxChunksCount,
                thumbUrl, downloadError
        );
        generalDownload.setFastDownloaderTaskId(fastId);
        generalDownload.setResumable(resumable);
        generalDownload.setSize(size);
        generalDownload.setChunksSizes(chunksSizes);
        generalDownload.setChunksCurrentLengths(chunksCurrLengths);
        generalDownload.setUpTime(upTime);
        // The id is applied last, after all the state setters, as in the other readers.
        generalDownload.setGeneralDownloadId(generalDownloadId);
        return generalDownload;
    }

    /**
     * Builds a download around the Media, FormatInfo, SiteInfo and Subtitle the caller has already
     * read, for example with readMediaInfo, readFormatInfo, readIeInfo and readSubtitle.
     */
    public static HackedDownload readHackedDownload(Media media, FormatInfo formatInfo, SiteInfo siteInfo, Subtitle subtitle, Cursor cursor) {
        String hackedDownloadId = cursor.getString(cursor.getColumnIndex("hacked_download_id"));
        String fastId = cursor.getString(cursor.getColumnIndex("fast_downloader_task_id"));
        String name = cursor.getString(cursor.getColumnIndex("file_name"));
        String dir = cursor.getString(cursor.getColumnIndex("download_location"));
        boolean resumable = cursor.getInt(cursor.getColumnIndex("resumable")) == 1;
        long[] chunksSizes = AppUtils.splitToLongs(cursor.getString(cursor.getColumnIndex("chunks_sizes")), ",");
        long[] chunksCurrLengths = AppUtils.splitToLongs(cursor.getString(cursor.getColumnIndex("chunks_current_lengths")), ",");
        long upTime = cursor.getLong(cursor.getColumnIndex("uptime"));
        int maxChunksCount = cursor.getInt(cursor.getColumnIndex("max_chunks_counts"));
        String downloadLink = cursor.getString(cursor.getColumnIndex("download_link"));
        // download_link_expirable uses the same 1-is-true rule. It is applied with
        // setLinkExpirable after construction because the constructor does not take it.
        boolean isLinkExp = cursor.getInt(cursor.getColumnIndex("download_link_expirable")) == 1;
        long size = cursor.getLong(cursor.getColumnIndex("size"));
        String errorString = cursor.getString(cursor.getColumnIndex("last_simple_hacked_error"));
        SimpleDownloadError simpleError = null;
        // last_simple_hacked_error maps to SimpleDownloadError. A null column leaves the error
        // null, and any other text must be an exact constant name.
        if (errorString != null) simpleError = SimpleDownloadError.valueOf(errorString);
        boolean directlyConverted = cursor.getInt(cursor.getColumnIndex("directly_converted")) == 1;

        // Here size is a constructor argument, whereas readGeneralDownload calls setSize. The
        // fifth argument is passed as null rather than read from the row.
        HackedDownload hackedDownload = new HackedDownload(
                media, formatInfo, siteInfo, downloadLink, null, size,
                dir, name, maxChunksCount, subtitle, simpleError
        );
        hackedDownload.setLinkExpirable(isLinkExp);
        hackedDownload.setFastDownloaderTaskId(fastId);
        hackedDownload.setResumable(resumable);
        hackedDownload.setChunksSizes(chunksSizes);
        hackedDownload.setChunksCurrentLengths(chunksCurrLengths);
        hackedDownload.setUpTime(upTime);
        // directly_converted is set separately from the ConversionTask's own direct_convert flag,
        // which readConversionTask reads from its own table.
        hackedDownload.setDirectlyConverted(directlyConverted);
        hackedDownload.setHackedDownloadId(hackedDownloadId);
        return hackedDownload;
    }

    /**
     * Unlike most readers here, the id is a constructor argument, so no setter call follows
     * construction.
     */
    public static SiteInfo readIeInfo(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex("ie_info_id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
        String favIconUrl = cursor.getString(cursor.getColumnIndex("fav_icon_url"));
        SiteInfo siteInfo = new SiteInfo(id, name, iconUrl, favIconUrl);
        return siteInfo;
    }

    /**
     * Has the same shape as readMultiTask: both read a column named last_error into
     * ConversionError. They differ only in the id column (hls_task_id or multi_task_id) and the
     * type they return.
     */
    public static HlsTask readHlsTask(HackedDownload m3u8, Cursor cursor) {
        String taskId = cursor.getString(cursor.getColumnIndex("hls_task_id"));
        String errorString = cursor.getString(cursor.getColumnIndex("last_error"));
        ConversionError lastError = null;
        // A null last_error means no error. Text that is not a ConversionError constant name makes
        // valueOf throw.
        if (errorString != null) lastError = ConversionError.valueOf(errorString);
        HlsTask hlsTask = new HlsTask(m3u8, lastError);
        hlsTask.setTaskId(taskId);
        return hlsTask;
    }

    /**
     * Every count is stored twice, as a number in one column and as text in a matching _string
     * column. Both are copied as stored, with no conversion or consistency check between them.
     */
    public static Media readMediaInfo(Cursor cursor) {
        String mediaId = cursor.getString(cursor.getColumnIndex("media_id"));
        String id = cursor.getString(cursor.getColumnIndex("web_id"));
        String url = cursor.getString(cursor.getColumnIndex("web_page_url"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String description = cursor.getString(cursor.getColumnIndex("description"));
        long duration = cursor.getLong(cursor.getColumnIndex("duration"));
        long viewCount = cursor.getLong(cursor.getColumnIndex("view_count"));
        long likeCount = cursor.getLong(cursor.getColumnIndex("like_count"));
        long dislikeCount = cursor.getLong(cursor.getColumnIndex("dislike_count"));
        long repostCount = cursor.getLong(cursor.getColumnIndex("repost_count"));
        // The average rating is read as a float and the rating scale as a separate int. They are
        // passed on unchanged, with no scaling.
        float averageRating = cursor.getFloat(cursor.getColumnIndex("average_rating"));
        int ratingScale = cursor.getInt(cursor.getColumnIndex("rating_scale"));
        int ageLimit = cursor.getInt(cursor.getColumnIndex("age_limit"));
        String tags = cursor.getString(cursor.getColumnIndex("tags"));
        String categories = cursor.getString(cursor.getColumnIndex("categories"));
        String releaseDate = cursor.getString(cursor.getColumnIndex("release_date"));
        String license = cursor.getString(cursor.getColumnIndex("license"));
        String thumbMaxRes = cursor.getString(cursor.getColumnIndex("thumb_url_max_res"));
        String thumbStdRes = cursor.getString(cursor.getColumnIndex("thumb_url_standard_res"));
        String thumbHighRes = cursor.getString(cursor.getColumnIndex("thumb_url_high_res"));
        String thumbMedRes = cursor.getString(cursor.getColumnIndex("thumb_url_med_res"));
        String thumbLowRes = cursor.getString(cursor.getColumnIndex("thumb_url_low_res"));
        String uploaderId = cursor.getString(cursor.getColumnIndex("uploader_web_id"));
        String uploaderName = cursor.getString(cursor.getColumnIndex("uploader_name"));
        String uploaderUrl = cursor.getString(cursor.getColumnIndex("uploader_url"));
        String creator = cursor.getString(cursor.getColumnIndex("creator_name"));
        String viewCountString = cursor.getString(cursor.getColumnIndex("view_count_string"));
        String likeCountString = cursor.getString(cursor.getColumnIndex("like_count_string"));
        String dislikeCountString = cursor.getString(cursor.getColumnIndex("dislike_count_string"));
        String repostCountString = cursor.getString(cursor.getColumnIndex("repost_count_string"));
        long uploaderFollowersCount = cursor.getLong(cursor.getColumnIndex("uploader_followers_count"));
        String uploaderFollowersCountString = cursor.getString(cursor.getColumnIndex("uploader_followers_count_string"));
        long commentCount = cursor.getLong(cursor.getColumnIndex("comments_count"));
        String commentCountString = cursor.getString(cursor.getColumnIndex("comments_count_string"));

        // The constructor takes the web id, the page URL, a fixed string literal and the title.
        // Every other column, including the database media_id, is applied afterwards through
        // setters.
        Media media = new Media(id, url, "unknwon", title);
        media.setDescription(description);
        media.setDuration(duration);
        media.setViewCount(viewCount);
        media.setLikeCount(likeCount);
        media.setDislikeCount(dislikeCount);
        media.setRepostCount(repostCount);
        media.setAverageRating(averageRating);
        media.setRatingScale(ratingScale);
        media.setAgeLimit(ageLimit);
        media.setTags(tags);
        media.setCategories(categories);
        media.setReleaseDate(releaseDate);
        media.setLicense(license);
        media.setThumbnailMaxResUrl(thumbMaxRes);
        media.setThumbnailStandardUrl(thumbStdRes);
        media.setThumbnailHighResUrl(thumbHighRes);
        media.setThumbnailMediumResUrl(thumbMedRes);
        media.setThumbnailLowResUrl(thumbLowRes);
        media.setUploaderWebId(uploaderId);
        media.setUploaderName(uploaderName);
        media.setUploaderUrl(uploaderUrl);
        media.setCreatorName(creator);
        media.setViewCountString(viewCountString);
        media.setLikeCountString(likeCountString);
        media.setDislikeCountString(dislikeCountString);
        media.setRepostCountString(repostCountString);
        media.setUploaderFollowersCount(uploaderFollowersCount);
        media.setUploaderFollowersCountString(uploaderFollowersCountString);
        media.setCommentsCount(commentCount);
        media.setCommentsCountString(commentCountString);
        // media_id is the database key, while web_id is the id passed to the constructor. They are
        // different columns and must not be swapped.
        media.setMediaId(mediaId);
        return media;
    }

    /**
     * Returns an HlsTaskInfo built from a multi task row. The wrapped HackedDownload is read by
     * the caller and passed in as multi.
     */
    public static HlsTaskInfo readMultiTask(HackedDownload multi, Cursor cursor) {
        String taskId = cursor.getString(cursor.getColumnIndex("multi_task_id"));
        String errorString = cursor.getString(cursor.getColumnIndex("last_error"));
        ConversionError lastError = null;
        if (errorString != null) lastError = ConversionError.valueOf(errorString);
        HlsTaskInfo multiTask = new HlsTaskInfo(multi, lastError);
        // The id comes from multi_task_id and goes in through setTaskId, the same setter
        // readHlsTask uses for hls_task_id.
        multiTask.setTaskId(taskId);
        return multiTask;
    }

    /**
     * Needs the Media read first. The preference, location, chunk count and error all come from
     * the row.
     */
    public static PreferredDownload readPreferredDownload(Media media, Cursor cursor) {
        String preferredDownloadId = cursor.getString(cursor.getColumnIndex("preferred_download_id"));
        String preferredTypeString = cursor.getString(cursor.getColumnIndex("preferred_type"));
        // preferred_type is not null-checked. It must name a PreferredType constant exactly, or
        // valueOf throws.
        PreferredType preferredType = PreferredType.valueOf(preferredTypeString);
        // Only the stored value 1 enables user_res_fallback_logic; any other integer disables it.
        boolean userResFallback = cursor.getInt(cursor.getColumnIndex("user_res_fallback_logic")) == 1;
        String downloadLocation = cursor.getString(cursor.getColumnIndex("download_location"));
        int maxChunksCount = cursor.getInt(cursor.getColumnIndex("max_chunks_count"));
        String errorString = cursor.getString(cursor.getColumnIndex("last_preferred_error"));
        PreferredError preferredError = null;
        // last_preferred_error follows the same null-means-no-error rule as the other error
        // columns.
        if (errorString != null) preferredError = PreferredError.valueOf(errorString);
        PreferredDownload preferredDownload = new PreferredDownload(
                media, preferredType, userResFallback,
                downloadLocation, maxChunksCount, preferredError
        );
        preferredDownload.setDownloadId(preferredDownloadId);
        return preferredDownload;
    }

    /**
     * Needs no objects from the caller. Like FormatInfo, it refers to its media only through the
     * media_id string.
     */
    public static Subtitle readSubtitle(Cursor cursor) {
        String subId = cursor.getString(cursor.getColumnIndex("subtitle_id"));
        String mediaId = cursor.getString(cursor.getColumnIndex("media_id"));
        String label = cursor.getString(cursor.getColumnIndex("label"));
        String extension = cursor.getString(cursor.getColumnIndex("extension"));
        String langCode = cursor.getString(cursor.getColumnIndex("language_code"));
        String kind = cursor.getString(cursor.getColumnIndex("kind"));
        // The value read from auto_generated becomes the sixth constructor argument. The third and
        // eighth arguments are passed as null rather than read from the row.
        boolean isInternal = cursor.getInt(cursor.getColumnIndex("auto_generated")) == 1;
        Subtitle subtitle = new Subtitle(mediaId, extension, null, langCode, kind, isInternal, label, null);
        subtitle.setSubtitleId(subId);
        return subtitle;
    }
}
