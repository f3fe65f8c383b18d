/*
 * Tracks progress over an inclusive index range from firstIndex to lastIndex, where currentIndex
 * is the last index done. Index reads and writes are synchronized on the instance, so threads
 * sharing a range see consistent values. checkComplete also requires that the output file built
 * from baseUrl and path exists.
 */
package app.playlist3;

import app.file.DocumentFile;

public class SegmentRange {

    private final String segmentId;
    private final String baseUrl;
    private final String path;
    private final String name;
    private long firstIndex;
    private long lastIndex;
    private long currentIndex;

    public SegmentRange(String segmentId, String baseURL, String segmentName, String indexPath, long firstIndex, long lastIndex) {
        this.segmentId = segmentId;
        this.baseUrl = baseURL;
        this.name = segmentName;
        this.path = indexPath;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        // Starts one below firstIndex to mean nothing is done yet: firstIndex 0 gives -1, and
        // getDownloadedCount then returns 0.
        currentIndex = firstIndex - 1;

    }

    public SegmentRange(SegmentRange source) {
        this.segmentId = source.segmentId;
        this.baseUrl = source.baseUrl;
        this.name = source.name;
        this.path = source.path;
        this.firstIndex = source.firstIndex;
        this.lastIndex = source.lastIndex;
        this.currentIndex = source.currentIndex;
    }

    /**
     * An inclusive count: indexes 3 through 7 give 7 - 3 + 1 = 5.
     */
    public synchronized long getCount() {
        return lastIndex - firstIndex + 1;
    }


    public synchronized long getCurrentIndex() {
        return currentIndex;
    }

    public synchronized long getDownloadedCount(){
        return currentIndex - firstIndex + 1;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public synchronized long getLastIndex() {
        return lastIndex;
    }

    public String getPath() {
        return path;
    }

    public DocumentFile buildSource() {
        return new DocumentFile(baseUrl, path);
    }



    public String getName() {
        return name;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public synchronized long getFirstIndex() {
        return firstIndex;
    }

    /**
     * Returns true only when currentIndex equals lastIndex and the output exists as a regular
     * file. If the end is reached but the file is missing or is not a file, progress resets to
     * firstIndex - 1 so the whole range is redone, and false is returned. A currentIndex past
     * lastIndex also returns false.
     */
    public synchronized boolean checkComplete() {
        if (currentIndex >= lastIndex) {
            DocumentFile outputFile = buildSource();
            if (!outputFile.exists()
                    || !outputFile.isFile()) {
                currentIndex = firstIndex - 1;
            } else {
                return currentIndex == lastIndex;
            }
        }
        return false;
    }

    public synchronized void setCurrentIndex(long currentIndex) {
        this.currentIndex = currentIndex;
    }

    public synchronized void setFirstIndex(long firstIndex) {
        this.firstIndex = firstIndex;
    }

    public synchronized void setLastIndex(long lastIndex) {
        this.lastIndex = lastIndex;
    }

    @Override
    public synchronized String toString() {
        return "( " + firstIndex + " - " + currentIndex + " - " + lastIndex + " )";
    }
}
