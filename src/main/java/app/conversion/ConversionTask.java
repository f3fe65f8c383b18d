/*
 * Holds one audio conversion job: the download to convert, the target OutputFormat, the bitrate
 * and quality settings, progress, the last error and two flags. The class moves between components
 * as an Android Parcelable, and its fields carry @ColumnName mappings for storage. The public
 * constructor checks that download and format are non-null before it derives the id from them. The
 * copy constructor keeps the id and rebuilds the download object. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, with enums stored as ordinals and
 * null stored as -1.
 */
package app.conversion;

import app.file.DocumentFile;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;


import app.download.error.ConversionError;

import app.util2.AppUtils;
import app.persistence.ColumnName;

public class ConversionTask implements Parcelable {
    @ColumnName("conversionId")
    private String conversionId;

    @ColumnName("downloadToConvert")
    private HackedDownload download;

    @ColumnName("convertTo")
    private OutputFormat format;

    @ColumnName("progress")
    private int progress;

    /**
     * Defaults to -1, and the public constructor raises any lower argument to -1, so -1 is the
     * smallest value that path stores; outputQuality below follows the same rule.
     */
    @ColumnName("outputBitrate")
    private int outputBitrate = -1;

    @ColumnName("outputQuality")
    private float outputQuality = -1;

    @ColumnName("directConvert")
    private boolean directConvert = false;

    @ColumnName("lastConversionError")
    private ConversionError lastError;

    @ColumnName("copyingForSDCardWorkaround")
    private boolean copyingForSDCardWorkaround = false;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Enums come back by position in
     * values(), so reordering OutputFormat or ConversionError constants changes what stored
     * ordinals decode to.
     */
    protected ConversionTask(Parcel in) {
        conversionId = in.readString();
        download = in.readParcelable(HackedDownload.class.getClassLoader());
        int tmpFormat = in.readInt();
        // An ordinal of -1 is how a null format was written, so it restores null.
        format = tmpFormat == -1 ? null : OutputFormat.values()[tmpFormat];
        outputBitrate = in.readInt();
        outputQuality = in.readFloat();
        progress = in.readInt();
        directConvert = in.readByte() != 0;
        int tmpLastError = in.readInt();
        lastError = tmpLastError == -1 ? null : ConversionError.values()[tmpLastError];
        copyingForSDCardWorkaround = in.readByte() != 0;
    }

    /**
     * Example: mp3Bitrate -5 is stored as -1, while 192 stays 192; progress always starts at 0 and
     * directConvert at false.
     */
    public ConversionTask(HackedDownload download, OutputFormat format, int mp3Bitrate,
                          float mp3VBRQuality, ConversionError lastError) {
        this.download = download;
        this.format = format;
        this.outputBitrate = Math.max(mp3Bitrate, -1);
        this.outputQuality = Math.max(mp3VBRQuality, -1.0f);
        this.progress = 0;
        this.lastError = lastError;

        // Validation must run first because generateConversionId dereferences both download and
        // format; without it a null would surface as a NullPointerException instead of the
        // descriptive RuntimeException.
        validateConfig();
        generateConversionId();
    }

    /**
     * Copies the id instead of regenerating it, so the copy has the same identity even if its
     * fields later diverge; a null download stays null, otherwise a new HackedDownload is built
     * from the source's.
     */
    public ConversionTask(ConversionTask toCopy) {
        this.conversionId = toCopy.getConversionId();

        if (toCopy.getDownload() != null) {
            this.download = new HackedDownload(toCopy.getDownload());
        }

        this.format = toCopy.getFormat();
        this.outputBitrate = toCopy.getOutputBitrate();
        this.outputQuality = toCopy.getOutputQuality();
        this.progress = toCopy.getProgress();
        this.directConvert = toCopy.isDirectConvert();
        this.lastError = toCopy.getLastError();
        this.copyingForSDCardWorkaround = toCopy.isCopyingForSDCardWorkaround();
    }

    private void validateConfig() {
        if (download == null) {
            throw new RuntimeException("ConversionTask downloadToConvert cannot be null");
        } else if (format == null) {
            throw new RuntimeException("ConversionTask convertTo cannot be null");
        }
    }

    /**
     * The id is a hash of the concatenated settings, e.g. id "abc", mp3_cbr, 192 and -1.0f give
     * the input "abcmp3_cbr192-1.0", so identical download, format, bitrate and quality always
     * produce the same id.
     */
    private void generateConversionId() {
        conversionId = AppUtils.StringUtils.hash(download.getHackedDownloadId() + format.name()
                + outputBitrate + outputQuality);
    }

    public int getProgress() {
        return progress;
    }

    public String getConversionId() {
        return conversionId;
    }

    public OutputFormat getFormat() {
        return format;
    }

    public ConversionError getLastError() {
        return lastError;
    }

    public HackedDownload getDownload() {
        return download;
    }

    public int getOutputBitrate() {
        return outputBitrate;
    }

    public float getOutputQuality() {
        return outputQuality;
    }

    public boolean isCopyingForSDCardWorkaround() {
        return copyingForSDCardWorkaround;
    }

    public boolean isDirectConvert() {
        return directConvert;
    }

    /**
     * The path is built from the download's own file name and its format info extension, not from
     * this task's OutputFormat.
     */
    public boolean isOutputComplete() {
        DocumentFile outputFile = new DocumentFile(download.getDownloadLocation(),
                download.getFileName() + "."
                        + download.getFormatInfo().getExtension());

        // True only if the file exists, is non-empty, matches the expected size and the download
        // reports all bytes received; a download of size 0 is therefore never complete.
        return outputFile.isFile() && outputFile.exists()&& outputFile.length() > 0
                && outputFile.length() == download.getSize()
                && download.getDownloadedBytes() == download.getSize();
    }

    public void setCopyingForSDCardWorkaround(boolean copyingForSDCardWorkaround) {
        this.copyingForSDCardWorkaround = copyingForSDCardWorkaround;
    }

    /**
     * Replaces the hash-derived id; nothing here recomputes it afterwards.
     */
    public void setConversionId(String conversionId) {
        this.conversionId = conversionId;
    }

    public void setDirectConvert(boolean directConvert) {
        this.directConvert = directConvert;
    }

    public void setLastError(ConversionError lastError) {
        this.lastError = lastError;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; adding a field needs
        // the same position in both.
        dest.writeString(conversionId);
        dest.writeParcelable(download, flags);
        // -1 stands for a null format, matching the check on read.
        dest.writeInt(format == null ? -1 : format.ordinal());
        dest.writeInt(outputBitrate);
        dest.writeFloat(outputQuality);
        dest.writeInt(progress);
        dest.writeByte((byte) (directConvert ? 1 : 0));
        dest.writeInt(lastError != null ? lastError.ordinal() : -1);
        dest.writeByte((byte) (copyingForSDCardWorkaround ? 1 : 0));
    }

    /**
     * Android uses this creator to rebuild tasks from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<ConversionTask> CREATOR = new Parcelable.Creator<ConversionTask>() {
        @Override
        public ConversionTask createFromParcel(Parcel in) {
            return new ConversionTask(in);
        }

        @Override
        public ConversionTask[] newArray(int size) {
            return new ConversionTask[size];
        }
    };
}
