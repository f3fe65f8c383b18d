/*
 * Holds one pending mux job: a video download and an audio download to combine, plus the last
 * error, progress and a flag for copying as an SD card workaround. The public constructor requires
 * both inputs and derives the id from them. The Parcel and copy constructors restore the stored
 * fields as they are, without validating them or recomputing the id. Each field carries a
 * persistence column name.
 */
package app.conversion;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import app.file.DocumentFile;

import app.util2.AppUtils.StringUtils;

import app.download.error.MuxingError;

import app.persistence.ColumnName;

public class MuxingTask implements Parcelable {

    /**
     * Derived from the two input ids by computeMuxingId, but it can also be set directly and is
     * restored unchanged from a Parcel or a copy.
     */
    @ColumnName("muxingId") private String muxingId;
    @ColumnName("videoToMux") private HackedDownload videoToMux;
    @ColumnName("audioToMux") private HackedDownload audioToMux;
    @ColumnName("lastMuxingError") private MuxingError lastMuxingError;
    @ColumnName("progress") private int progress;
    @ColumnName("copyingForSDCardWorkaround") private boolean copyingForSDCardWorkaround = false;

    /**
     * Validation runs before the id is computed. Computing the id dereferences both downloads, so
     * a null input fails with the explicit message rather than a NullPointerException.
     */
    public MuxingTask(HackedDownload videoToMux, HackedDownload audioToMux, MuxingError lastMuxingError) {
        this.videoToMux = videoToMux;
        this.audioToMux = audioToMux;
        this.lastMuxingError = lastMuxingError;
        this.progress = 0;

        validateInputs();
        computeMuxingId();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other.
     */
    protected MuxingTask(Parcel in) {
        this.muxingId = in.readString();
        this.videoToMux = in.readParcelable(HackedDownload.class.getClassLoader());
        this.audioToMux = in.readParcelable(HackedDownload.class.getClassLoader());
        int lastMuxingErrorInt = in.readInt();
        // Minus one decodes to a null error. Any other value indexes MuxingError.values(), so
        // reordering that enum changes what earlier parcels decode to.
        this.lastMuxingError = lastMuxingErrorInt == -1 ? null : MuxingError.values()[lastMuxingErrorInt];
        this.progress = in.readInt();
        this.copyingForSDCardWorkaround = in.readByte() != 0;
    }

    /**
     * Copies each download through its own copy constructor and leaves a null input null. The id,
     * error, progress and flag are kept as they are, and nothing is validated or recomputed.
     */
    public MuxingTask(MuxingTask that){
        this.muxingId = that.getMuxingId();
        if(that.getVideoToMux() != null){
            this.videoToMux = new HackedDownload(that.getVideoToMux());
        }
        if(that.getAudioToMux() != null){
            this.audioToMux = new HackedDownload(that.getAudioToMux());
        }
        this.lastMuxingError = that.getLastMuxingError();
        this.progress = that.getProgress();
        this.copyingForSDCardWorkaround = that.isCopyingForSDCardWorkaround();
    }

    private void validateInputs(){
        if(videoToMux == null){
            throw new RuntimeException("MuxingTask videoToMux cannot be null");
        }
        if(audioToMux == null){
            throw new RuntimeException("MuxingTask audioToMux cannot be null");
        }
    }

    private void computeMuxingId(){
        // The video id comes first in the concatenation, so for ids "v1" and "a2" the hash input
        // is "v1a2", and swapping the roles gives a different input.
        muxingId = StringUtils.hash(videoToMux.getHackedDownloadId() + audioToMux.getHackedDownloadId());
    }

    public boolean isCopyingForSDCardWorkaround() {
        return copyingForSDCardWorkaround;
    }

    public void setCopyingForSDCardWorkaround(boolean copyingForSDCardWorkaround) {
        this.copyingForSDCardWorkaround = copyingForSDCardWorkaround;
    }

    // Both source files must exist and be fully downloaded
    public boolean isMuxedOutputValid(){
        // Each file is resolved inside its download location as the file name plus a dot and the
        // format extension.
        DocumentFile videoFile = new DocumentFile(videoToMux.getDownloadLocation(),
                videoToMux.getFileName() + "." + videoToMux.getFormatInfo().getExtension());
        DocumentFile audioFile = new DocumentFile(audioToMux.getDownloadLocation(),
                audioToMux.getFileName() + "." + audioToMux.getFormatInfo().getExtension());

        // Each file must be non-empty, exactly its expected size and fully downloaded. For
        // example, a video of size 1000 with a 1000-byte file but 999 downloaded bytes fails. A
        // size of zero also fails, because the length must exceed zero.
        boolean ret = videoFile.isFile() && videoFile.exists() &&
                videoFile.length() > 0 && videoFile.length() == videoToMux.getSize() &&
                videoToMux.getDownloadedBytes() == videoToMux.getSize() &&
                audioFile.isFile() && audioFile.exists() &&
                audioFile.length() > 0 && audioFile.length() == audioToMux.getSize() &&
                audioToMux.getDownloadedBytes() == audioToMux.getSize();

        return ret;
    }

    public HackedDownload getAudioToMux() {
        return audioToMux;
    }

    public String getMuxingId() {
        return muxingId;
    }

    public MuxingError getLastMuxingError() {
        return lastMuxingError;
    }

    public int getProgress() {
        return progress;
    }

    public HackedDownload getVideoToMux() {
        return videoToMux;
    }

    public void setLastMuxingError(MuxingError lastMuxingError) {
        this.lastMuxingError = lastMuxingError;
    }

    public void setMuxingId(String muxingId) {
        this.muxingId = muxingId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public static final Creator<MuxingTask> CREATOR = new Creator<MuxingTask>() {
        @Override
        public MuxingTask createFromParcel(Parcel in) {
            return new MuxingTask(in);
        }

        @Override
        public MuxingTask[] newArray(int size) {
            return new MuxingTask[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(muxingId);
        dest.writeParcelable(videoToMux, flags);
        dest.writeParcelable(audioToMux, flags);
        // Null is written as minus one because an ordinal is never negative.
        dest.writeInt(lastMuxingError == null ? -1 : lastMuxingError.ordinal());
        dest.writeInt(progress);
        dest.writeByte((byte) (copyingForSDCardWorkaround ? 1 : 0));
    }
}
