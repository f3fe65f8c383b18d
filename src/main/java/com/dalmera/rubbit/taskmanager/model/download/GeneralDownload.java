/*
 * A parcelable, persistable record of one download: its link, request headers, destination, chunk
 * layout and progress, rebuild state and last error. The public constructor requires a link, file
 * name and location, forces at least one chunk and derives the id by hashing link, name, extension
 * and location. The copy constructor copies the chunk arrays but shares the header list. The
 * Parcel constructor and writeToParcel must read and write the fields in exactly the same order.
 */
package com.dalmera.rubbit.taskmanager.model.download;

import app.file.DocumentFile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;


import app.media3.RequestHeader;

import app.download.error.DownloadError;

import app.util2.AppUtils;
import app.persistence.ColumnName;

public class GeneralDownload implements Parcelable {
    public static final Creator<GeneralDownload> CREATOR = new Creator<GeneralDownload>() {
        @Override
        public GeneralDownload createFromParcel(Parcel in) {
            return new GeneralDownload(in);
        }

        @Override
        public GeneralDownload[] newArray(int size) {
            return new GeneralDownload[size];
        }
    };
    @ColumnName("rebuilding")
    protected boolean rebuilding = false;
    @ColumnName("rebuildingProgress")
    protected long rebuildingProgress = 0L;
    @ColumnName("generalDownloadId")
    private String generalDownloadId;
    @ColumnName("fastDownloaderTaskId")
    private String fastDownloaderTaskId;
    @ColumnName("downloadLink")
    private String downloadLink;
    @ColumnName("fileName")
    private String fileName;
    @ColumnName("fileExtension")
    private String fileExtension;
    @ColumnName("downloadLocation")
    private String downloadLocation;
    @ColumnName("resumable")
    private boolean resumable;
    @ColumnName("size")
    private long size;
    /**
     * Both chunk arrays may be null; the copy constructor skips null arrays, and Parcel writes a
     * null array as length -1, which createLongArray reads back as null.
     */
    @ColumnName("chunksSizes")
    private long[] chunksSizes;
    @ColumnName("chunksCurrentLengths")
    private long[] chunksCurrentLengths;
    @ColumnName("upTime")
    private long upTime;
    @ColumnName("currentDownloadSpeed")
    private long currentDownloadSpeed;
    /**
     * At least 1 only when set through the public constructor; the Parcel and copy constructors
     * take the stored value as it is.
     */
    @ColumnName("maxChunksCount")
    private int maxChunksCount;
    @ColumnName("thumbUrl")
    private String thumbUrl;
    @ColumnName("lastGeneralDownloadError")
    private DownloadError lastGeneralDownloadError;
    @ColumnName("headers")
    private List<RequestHeader> headers;

    /**
     * Field order here mirrors writeToParcel one to one; adding or moving a field in one place
     * without the other shifts every later read.
     */
    protected GeneralDownload(Parcel in) {
        rebuilding = in.readByte() != 0;
        rebuildingProgress = in.readLong();
        generalDownloadId = in.readString();
        fastDownloaderTaskId = in.readString();
        downloadLink = in.readString();
        fileName = in.readString();
        fileExtension = in.readString();
        downloadLocation = in.readString();
        resumable = in.readByte() != 0;
        size = in.readLong();
        chunksSizes = in.createLongArray();
        chunksCurrentLengths = in.createLongArray();
        upTime = in.readLong();
        currentDownloadSpeed = in.readLong();
        maxChunksCount = in.readInt();
        thumbUrl = in.readString();
        int tmpLastGeneralDownloadError = in.readInt();
        // -1 stands for null; otherwise the int is an enum ordinal, so reordering DownloadError
        // constants changes what previously parceled values decode to.
        lastGeneralDownloadError = tmpLastGeneralDownloadError == -1 ? null : DownloadError.values()[tmpLastGeneralDownloadError];
        headers = in.createTypedArrayList(RequestHeader.CREATOR);
    }

    /**
     * Fields not set here keep their defaults: not resumable, size 0, null chunk arrays and no
     * task id. For example, a maxChunksCount of 0 or -3 is stored as 1.
     */
    public GeneralDownload(String downloadLink, List<RequestHeader> headers, String fileName, String fileExtension,
                           String downloadLocation, int maxChunksCount, String thumbUrl,
                           DownloadError lastGeneralDownloadError) {
        this.downloadLink = downloadLink;
        this.headers = headers;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.downloadLocation = downloadLocation;
        this.maxChunksCount = Math.max(1, maxChunksCount);
        this.thumbUrl = thumbUrl;
        this.lastGeneralDownloadError = lastGeneralDownloadError;

        // Validation throws before the id is generated, so a failing object never gets an id.
        validateFields();

        // Headers, thumbUrl and the error are not part of the hash, so two downloads differing
        // only in those get the same id.
        generateId();
    }

    /**
     * Keeps the source's id rather than regenerating it and skips validation. The chunk arrays are
     * copied, so progress written into the copy does not change the source, while the header list
     * is shared by reference.
     */
    public GeneralDownload(GeneralDownload g) {
        this.generalDownloadId = g.getGeneralDownloadId();
        this.fastDownloaderTaskId = g.getFastDownloaderTaskId();
        this.downloadLink = g.getDownloadLink();
        this.headers = g.headers;
        this.fileName = g.getFileName();
        this.fileExtension = g.getFileExtension();
        this.downloadLocation = g.getDownloadLocation();
        this.resumable = g.isResumable();
        this.size = g.getSize();
        if (g.getChunksSizes() != null)
            this.chunksSizes = Arrays.copyOf(g.getChunksSizes(), g.getChunksSizes().length);
        if (g.getChunksCurrentLengths() != null)
            this.chunksCurrentLengths = Arrays.copyOf(g.getChunksCurrentLengths(), g.getChunksCurrentLengths().length);
        this.upTime = g.getUpTime();
        this.currentDownloadSpeed = g.getCurrentDownloadSpeed();
        this.maxChunksCount = g.getMaxChunksCount();
        this.thumbUrl = g.getThumbUrl();
        this.lastGeneralDownloadError = g.getLastGeneralDownloadError();

        this.rebuilding = g.isRebuilding();
        this.rebuildingProgress = g.getRebuildingProgress();
    }

    private void validateFields() {
        if (TextUtils.isEmpty(downloadLink))
            throw new RuntimeException("GeneralDownload downloadLink cannot be null or empty");
        if (TextUtils.isEmpty(fileName))
            throw new RuntimeException("GeneralDownload fileName cannot be null or empty");
        if (TextUtils.isEmpty(downloadLocation))
            throw new RuntimeException("GeneralDownload downloadLocation cannot be null or empty");
    }

    private void generateId() {
        // fileExtension is not validated and may be null, so each part goes through nullToEmpty
        // before concatenation.
        this.generalDownloadId = AppUtils.StringUtils.hash(AppUtils.StringUtils.nullToEmpty(downloadLink)
                + AppUtils.StringUtils.nullToEmpty(fileName)
                + AppUtils.StringUtils.nullToEmpty(fileExtension)
                + AppUtils.StringUtils.nullToEmpty(downloadLocation));
    }

    /**
     * The extension and its dot are added only when the extension is non-empty: location "/dl",
     * name "clip", extension "mp4" gives "/dl", the separator, then "clip.mp4", and a null
     * extension gives "clip" with no dot.
     */
    public DocumentFile getDestinationFile() {
        return new DocumentFile(new StringBuilder().append(downloadLocation).append(DocumentFile.separator).append(fileName)
                .append(TextUtils.isEmpty(fileExtension) ? "" : "." + fileExtension).toString());
    }

    /**
     * Returns the stored array itself, so callers that write into it change this object directly.
     */
    public long[] getChunksCurrentLengths() {
        return chunksCurrentLengths;
    }

    public long[] getChunksSizes() {
        return chunksSizes;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public long getCurrentDownloadSpeed() {
        return currentDownloadSpeed;
    }

    public String getDownloadLocation() {
        return downloadLocation;
    }

    public String getFastDownloaderTaskId() {
        return fastDownloaderTaskId;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getFileName() {
        return fileName;
    }

    public String getGeneralDownloadId() {
        return generalDownloadId;
    }

    public DownloadError getLastGeneralDownloadError() {
        return lastGeneralDownloadError;
    }

    public List<RequestHeader> getHeaders() {
        return headers;
    }

    public int getMaxChunksCount() {
        return maxChunksCount;
    }

    public long getRebuildingProgress() {
        return rebuildingProgress;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public long getSize() {
        return size;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setCurrentDownloadSpeed(long currentDownloadSpeed) {
        this.currentDownloadSpeed = currentDownloadSpeed;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isRebuilding() {
        return rebuilding;
    }

    /**
     * Stores the caller's array reference without copying.
     */
    public void setChunksCurrentLengths(long[] chunksCurrentLengths) {
        this.chunksCurrentLengths = chunksCurrentLengths;
    }

    public void setChunksSizes(long[] chunksSizes) {
        this.chunksSizes = chunksSizes;
    }

    /**
     * Replaces the id derived in the public constructor.
     */
    public void setGeneralDownloadId(String generalDownloadId) {
        this.generalDownloadId = generalDownloadId;
    }

    public void setFastDownloaderTaskId(String fastDownloaderTaskId) {
        this.fastDownloaderTaskId = fastDownloaderTaskId;
    }

    public void setLastGeneralDownloadError(DownloadError lastGeneralDownloadError) {
        this.lastGeneralDownloadError = lastGeneralDownloadError;
    }

    public void setRebuildingProgress(long rebuildingProgress) {
        this.rebuildingProgress = rebuildingProgress;
    }

    public void setRebuilding(boolean rebuilding) {
        this.rebuilding = rebuilding;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as a byte, 1 for true and 0 for false, matching the readByte() != 0
        // reads.
        dest.writeByte((byte) (rebuilding ? 1 : 0));
        dest.writeLong(rebuildingProgress);
        dest.writeString(generalDownloadId);
        dest.writeString(fastDownloaderTaskId);
        dest.writeString(downloadLink);
        dest.writeString(fileName);
        dest.writeString(fileExtension);
        dest.writeString(downloadLocation);
        dest.writeByte((byte) (resumable ? 1 : 0));
        dest.writeLong(size);
        dest.writeLongArray(this.chunksSizes);
        dest.writeLongArray(this.chunksCurrentLengths);
        dest.writeLong(upTime);
        dest.writeLong(currentDownloadSpeed);
        dest.writeInt(this.maxChunksCount);
        dest.writeString(thumbUrl);
        // null is written as -1 so the reader can tell "no error" apart from ordinal 0.
        dest.writeInt(this.lastGeneralDownloadError == null ? -1 : this.lastGeneralDownloadError.ordinal());
        // A null list is written as -1 and read back as null by createTypedArrayList.
        dest.writeTypedList(this.headers);
    }
}
