/*
 * Holds the persisted and parcelable state of one media download: the chosen media and format,
 * where and under what name the file is written, the link and headers used to fetch it, per-chunk
 * progress, and flags for later rebuilding, subtitle mixing and SD card copying steps. The main
 * constructor validates media, format and location first. It then derives a default file name when
 * none is given, and finally derives the id from media id, format id and location, because both of
 * those steps read the validated fields. A copy constructor and a Parcel constructor rebuild
 * instances, the latter reading fields in the same order writeToParcel writes them. Progress
 * fields change through setters, and getDownloadedBytes sums the per-chunk lengths.
 */
package com.dalmera.rubbit.taskmanager.model.download;

import app.file.DocumentFile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;



import app.media3.FormatInfo;
import app.media3.RequestHeader;
import app.media3.Subtitle;
import app.media3.Media;

import app.download.error.SimpleDownloadError;

import app.model5.SiteInfo;


import app.util2.AppUtils;
import util.StringUtils;
import app.persistence.ColumnName;

/**
 * Download model holding the state of a download.
 */
public class HackedDownload implements Parcelable {

    //----------------------------------------------------------------------------------------------
    //  Download model attributes
    //----------------------------------------------------------------------------------------------
    @ColumnName("hackedDownloadId")
    private String hackedDownloadId;

    /**
     * Required at construction: validateMedia rejects null here, its media id feeds the id, and
     * its title starts the default file name.
     */
    @ColumnName("media")
    private Media media;

    /**
     * Also required at construction; it supplies the format id for the id, the stream details for
     * the default name and the extension for getOutputFile.
     */
    @ColumnName("formatInfo")
    private FormatInfo formatInfo;

    @ColumnName("ieInfo")
    private SiteInfo ieInfo;

    // DownloadFastTask id provided by the Fast Downloader module
    @ColumnName("fastDownloaderTaskId")
    private String fastDownloaderTaskId;

    /**
     * Kept without an extension, since getOutputFile appends the format's extension; a null or
     * empty name passed to the main constructor is replaced by buildDefaultFileName.
     */
    @ColumnName("fileName")
    private String fileName;

    /**
     * Must be non-empty at construction and is part of the id, so the same media and format saved
     * to two locations get two different ids.
     */
    @ColumnName("downloadLocation")
    private String downloadLocation;

    @ColumnName("resumable")
    private boolean resumable;

    /**
     * Per-chunk arrays are replaced wholesale by their setters; the getters return the live
     * arrays, while the copy constructor clones them.
     */
    @ColumnName("chunksSizes")
    private long[] chunksSizes;

    /**
     * Length reached so far by each chunk; getDownloadedBytes adds these values up.
     */
    @ColumnName("chunksCurrentLengths")
    private long[] chunksCurrentLengths;

    @ColumnName("upTime")
    private long upTime;

    @ColumnName("currentDownloadSpeed")
    private long currentDownloadSpeed;

    @ColumnName("maxChunksCount")
    private int maxChunksCount;

    /**
     * Parceled as its enum ordinal, with -1 written for null.
     */
    @ColumnName("lastSimpleHackedError")
    private SimpleDownloadError lastSimpleHackedError;

    @ColumnName("directlyConverted")
    private boolean directlyConverted = false;

    @ColumnName("subtitle")
    private Subtitle subtitle;

    // downloadLink containing file to download
    @ColumnName("downloadLink")
    protected String downloadLink;

    // Specify if the download link (Url) may expire
    @ColumnName("downloadLinkExpirable")
    protected boolean linkExpirable = true;

    /**
     * Total size given by the caller; it is separate from getDownloadedBytes, which is derived
     * from the chunk lengths.
     */
    @ColumnName("size")
    protected long size;

    @ColumnName("rebuilding")
    protected boolean rebuilding = false;

    @ColumnName("rebuildingProgress")
    protected long  rebuildingProgress = 0;

    @ColumnName("headers")
    private List<RequestHeader> headers;

    @ColumnName("copyingForSDCardWorkaround")
    private boolean copyingForSdCardWorkaround = false;

    @ColumnName("copyingforSDCardWorkaroundProgress")
    private int copyingForSdCardWorkaroundProgress = 0;

    @ColumnName("subtitleMixingProgress")
    private int subtitleMixingProgress = 0;

    //----------------------------------------------------------------------------------------------
    //  Basic Constructors
    //----------------------------------------------------------------------------------------------
    public HackedDownload(Media media, FormatInfo formatInfo, SiteInfo ieInfo, String downloadLink, List<RequestHeader> headers, long size, String downloadLocation, String fileName, int maxChunks, Subtitle subtitle, SimpleDownloadError errorCode){
        this.media = media;
        this.formatInfo = formatInfo;
        this.ieInfo = ieInfo;
        this.downloadLocation = downloadLocation;
        // Clamps the chunk count to at least one, e.g. maxChunks 0 or -3 becomes 1 while 4 stays
        // 4.
        this.maxChunksCount = Math.max(1, maxChunks);
        this.lastSimpleHackedError = errorCode;
        this.downloadLink = downloadLink;
        this.headers = headers;
        this.size = size;
        this.fileName = fileName;
        this.subtitle = subtitle;

        // Runs before the name and id steps because both dereference media, formatInfo and
        // downloadLocation; it throws RuntimeException for a null media or format or an empty
        // location.
        validateMedia();

        // Only a null or empty name triggers the derived default; a supplied name is kept
        // unchanged.
        if(AppUtils.StringUtils.isEmpty(this.fileName))
            this.fileName = buildDefaultFileName();

        // Runs last so the id is built from validated fields; fileName is not an input, so
        // renaming the file later leaves the id as it was.
        computeHackedDownloadId();
    }

    /**
     *  Copy constructor
     */
    public HackedDownload(HackedDownload source){

        // The id is copied rather than recomputed, and validateMedia is not run, so the copy keeps
        // whatever state the source holds, including nulls.
        hackedDownloadId = source.getHackedDownloadId();
        // Media, format, site info and subtitle are rebuilt through their own copy constructors
        // only when present; absent ones stay null.
        if(source.getMedia() != null)
            this.media = new Media(source.getMedia());

        if(source.formatInfo != null)
            this.formatInfo = new FormatInfo(source.getFormatInfo());

        if(source.getIeInfo() != null)
            this.ieInfo = new SiteInfo(source.getIeInfo());

        this.fastDownloaderTaskId = source.getFastDownloaderTaskId();

        this.fileName = source.getFileName();
        this.downloadLocation = source.getDownloadLocation();
        this.resumable = source.isResumable();

        // Chunk arrays are cloned with Arrays.copyOf, so later per-chunk updates on one instance
        // do not show in the other.
        if(source.getChunksSizes() != null)
            this.chunksSizes = Arrays.copyOf(source.getChunksSizes(), source.getChunksSizes().length);

        if(source.getChunksCurrentLengths() != null)
            this.chunksCurrentLengths = Arrays.copyOf(source.getChunksCurrentLengths(), source.getChunksCurrentLengths().length);

        this.upTime = source.getUpTime();
        this.currentDownloadSpeed = source.getCurrentDownloadSpeed();
        this.maxChunksCount = source.getMaxChunksCount();
        this.lastSimpleHackedError = source.getLastSimpleHackedError();
        this.directlyConverted = source.isDirectlyConverted();
        this.downloadLink = source.getDownloadLink();
        this.linkExpirable = source.isLinkExpirable();
        this.size = source.getSize();
        this.rebuilding = source.isRebuilding();
        this.rebuildingProgress = source.getRebuildingProgress();
        // Assigns the source's headers list object itself, so both instances refer to the same
        // list.
        this.headers = source.getHeaders();

        if(source.subtitle != null)
            this.subtitle = new Subtitle(source.getSubtitle());

        this.copyingForSdCardWorkaround = source.copyingForSdCardWorkaround;
        this.copyingForSdCardWorkaroundProgress = source.copyingForSdCardWorkaroundProgress;
        this.subtitleMixingProgress = source.subtitleMixingProgress;
    }

    //----------------------------------------------------------------------------------------------
    //  Parcelable Constructor
    //----------------------------------------------------------------------------------------------

    protected HackedDownload(Parcel in) {
        // Reads every field in the order writeToParcel writes it; adding, removing or moving a
        // field on one side only would shift every later read.
        downloadLink = in.readString();
        linkExpirable = in.readByte() != 0;
        size = in.readLong();
        rebuilding = in.readByte() != 0;
        rebuildingProgress = in.readLong();
        headers = in.createTypedArrayList(RequestHeader.CREATOR);
        hackedDownloadId = in.readString();
        media = in.readParcelable(Media.class.getClassLoader());
        formatInfo = in.readParcelable(FormatInfo.class.getClassLoader());
        ieInfo = in.readParcelable(SiteInfo.class.getClassLoader());
        fastDownloaderTaskId = in.readString();
        fileName = in.readString();
        downloadLocation = in.readString();
        resumable = in.readByte() != 0;
        chunksSizes = in.createLongArray();
        chunksCurrentLengths = in.createLongArray();
        upTime = in.readLong();
        currentDownloadSpeed = in.readLong();
        maxChunksCount = in.readInt();
        int simpleHackedErrorTmp = in.readInt();
        // -1 maps back to null; any other value indexes SimpleDownloadError.values(), so
        // reordering that enum's constants changes which error a parcel restores.
        lastSimpleHackedError = simpleHackedErrorTmp == -1 ? null : SimpleDownloadError.values()[simpleHackedErrorTmp];
        directlyConverted = in.readByte() != 0;
        subtitle = in.readParcelable(Subtitle.class.getClassLoader());
        copyingForSdCardWorkaround = in.readByte() != 0;
        copyingForSdCardWorkaroundProgress = in.readInt();
        subtitleMixingProgress = in.readInt();
    }

    //----------------------------------------------------------------------------------------------
    //  Parcelable Implementations
    //----------------------------------------------------------------------------------------------

    public static final Creator<HackedDownload> CREATOR = new Creator<HackedDownload>() {
        // Parcel uses this creator to rebuild instances through the protected Parcel constructor
        // and to allocate typed arrays.
        @Override
        public HackedDownload createFromParcel(Parcel in) {
            return new HackedDownload(in);
        }

        @Override
        public HackedDownload[] newArray(int size) {
            return new HackedDownload[size];
        }
    };

    //----------------------------------------------------------------------------------------------
    //  Helper Methods
    //----------------------------------------------------------------------------------------------

    private void validateMedia() {
        if (media == null) {
            throw new RuntimeException("Media cannot be null while creating HackedDownload");
        }

        if (formatInfo == null) {
            throw new RuntimeException("FormatInfo cannot be null while creating HackedDownload");
        }

        // TextUtils.isEmpty treats both null and a zero-length string as empty, so either is
        // rejected.
        if(TextUtils.isEmpty(downloadLocation)){
            throw new RuntimeException("Download Location cannot be empty or null");
        }
    }

    /**
     * Hashes the plain concatenation of media id, format id and location; for media id A, format
     * id 22 and location /x the hashed input is A22/x, and equal inputs always give equal ids.
     */
    private void computeHackedDownloadId(){
        hackedDownloadId = AppUtils.StringUtils.hashString(media.getMediaId()+formatInfo.getFormatInfoId()+ downloadLocation);
    }

    public String getDownloadLocation(){
        return downloadLocation;
    }

    // This function build dynamic filename from the downloaded video properties
    public String buildDefaultFileName(){
        // Collects tags in order (language label, then size or quality, then frame rate or audio
        // notes), later joined by spaces inside parentheses after the title.
        List<String> list = new ArrayList<>();
        String extra = "";
        if(!AppUtils.StringUtils.isEmpty(formatInfo.getLanguageLabel()))
            list.add(formatInfo.getLanguageLabel());

        // Image-only formats: with both dimensions the tag is height X width, e.g. 400 X 600; with
        // only one, that value plus p, e.g. 400p; with neither, the quality text if present.
        if(formatInfo.hasImageStream() && !formatInfo.hasAudioStream() && !formatInfo.hasVideoStream()){
            if (formatInfo.getImageHeight() > 0 || formatInfo.getImageWidth() > 0)
                list.add(formatInfo.getImageHeight() > 0 && formatInfo.getImageWidth() > 0 ? formatInfo.getImageHeight() + " X " + formatInfo.getImageWidth():
                    formatInfo.getImageHeight() > 0 ? formatInfo.getImageHeight() + "p": formatInfo.getImageWidth() + "p");
            else if(!AppUtils.StringUtils.isEmpty(formatInfo.getQuality()))
                list.add(formatInfo.getQuality());
        }else if(formatInfo.hasAudioStream() && !formatInfo.hasVideoStream()) {
            // Audio without video: a bitrate of 128 gives 128kbps, followed by the extra encoding
            // text when it is present.
            if(formatInfo.getAudioBitrate() > 0)
                list.add(formatInfo.getAudioBitrate() + "kbps");
            if(!AppUtils.StringUtils.isEmpty(formatInfo.getAudioEncodingExtra()))
                list.add(formatInfo.getAudioEncodingExtra());
        } else{
            // Every other format lands here, including one reporting no streams; height comes
            // first, so 1920 wide by 1080 high gives 1080 X 1920.
            if(formatInfo.getVideoWidth() > 0 || formatInfo.getVideoHeight() > 0)
                list.add(formatInfo.getVideoWidth() > 0 && formatInfo.getVideoHeight() > 0 ? formatInfo.getVideoHeight() + " X " + formatInfo.getVideoWidth():
                        formatInfo.getVideoHeight() > 0 ? formatInfo.getVideoHeight() + "p": formatInfo.getVideoWidth() + "p");
            else if(!AppUtils.StringUtils.isEmpty(formatInfo.getQuality()))
                list.add(formatInfo.getQuality());

            // Only rates above 30 are tagged, so 30 adds nothing while 60 adds 60fps.
            if(formatInfo.getVideoFrameRate() > 30)
                list.add(formatInfo.getVideoFrameRate() + "fps");

            // In this branch a format without an audio stream gets a NO AUDIO tag.
            if(!formatInfo.hasAudioStream())
                list.add("NO AUDIO");
        }

        // With no tags the title stands alone; e.g. language en, 1080 X 1920 and 60fps give the
        // suffix " ( en 1080 X 1920 60fps )".
        if (list.size() > 0)
            extra = " ( " + StringUtils.join(list.iterator(), " ") + " )";

        // The title is truncated with a limit of 127 before the tags are appended, and the whole
        // string is passed through sanitizeFileName; no extension is added here.
        return AppUtils.sanitizeFileName(AppUtils.StringUtils.truncate(media.getTitle(), 127) + extra);
    }

    //----------------------------------------------------------------------------------------------
    //  Business Methods
    //----------------------------------------------------------------------------------------------

    public long[] getChunksCurrentLengths(){
        return chunksCurrentLengths;
    }

    public long getCurrentDownloadSpeed() {
        return currentDownloadSpeed;
    }

    public long[] getChunksSizes(){
        return chunksSizes;
    }

    /**
     * Locks on this instance while summing the per-chunk lengths; a null or empty array gives 0,
     * and [100, 250] gives 350.
     */
    public synchronized long getDownloadedBytes(){
        if(chunksCurrentLengths == null || chunksCurrentLengths.length == 0)
            return 0;

        long count = 0;

        for(long currentLength: chunksCurrentLengths)
            count += currentLength;
        return count;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getFastDownloaderTaskId() {
        return fastDownloaderTaskId;
    }

    /**
     * Builds location + separator + fileName, adding a dot and the extension only when the format
     * has one; e.g. name clip with extension mp4 ends in clip.mp4.
     */
    public DocumentFile getOutputFile() {
        return new DocumentFile(downloadLocation+DocumentFile.separator+fileName+(AppUtils.StringUtils.isEmpty(formatInfo.getExtension()) ? "":"."+formatInfo.getExtension()));
    }

    public String getFileName() {
        return fileName;
    }

    public String getHackedDownloadId(){
        return hackedDownloadId;
    }

    public FormatInfo getFormatInfo() {
        return formatInfo;
    }

    /**
     * Delegates to formatInfo, so it requires an instance whose format is set.
     */
    public String getFormatId() {
        return formatInfo.getFormatInfoId();
    }

    public List<RequestHeader> getHeaders() {
        return headers;
    }

    public SiteInfo getIeInfo() {
        return ieInfo;
    }

    public int getMaxChunksCount() {
        return maxChunksCount;
    }

    public SimpleDownloadError getLastSimpleHackedError() {
        return lastSimpleHackedError;
    }

    public Media getMedia() {
        return media;
    }

    public long getUpTime() {
        return upTime;
    }

    public long getSize() {
        return size;
    }

    public long getRebuildingProgress() {
        return rebuildingProgress;
    }

    public Subtitle getSubtitle() {
        return subtitle;
    }

    public int getSubtitleMixingProgress() {
        return subtitleMixingProgress;
    }

    public boolean isDirectlyConverted() {
        return directlyConverted;
    }

    public boolean isCopyingForSdCardWorkaround() {
        return copyingForSdCardWorkaround;
    }

    public boolean isLinkExpirable() {
        return linkExpirable;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isRebuilding() {
        return rebuilding;
    }

    // Setter
    public void setChunksSizes(long[] chunksSizes) {
        this.chunksSizes = chunksSizes;
    }

    public void setChunksCurrentLengths(long[] chunksCurrentLengths) {
        this.chunksCurrentLengths = chunksCurrentLengths;
    }

    public void setLastSimpleHackedError(SimpleDownloadError lastSimpleHackedError) {
        this.lastSimpleHackedError = lastSimpleHackedError;
    }

    public void setDirectlyConverted(boolean directlyConverted) {
        this.directlyConverted = directlyConverted;
    }

    public void setCopyingForSdCardWorkaroundProgress(int copyingForSdCardWorkaroundProgress) {
        this.copyingForSdCardWorkaroundProgress = copyingForSdCardWorkaroundProgress;
    }

    public void setCopyingForSdCardWorkaround(boolean copyingForSdCardWorkaround) {
        this.copyingForSdCardWorkaround = copyingForSdCardWorkaround;
    }

    public void setCurrentDownloadSpeed(long currentDownloadSpeed) {
        this.currentDownloadSpeed = currentDownloadSpeed;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setLinkExpirable(boolean linkExpirable) {
        this.linkExpirable = linkExpirable;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFastDownloaderTaskId(String fastDownloaderTaskId) {
        this.fastDownloaderTaskId = fastDownloaderTaskId;
    }

    /**
     * Replaces the id directly; nothing recomputes it from media, format and location afterwards.
     */
    public void setHackedDownloadId(String hackedDownloadId) {
        this.hackedDownloadId = hackedDownloadId;
    }

    public void setHeaders(List<RequestHeader> headers) {
        this.headers = headers;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setRebuildingProgress(long rebuildingProgress) {
        this.rebuildingProgress = rebuildingProgress;
    }

    /**
     * Stores the value as given, without the minimum of 1 that the main constructor applies.
     */
    public void setMaxChunksCount(int maxChunksCount) {
        this.maxChunksCount = maxChunksCount;
    }

    public void setRebuilding(boolean rebuilding) {
        this.rebuilding = rebuilding;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSubtitleMixingProgress(int subtitleMixingProgress) {
        this.subtitleMixingProgress = subtitleMixingProgress;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    /**
     * Returns 0 because no file descriptors are flagged in the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setSubtitle(Subtitle subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Booleans are written as one byte each (1 or 0), which the Parcel constructor turns back
        // into booleans by testing for non-zero.
        parcel.writeString(downloadLink);
        parcel.writeByte((byte) (linkExpirable ? 1 : 0));
        parcel.writeLong(size);
        parcel.writeByte((byte) (rebuilding ? 1 : 0));
        parcel.writeLong(rebuildingProgress);
        // A null list is written as absent and read back as null; otherwise the reader builds a
        // new list of RequestHeader objects.
        parcel.writeTypedList(headers);
        parcel.writeString(hackedDownloadId);
        parcel.writeParcelable(media, i);
        parcel.writeParcelable(formatInfo, i);
        parcel.writeParcelable(ieInfo, i);
        parcel.writeString(fastDownloaderTaskId);
        parcel.writeString(fileName);
        parcel.writeString(downloadLocation);
        parcel.writeByte((byte) (resumable ? 1 : 0));
        parcel.writeLongArray(chunksSizes);
        parcel.writeLongArray(chunksCurrentLengths);
        parcel.writeLong(upTime);
        parcel.writeLong(currentDownloadSpeed);
        parcel.writeInt(maxChunksCount);
        parcel.writeInt(lastSimpleHackedError == null ? -1 : lastSimpleHackedError.ordinal());
        parcel.writeByte((byte) (directlyConverted ? 1 : 0));
        parcel.writeParcelable(subtitle, i);
        parcel.writeByte((byte) (copyingForSdCardWorkaround ? 1 : 0));
        parcel.writeInt(copyingForSdCardWorkaroundProgress);
        parcel.writeInt(subtitleMixingProgress);
    }


}
