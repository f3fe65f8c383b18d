/*
 * Groups a named list of Entry records, each holding a path, size and checksum, and keeps their
 * combined size.
 */
package app.apkinfo;

import java.util.List;

public class FileBundle {
    private List<Entry> entries;
    private String name;
    private long totalSize;

    public FileBundle(List<Entry> entries, String name, long totalSize) {
        this.entries = entries;
        this.name = name;
        this.totalSize = totalSize;
        // A total of 0 means none was given, so it is summed from the entries. For example,
        // entries of 100 and 250 give 350. Entries must be non-null in this case.
        if (totalSize == 0) {
            for (Entry entry : entries) {
                this.totalSize += entry.getSize();
            }
        }
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public static class Entry {
        private String path;
        private long size;
        private long checksum;

        public Entry(String path, long size, long checksum) {
            this.path = path;
            this.size = size;
            this.checksum = checksum;
        }

        public long getSize() {
            return size;
        }

        public String getPath() {
            return path;
        }
    }
}
