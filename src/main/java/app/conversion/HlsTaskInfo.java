/*
 * Holds the same HLS job state as HlsTask, with the same fields, the same column names and the
 * same Parcel layout. It differs in how isMediaValid checks the media: it looks the download id up
 * through DownloadTaskDao and asks the returned ApkInfo whether it is complete. The public
 * constructor requires a non-null download and copies the download id into taskId. The copy
 * constructor rebuilds the download and shares the other fields. writeToParcel and the Parcel
 * constructor must stay in the same field order.
 */
package app.conversion;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import app.apkinfo.ApkInfo;

import app.downloader.db2.DownloadTaskDao;

import app.download.error.ConversionError;

import app.persistence.ColumnName;

public class HlsTaskInfo implements Parcelable {
    @ColumnName("taskId")
    private String taskId;

    @ColumnName("download")
    private HackedDownload download;

    @ColumnName("progress")
    private int progress;

    @ColumnName("lastError")
    private ConversionError lastError;

    @ColumnName("copyingForSDCardWorkaround")
    private boolean copyingForSDCardWorkaround = false;

    /**
     * Reads fields in the order writeToParcel writes them; a lastError value of -1 becomes null,
     * and other values map by position in ConversionError.values().
     */
    protected HlsTaskInfo(Parcel in) {
        taskId = in.readString();
        download = in.readParcelable(HackedDownload.class.getClassLoader());
        progress = in.readInt();
        int tmpLastError = in.readInt();
        lastError = tmpLastError == -1 ? null : ConversionError.values()[tmpLastError];
        copyingForSDCardWorkaround = in.readByte() != 0;
    }

    /**
     * Progress starts at 0; validateDownload must precede generateTaskId, which dereferences
     * download.
     */
    public HlsTaskInfo(HackedDownload download, ConversionError lastError) {
        this.download = download;
        this.progress = 0;
        this.lastError = lastError;

        validateDownload();
        generateTaskId();
    }

    /**
     * A non-null download is rebuilt as a new HackedDownload; id, progress, error and flag are
     * taken as they are.
     */
    public HlsTaskInfo(HlsTaskInfo toCopy) {
        this.taskId = toCopy.taskId;

        if (toCopy.download != null) {
            this.download = new HackedDownload(toCopy.download);
        }

        this.progress = toCopy.progress;
        this.lastError = toCopy.lastError;
        this.copyingForSDCardWorkaround = toCopy.copyingForSDCardWorkaround;
    }

    private void validateDownload() {
        if (download == null) {
            throw new RuntimeException("HlsTask download cannot be null");
        }
    }

    /**
     * The task id is the download id itself, so it changes only through setTaskId.
     */
    private void generateTaskId() {
        taskId = download.getHackedDownloadId();
    }

    public void setCopyingForSDCardWorkaround(boolean copyingForSDCardWorkaround) {
        this.copyingForSDCardWorkaround = copyingForSDCardWorkaround;
    }

    /**
     * Returns false when DownloadTaskDao finds no entry for this download id; otherwise
     * ApkInfo.isComplete decides.
     */
    public boolean isMediaValid() {
        ApkInfo task = new DownloadTaskDao().getTask(download.getHackedDownloadId());
        if (task == null) {
            return false;
        }

        return task.isComplete();
    }

    public HackedDownload getDownload() {
        return download;
    }

    public int getProgress() {
        return progress;
    }

    public ConversionError getLastError() {
        return lastError;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isCopyingForSDCardWorkaround() {
        return copyingForSDCardWorkaround;
    }

    public void setLastError(ConversionError lastError) {
        this.lastError = lastError;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads: id, download, progress, error
        // ordinal or -1, flag byte.
        dest.writeString(taskId);
        dest.writeParcelable(download, flags);
        dest.writeInt(progress);
        dest.writeInt(lastError != null ? lastError.ordinal() : -1);
        dest.writeByte((byte) (copyingForSDCardWorkaround ? 1 : 0));
    }

    public static final Parcelable.Creator<HlsTaskInfo> CREATOR = new Parcelable.Creator<HlsTaskInfo>() {
        @Override
        public HlsTaskInfo createFromParcel(Parcel in) {
            return new HlsTaskInfo(in);
        }

        @Override
        public HlsTaskInfo[] newArray(int size) {
            return new HlsTaskInfo[size];
        }
    };
}
