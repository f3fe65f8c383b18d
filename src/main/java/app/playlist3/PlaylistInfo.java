/*
 * Holds the identity and progress of one download: where its output goes, request header pairs, a
 * thread count and a list of SegmentRange objects kept in order of first index. The constructor
 * fills in defaults: an empty extension, at least one thread and a hashed cache key. Progress
 * fields are set later through setters. The copy constructor gives an independent snapshot, and
 * updateTotalSize folds the segments' progress into totalSize. The fields complete,
 * downloadedBytes and segments are volatile, so a value written on one thread is seen by readers
 * on others.
 */
package app.playlist3;

import app.file.DocumentFile;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import app.util2.AppUtils;


public class PlaylistInfo {


    private final String cacheKey;
    private final int threadCount;
    private final String name;
    private final String baseUrl;
    private final String fileExtension;
    private final String fileName;

    private List<Pair<String, String>> headers;
    private  long startTime;
    private  boolean resumable;
    private volatile boolean complete;
    private int retryCount;
    private volatile long downloadedBytes;
    private volatile List<SegmentRange> segments;


    private long totalSize;

    private boolean sequential;
    private  long expectedSize;

    public PlaylistInfo(String name, List<Pair<String, String>> headers, String baseUrl,
                        String fileName, String fileExtension, String cacheKey, boolean resumable, int threadCount) {
        this.name = name;
        this.baseUrl = baseUrl;
        this.headers = headers;
        this.fileName = fileName;
        // A null or empty extension is stored as "", so buildSource and other readers never see
        // null.
        this.fileExtension = TextUtils.isEmpty(fileExtension) ? "" : fileExtension;
        // Clamps to at least one thread: 0 or -3 both become 1.
        this.threadCount = Math.max(1, threadCount);
        this.resumable = resumable;
        if (TextUtils.isEmpty(cacheKey)) {
            // When no key is given, one is hashed from the joined name, URL, file name and
            // extension, so two infos built from the same values get the same key. It uses the raw
            // extension argument, not the defaulted field.
            this.cacheKey = AppUtils.StringUtils.hash(name + baseUrl + fileName + AppUtils.StringUtils.normalize(fileExtension));
        } else {
            this.cacheKey = cacheKey;
        }
    }

    /**
     * Copies headers and segments into new lists of new Pair and SegmentRange objects, so progress
     * changed on the copy does not move the source; the header strings themselves are shared.
     */
    public PlaylistInfo(PlaylistInfo source) {
        this.cacheKey = source.cacheKey;
        this.name = source.getName();
        this.fileName = source.fileName;
        this.fileExtension = source.fileExtension;
        this.baseUrl = source.baseUrl;
        this.downloadedBytes = source.downloadedBytes;
        this.totalSize = source.totalSize;
        this.complete = source.complete;
        if (source.getHeaders() != null) {
            this.headers = new ArrayList<>();
            for (int i = 0; i < source.getHeaders().size(); i++) {
                this.headers.add(new Pair<>(source.getHeaders().get(i).first, source.getHeaders().get(i).second));
            }
        }
        this.threadCount = source.threadCount;
        if (source.segments != null) {
            this.segments = new ArrayList<>();
            for (int i = 0; i < source.segments.size(); i++) {
                this.segments.add(new SegmentRange(source.segments.get(i)));
            }
        }
        this.startTime = source.startTime;
        this.expectedSize = source.expectedSize;
        this.resumable = source.resumable;
        this.sequential = source.isSequential();
        this.retryCount = source.getRetryCount();

    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Sums each segment's done count, currentIndex + 1 - firstIndex, so it counts indexes rather
     * than bytes. For example, segments 0..9 at index 4 and 10..19 still at index 9 give 5 + 0 =
     * 5. A null or empty list leaves totalSize as it was.
     */
    public void updateTotalSize() {
        if (segments == null || segments.size() <= 0) {
            return;
        }
        long total = 0;
        for (SegmentRange r : segments) {
            total += (r.getCurrentIndex() + 1 - r.getFirstIndex());
        }
        totalSize = total;
    }



    /**
     * Copies the caller's list before sorting, so the argument is not reordered, and null yields
     * an empty list rather than null. Collections.sort is stable, so segments with equal first
     * indexes keep their given order.
     */
    public void setSegments(List<SegmentRange> segments) {
        if (segments != null) {
            this.segments = new ArrayList<>();
            this.segments.addAll(segments);
            Collections.sort(this.segments, (left, right) -> {
                if (left.getFirstIndex() > right.getFirstIndex()) return 1;
                if (left.getFirstIndex() < right.getFirstIndex()) return -1;
                return 0;
            });
        } else {
            this.segments = new ArrayList<>();
        }
    }

    /**
     * A linear search that returns the first segment whose name equals the argument, or null.
     * Segments must have been set first, because the loop reads the list directly.
     */
    public SegmentRange findSegment(String segmentName) {
        for (SegmentRange s : segments) {
            if (s.getName().equals(segmentName)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Creates the list on first use, then re-sorts the whole list after each add to keep it in
     * ascending first-index order.
     */
    public void addSegment(SegmentRange segment) {
        if (segments == null) {
            segments = new ArrayList<>();
        }
        segments.add(segment);
        Collections.sort(segments, (left, right) -> {
            if (left.getFirstIndex() > right.getFirstIndex()) return 1;
            if (left.getFirstIndex() < right.getFirstIndex()) return -1;
            return 0;
        });
    }

    public List<SegmentRange> getSegments() {
        return segments;
    }

    public long getStartTime() {
        return startTime;
    }
    public String getBaseUrl() {
        return baseUrl;
    }
    public String getName() {
        return name;
    }
    public String getFileExtension() {
        return fileExtension;
    }
    public String getFileName() {
        return fileName;
    }

    /**
     * Joins the file name and extension with a dot only when an extension exists, then pairs the
     * result with baseUrl. For example, "clip" with "ts" gives "clip.ts", and an empty extension
     * gives "clip".
     */
    public DocumentFile buildSource() {
        StringBuilder path = new StringBuilder();
        path.append(fileName);
        path.append(TextUtils.isEmpty(fileExtension) ? "" : "." + fileExtension);
        return new DocumentFile(baseUrl, path.toString());
    }
    public  List<Pair<String, String>> getHeaders() {
        return headers;
    }
    public int getThreadCount() {
        return threadCount;
    }
    public long getDownloadedBytes() {
        return downloadedBytes;
    }
    public  int getRetryCount() {
        return retryCount;
    }
    public String getCacheKey() {
        return cacheKey;
    }

    public boolean isComplete() {
        return complete;
    }
    public boolean hasDownloadedBytes() {
        return downloadedBytes > 0;
    }
    public long getExpectedSize() {
        return expectedSize;
    }
    public boolean isResumable() {
        return resumable;
    }
    public boolean isSequential() {
        return sequential;
    }
    public void setStartTime(long startTime) {this.startTime=startTime; }
    public void setResumable(boolean resumable) {this.resumable=resumable;}
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
    public void setSequential(boolean sequential) {this.sequential=sequential;}
    public void setRetryCount(int retryCount) {this.retryCount=retryCount;}
    public void setComplete(boolean complete) {this.complete=complete;}
    public void setDownloadedBytes(long downloadedBytes) {this.downloadedBytes=downloadedBytes;}
    public void setExpectedSize(long expectedSize) {this.expectedSize = expectedSize;}

}
