/*
 * Holds the metadata of one extracted media item, filled field by field through setters and then
 * turned into a DownloadExtraction. buildExtraction and buildExtractionFrom pack most string,
 * numeric and flag fields into a FormatInfo, then wrap it together with the stored url, the
 * formats list and the file size. The url argument of these methods goes only into the FormatInfo,
 * while the url set through setUrl goes to the DownloadExtraction, so the two can differ. The
 * build reads the fields at call time, so every setter that matters has to run before it.
 */
package app.media3;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;

import java.util.List;

public class ExtractionInfo {
    /**
     * String fields start as null and reach FormatInfo unchanged, so any field that was never set
     * arrives there as null.
     */
    private String
            url,
            title,
            language,
            sourceUrl,
            referrerUrl,
            description,
            thumbnail,
            contentType,
            categoryName,
            codec,
            coverUrl,
            referer,
            cookie,
            userAgent;

    /**
     * The same list reference is handed to DownloadExtraction and returned by getFormats; nothing
     * here copies it.
     */
    private List<RequestHeader> formats;
    /**
     * Unset numbers stay 0 and unset flags stay false, and those defaults go into the FormatInfo
     * as ordinary values.
     */
    private int height, width, bitrate, frameRate, channels;
    private int[] pageOffsets, pageSizes;

    private long fileSize, publishTime, duration, endTime;

    private boolean drm, live, subtitled, autoPlay;

    /**
     * Starts true, unlike the other flags; buildExtractionFrom passes it to
     * setDownloadLinkExpirable, so only a call to setSeekable(false) changes what the extraction
     * receives.
     */
    private boolean seekable = true;

    public String getTitle() {
        return title;
    }

    /**
     * Uses the stored thumbnail; call buildExtractionFrom directly to supply a different thumbnail
     * while keeping every other field.
     */
    public DownloadExtraction buildExtraction(String url) {
        return buildExtractionFrom(url, getThumbnail());
    }

    /**
     * Returns null instead of throwing: any exception raised while building FormatInfo or
     * DownloadExtraction is caught, logged through the library communicator and swallowed, so
     * callers must check the result for null.
     */
    public DownloadExtraction buildExtractionFrom(String url, String thumbnail){
        DownloadExtraction downloadExtraction = null;
        try {
            // The arguments must follow the FormatInfo constructor's parameter order exactly; many
            // neighbours share a type (thumbnail, contentType and url are all Strings, channels
            // and frameRate are both ints), so a swapped pair still compiles and silently mixes up
            // values.
            FormatInfo formatInfo = new FormatInfo(
                    thumbnail,
                    getContentType(),
                    url,
                    isAutoPlay(),
                    getChannels(),
                    getFrameRate(),
                    getDescription(),
                    getCodec(),
                    getEndTime(),
                    getBitrate(),
                    isDrm(),
                    getCoverUrl(),
                    getUserAgent(),
                    getDuration(),
                    isSubtitled(),
                    getHeight(),
                    getWidth(),
                    getReferer(),
                    getCookie(),
                    getPublishTime(),
                    getTitle(),
                    isLive(),
                    getCategoryName(),
                    getLanguage(),
                    getSourceUrl(),
                    getReferrerUrl()
            );
            downloadExtraction = new DownloadExtraction(formatInfo, getUrl(), formats, getFileSize());
            downloadExtraction.setDownloadLinkExpirable(seekable);
        } catch (Exception e) {
            ExtractorLibInitiator.getCommunicator().logException(e);
            return null;
        }
        return downloadExtraction;
    }

    public long getDuration() {
        return duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getReferer() {
        return referer;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getCookie() {
        return cookie;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the internal list itself, so edits made by the caller also change what later builds
     * pass on.
     */
    public List<RequestHeader> getFormats() {
        return formats;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the stored array, not a copy; the same holds for getPageOffsets.
     */
    public int[] getPageSizes() {
        return pageSizes;
    }

    public int[] getPageOffsets() {
        return pageOffsets;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getReferrerUrl() {
        return referrerUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public String getLanguage() {
        return language;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public boolean isDrm() {
        return drm;
    }

    public int getChannels() {
        return channels;
    }

    public boolean isSubtitled() {
        return subtitled;
    }

    public boolean isLive() {
        return live;
    }

    public void setSubtitled(boolean subtitled) {
        this.subtitled = subtitled;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    // Protocol-relative URLs get an http scheme.
    public void setUrl(String url) {
        this.url = url;
        // A null url throws NullPointerException here, after the field has already been set to
        // null.
        if (url.startsWith("//")) this.url = "http:" + url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDrm(boolean drm) {
        this.drm = drm;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Keeps the caller's list without copying it, so later changes to that list show up in
     * extractions built afterwards.
     */
    public void setFormats(List<RequestHeader> formats) {
        this.formats = formats;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPageOffsets(int[] pageOffsets) {
        this.pageOffsets = pageOffsets;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setPageSizes(int[] pageSizes) {
        this.pageSizes = pageSizes;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
