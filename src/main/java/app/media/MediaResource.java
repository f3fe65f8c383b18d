/*
 * Describes one media resource with fixed identity fields and mutable transfer-progress fields.
 * The checksum is either supplied or derived from the identity fields. readyPosition is kept ahead
 * of bytesRead as bytes arrive, and isReady reads it. A copy constructor duplicates every field,
 * and createException builds a DocumentFile from the category and a title-plus-variant name.
 */
package app.media;

import app.file.DocumentFile;

import android.text.TextUtils;

import com.dalmera.extractorlibstatic.net.HttpHeader;

import java.util.List;
import app.util2.AppUtils;


public class MediaResource {
    private final long contentLength;
    private final String category;
    private final String variant;
    private final String title;
    private final String resourceId;
    private final String checksum;

    private List<HttpHeader> headers;
    /**
     * Marked volatile so a write from one thread is seen by isReady in another. A value above 0
     * means ready.
     */
    private volatile long readyPosition;
    private long bytesRead;
    private long timestamp;
    private long duration;
    private int statusCode;
    private int retryCount;
    private Object tag;

    public MediaResource(String resourceId, List<HttpHeader> headers,
                         long contentLength, long readyPosition,
                         String category, String title, String variant,
                         String checksum) {
        this.resourceId = resourceId;
        this.headers = headers;
        this.contentLength = contentLength;
        this.category = category;
        this.title = title;
        // A null or empty variant is stored as "", so later code never sees null here.
        this.variant = TextUtils.isEmpty(variant) ? "" : variant;
        // With no checksum given, it is the hash of resourceId + category + title + variant. For
        // example, id "a", category "b", title "c" and an empty variant hash the string "abc".
        if (TextUtils.isEmpty(checksum))
            this.checksum = AppUtils.StringUtils.hash(resourceId + category + title + (TextUtils.isEmpty(variant) ? "" : variant));
        else this.checksum = checksum;
        // Negative start positions clamp to 0, so such a resource begins not ready.
        this.readyPosition = readyPosition < 0? 0 : readyPosition;
    }

    /**
     * All fourteen fields are copied, with no renormalising or rehashing. The headers list and tag
     * are shared references, not duplicated.
     */
    public MediaResource(MediaResource resource) {
        this.resourceId = resource.getResourceId();
        this.contentLength = resource.getContentLength();
        this.category = resource.getCategory();
        this.title = resource.getTitle();
        this.variant = resource.getVariant();
        this.checksum = resource.getChecksum();
        this.readyPosition = resource.getReadyPosition();
        this.bytesRead = resource.getBytesRead();
        this.timestamp = resource.getTimestamp();
        this.duration = resource.getDuration();
        this.statusCode = resource.getStatusCode();
        this.retryCount = resource.getRetryCount();
        this.headers = resource.getHeaders();
        this.tag = resource.tag;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public String getCategory() {
        return category;
    }

    public String getVariant() {
        return variant;
    }

    public String getTitle() {
        return title;
    }

    public String getResourceId() {
        return resourceId;
    }

    public long getReadyPosition() {
        return readyPosition;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getDuration() {
        return duration;
    }

    public String getChecksum() {
        return checksum;
    }

    public DocumentFile createException() {
        // Title "clip" with variant "mp4" gives "clip.mp4". With an empty variant it gives just
        // "clip".
        var fileName = title + (TextUtils.isEmpty(variant)? "" :
                        "."+variant);
        return new DocumentFile(category, fileName);
    }

    public boolean isReady() {
        return readyPosition > 0;
    }

    /**
     * Example: starting with bytesRead 0 and readyPosition 0, advanceBytes(10) gives bytesRead 10
     * and readyPosition 14. A following advanceBytes(3) makes bytesRead 13, which is below 14, so
     * readyPosition stays 14.
     */
    public void advanceBytes(int size) {
        bytesRead += (long) size;
        // 字节数超过就绪位置时，就绪位置前移至字节数之后4字节
        if (readyPosition < bytesRead)
            readyPosition = bytesRead + 4;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Unlike the constructor, the value is stored as given, with no clamping of negatives.
     */
    public void setReadyPosition(long readyPosition) {
        this.readyPosition = readyPosition;
    }

    public void setDuration(long millis) {
        this.duration = millis;
    }
}
