/*
 * Describes one preferred download (media, type, fallback flag, target location, chunk limit and
 * last error) that can be written to and rebuilt from an Android Parcel, with a ColumnName on
 * every field. The public field constructor checks the required values and derives the id from
 * them, while the copy and Parcel constructors take the id as given. Parcel reading and writing
 * must keep the same field order, and both enums travel as ordinals with -1 standing for null.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalmera.rubbit.taskmanager.model.download.PreferredType;
import com.dalmera.rubbit.taskmanager.model.error.PreferredError;


import app.media3.Media;

import app.util2.AppUtils;
import app.persistence.ColumnName;

public class PreferredDownload implements Parcelable {
    @ColumnName("preferredDownloadId")
    private String downloadId;
    @ColumnName("media")
    private Media media;
    @ColumnName("preferredType")
    private PreferredType preferredType;
    @ColumnName("useResolutionFallbackLogic")
    private boolean useResolutionFallback;
    @ColumnName("downloadLocation")
    private String downloadLocation;
    @ColumnName("maxChunksCount")
    private int maxChunksCount;
    @ColumnName("lastPreferredError")
    private PreferredError lastPreferredError;

    /**
     * Parcelable's required factory; it rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Creator<PreferredDownload> CREATOR = new Creator<PreferredDownload>() {
        @Override
        public PreferredDownload createFromParcel(Parcel in) {
            return new PreferredDownload(in);
        }

        @Override
        public PreferredDownload[] newArray(int size) {
            return new PreferredDownload[size];
        }
    };

    protected PreferredDownload(Parcel in) {
        downloadId = in.readString();
        media = in.readParcelable(Media.class.getClassLoader());
        int tmpPreferredType = in.readInt();
        // A -1 becomes null and any other value indexes values(), so reordering PreferredType or
        // PreferredError constants changes what an already parceled ordinal means.
        preferredType = tmpPreferredType == -1 ? null : PreferredType.values()[tmpPreferredType];
        useResolutionFallback = in.readByte() != 0;
        downloadLocation = in.readString();
        maxChunksCount = in.readInt();
        int tmpPreferredError = in.readInt();
        lastPreferredError = tmpPreferredError == -1 ? null : PreferredError.values()[tmpPreferredError];
    }

    /**
     * Validation runs before computeDownloadId, which dereferences media and preferredType and so
     * relies on validate having rejected nulls.
     */
    public PreferredDownload(Media media, PreferredType preferredType, boolean useResolutionFallback, String downloadLocation, int maxChunksCount, PreferredError lastPreferredError) {
        this.media = media;
        this.preferredType = preferredType;
        this.useResolutionFallback = useResolutionFallback;
        this.downloadLocation = downloadLocation;
        // A chunk count below 1 is raised to 1, so 0 or -3 both store 1.
        this.maxChunksCount = Math.max(1, maxChunksCount);
        this.lastPreferredError = lastPreferredError;
        validate();
        computeDownloadId();
    }

    /**
     * Keeps the source's downloadId instead of recomputing it and runs no validation; media, when
     * present, is replaced by a new Media built from it, and the enums are shared.
     */
    public PreferredDownload(PreferredDownload preferredDownload) {
        this.downloadId = preferredDownload.getDownloadId();
        if (preferredDownload.getMedia() != null) {
            this.media = new Media(preferredDownload.getMedia());
        }
        this.preferredType = preferredDownload.getPreferredType();
        this.useResolutionFallback = preferredDownload.isUseResolutionFallback();
        this.downloadLocation = preferredDownload.getDownloadLocation();
        this.maxChunksCount = preferredDownload.getMaxChunksCount();
        this.lastPreferredError = preferredDownload.getLastPreferredError();
    }

    /**
     * Fails with a RuntimeException on the first missing value in the order media, type, location;
     * an empty location counts as missing.
     */
    private void validate() {
        if (media == null) {
            throw new RuntimeException("PreferredDownload mediaMeta cannot be null");
        } else if (preferredType == null) {
            throw new RuntimeException("PreferredDownload preferredType cannot be null");
        } else if (TextUtils.isEmpty(downloadLocation)) {
            throw new RuntimeException("PreferredDownload downloadLocation cannot be null or empty");
        }
    }

    /**
     * Only mediaId, type name and location feed the hash, so two requests that differ only in
     * fallback flag or chunk count get the same id.
     */
    private void computeDownloadId() {
        downloadId = AppUtils.StringUtils.hash(media.getMediaId()
                + preferredType.name() + downloadLocation);
    }

    public boolean isUseResolutionFallback() {
        return useResolutionFallback;
    }

    public String getDownloadLocation() {
        return downloadLocation;
    }

    public PreferredError getLastPreferredError() {
        return lastPreferredError;
    }

    public Media getMedia() {
        return media;
    }

    public int getMaxChunksCount() {
        return maxChunksCount;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public PreferredType getPreferredType() {
        return preferredType;
    }

    public void setLastPreferredError(PreferredError lastPreferredError) {
        this.lastPreferredError = lastPreferredError;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadId);
        dest.writeParcelable(media, flags);
        // Writes -1 for a null type so the reading side can restore null; the last error uses the
        // same scheme.
        dest.writeInt(preferredType == null ? -1 : preferredType.ordinal());
        // The boolean goes as one byte, matched by the readByte() != 0 test when reading.
        dest.writeByte((byte) (useResolutionFallback ? 1 : 0));
        dest.writeString(downloadLocation);
        dest.writeInt(maxChunksCount);
        dest.writeInt(lastPreferredError != null ? lastPreferredError.ordinal() : -1);
    }
}
