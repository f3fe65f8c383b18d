/*
 * Holds the state of one download: source URL, request headers, target directory and file name,
 * and byte counters that other code reads and updates. The key is either supplied or derived from
 * the URL and target path, so equal inputs give equal keys. getTargetFile joins directory, name
 * and extension, and isFileComplete combines that file with the stored counters.
 */
package app.download4;

import app.file.DocumentFile;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.dalmera.extractorlibstatic.net.HttpHeader;

import java.util.List;
import app.util2.AppUtils;


public class DownloadTask {

    private String url;
    private long totalSize;
    private String directory;
    private String fileName;
    private String extension;
    private String key;
    /**
     * Volatile so that a write from one thread is seen by readers on other threads without
     * locking.
     */
    private volatile long downloadedBytes;
    private long progress;
    private long startOffset;
    private long endOffset;
    private int retryCount;
    private int statusCode;
    private List<HttpHeader> headers;
    private Object tag;
    private Pair<String, byte[]> contentPair;

    /**
     * Shared by reference with any task copied from this one.
     */
    private volatile SparseArray<Object> extras;

    public DownloadTask(String url, List<HttpHeader> headers, long totalSize, long downloadedBytes, final String directory,
                 String fileName, String extension, String key) {
        this.url = url;
        this.headers = headers;
        this.totalSize = totalSize;
        this.directory = directory;
        this.fileName = fileName;
        // A null or empty extension is stored as "" so later concatenations never add "null".
        this.extension = TextUtils.isEmpty(extension) ? "" : extension;
        // With no key given, the MD5 of url, directory, fileName and extension is used, so two
        // tasks for the same URL and target share a key.
        if (TextUtils.isEmpty(key)) this.key = AppUtils.StringUtils.md5(url + directory + fileName + (TextUtils.isEmpty(extension) ? "" : extension));
        else this.key = key;
        // Negative byte counts are clamped to 0; progress, offsets, retryCount and statusCode
        // start at 0.
        this.downloadedBytes = downloadedBytes < 0 ? 0 : downloadedBytes;
    }

    /**
     * Copies the counters by value, but headers, tag and extras are the same object references as
     * in the source task; contentPair is left null in the copy.
     */
    public DownloadTask(DownloadTask task) {
        url = task.getUrl();
        totalSize = task.getTotalSize();
        directory = task.getDirectory();
        fileName = task.getFileName();
        extension = task.getExtension();
        key = task.getKey();
        downloadedBytes = task.getDownloadedBytes();
        progress = task.getProgress();
        startOffset = task.getStartOffset();
        endOffset = task.getEndOffset();
        retryCount = task.getRetryCount();
        statusCode = task.getStatusCode();
        headers = task.getHeaders();
        tag = task.tag;
        extras = task.extras;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getProgress() {
        return progress;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getDirectory() {
        return directory;
    }

    public DocumentFile getTargetFile() {
        // The dot is added only for a non-empty extension, for example "clip" plus "mp4" gives
        // clip.mp4 and "clip" plus "" gives clip.
        return new DocumentFile(directory, fileName + (TextUtils.isEmpty(extension) ? "" : ("." + extension)));
    }

    public String getExtension() {
        return extension;
    }

    public String getFileName() {
        return fileName;
    }

    public Pair<String, byte[]> getContentPair() {
        return contentPair;
    }

    public String getUrl() {
        return url;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getKey() {
        return key;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public void advanceProgress(int increment) {
        progress += increment;
        // Keep downloadedBytes ahead of progress
        if (downloadedBytes < progress) {
            // The assignment first adds 4 to progress and then copies it. For example, progress
            // 10, downloadedBytes 12 and increment 5 give progress 15, which exceeds 12, so both
            // become 19.
            downloadedBytes = progress += 4;
        }
    }

    public boolean isStarted() {
        // A task counts as started once any bytes are recorded, including a value passed to the
        // constructor.
        return downloadedBytes > 0;
    }

    public boolean isFileComplete() {
        DocumentFile targetFile = getTargetFile();
        // True only when the target file is readable and retryCount equals a non-zero statusCode;
        // two zero counters never count as complete.
        return targetFile.canRead() && getRetryCount() == getStatusCode() && 0 != getStatusCode();
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void estimateDownloadedBytes(float partLength) {
        if (totalSize > 0)
            downloadedBytes = (long) ((totalSize + 28000F) * partLength / 8F);
    }

    public void setContentPair(Pair<String, byte[]> contentPair) {
        this.contentPair = contentPair;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
